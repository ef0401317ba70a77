/*
 * Holds two public int values, an image height and a margin, with no behavior.
 */
package com.fentaro.stickermaker.modificationCode.Model;

public class ModelGalleryImage {
    public int imgHeight;
    public int imgMargin;
}
