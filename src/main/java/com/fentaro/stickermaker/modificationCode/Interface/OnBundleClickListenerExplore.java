/*
 * Receives a ready bundle-download Intent so the host decides how to launch it.
 */
package com.fentaro.stickermaker.modificationCode.Interface;

import android.content.Intent;

public interface OnBundleClickListenerExplore {
    void onBundleListenerExplore(Intent intent);
}
