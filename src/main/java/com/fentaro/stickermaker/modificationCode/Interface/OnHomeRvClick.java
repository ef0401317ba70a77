/*
 * Callback for a home-list tap, giving the row position and category name.
 */
package com.fentaro.stickermaker.modificationCode.Interface;

public interface OnHomeRvClick {
    void onHomeRvClick(int position, String catName);
}
