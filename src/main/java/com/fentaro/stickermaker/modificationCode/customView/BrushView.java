package com.fentaro.stickermaker.modificationCode.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Lies over the image and draws the brush circle where the background remover works.
 */
public class BrushView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float x, y, radius = -1;

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3);
    }

    /**
     * Draws the circle at (x, y) in view coordinates; a negative radius hides it.
     */
    public void setBrush(float x, float y, float radius) {
        this.x = x;
        this.y = y;
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius >= 0) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}
