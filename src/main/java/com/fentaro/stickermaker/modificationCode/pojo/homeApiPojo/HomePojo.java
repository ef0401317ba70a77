package com.fentaro.stickermaker.modificationCode.pojo.homeApiPojo;

import java.util.List;

/**
 * One category of the home API: its title and its bundles. Gson fills the fields by name.
 */
public class HomePojo {
    private String title;
    private List<Bundles> bundle;

    public String getTitle() {
        return title;
    }

    public List<Bundles> getBundle() {
        return bundle;
    }
}
