package com.fentaro.stickermaker.modificationCode.pojo.stickerPojo;

/**
 * One sticker of a bundle: the URL of its image.
 */
public class StickersPojo {
    private String sticker;

    public String getSticker() {
        return sticker;
    }
}
