package com.fentaro.stickermaker.modificationCode.pojo.homeApiPojo;

import java.io.Serializable;

/**
 * One sticker bundle of a category. Serializable, since the whole list travels in an Intent.
 */
public class Bundles implements Serializable {
    private String id;
    private String title;
    private String bundleIcon;
    private String totalStickersCountInBundle;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBundleIcon() {
        return bundleIcon;
    }

    public String getTotalStickersCountInBundle() {
        return totalStickersCountInBundle;
    }
}
