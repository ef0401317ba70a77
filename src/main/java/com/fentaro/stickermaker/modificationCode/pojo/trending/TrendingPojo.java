/*
 * Holds one trending bundle's id, title, icon and sticker count, each as a String. A caller must
 * parse the count before using it as a number.
 */
package com.fentaro.stickermaker.modificationCode.pojo.trending;

/**
 * One bundle of the trending API.
 */
public class TrendingPojo {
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
