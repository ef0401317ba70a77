package com.fentaro.stickermaker.modificationCode.customView;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the background remover's working bitmap and takes the touches (the activity listens with
 * an OnTouchListener). Maps view points to bitmap pixels through the image matrix.
 */
public class TouchImageView extends ImageView {
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The bitmap point under the view point (x, y) and the radius in bitmap pixels, as
     * {x, y, radius}.
     */
    public float[] toBitmap(float x, float y, float radius) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(point);
        return new float[]{point[0], point[1], inverse.mapRadius(radius)};
    }
}
