package com.fentaro.stickermaker.modificationCode.Interface;

/**
 * Click callback that carries only the tapped row's position.
 */
public interface OnRvClick {
    void onRvClick(int position);
}
