// Stand-in for the SimpleCropView library's crop callback (the library is not in the registry).
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {

    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
