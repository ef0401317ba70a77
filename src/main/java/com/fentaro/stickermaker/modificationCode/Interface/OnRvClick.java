package com.fentaro.stickermaker.modificationCode.Interface;

/**
 * Click callback that carries only a type code.
 */
public interface OnRvClick {
    void onRvClick(int type);
}
