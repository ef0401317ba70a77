/*
 * Holds string key constants for pack, folder, bundle and gallery-image values. KEY_GALLERY_IMAGE
 * and GALLERY_IMAGE have the same value, so either name addresses the same entry.
 */
package com.fentaro.stickermaker.modificationCode.utills;

public class KeyUtill {

     public static final String KEY_PACK_LIST = "packList";
     public static final String KEY_PACK_NAME = "packName";
    public static final String KEY_FOLDER_NAME = "folderName";

     public static final String KEY_BUNDLE_ID = "bundleId";
     public static final String KEY_BUNDLE_NAME = "bundleName";
     public static final String KEY_BUNDLE_THUMB = "bundleThumb";
     public static final String KEY_BUNDLE_STICKER_SIZE = "bundleStickerSize";
     public static final String KEY_GALLERY_IMAGE = "galleryImage";

    public static final String GALLERY_IMAGE = "galleryImage";
}
