/*
 * Callback for a gallery item tap, giving its path, type and position.
 */
package com.fentaro.stickermaker.modificationCode.Interface;

public interface OnGalleryRvClick {
    void onGalleryRvClick(String path, int type, int position);
}
