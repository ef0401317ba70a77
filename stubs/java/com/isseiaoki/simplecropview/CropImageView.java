// Stand-in for the SimpleCropView library's CropImageView (the library is not in the registry).
// A plain ImageView that shows a loaded image with a fixed crop frame over it: the whole image
// (FREE), the largest centred square (SQUARE) or the circle inscribed in that square (CIRCLE).
// Loading, rotating and cropping run synchronously on the calling thread.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {

    /**
     * SimpleCropView's CropMode also has FIT_IMAGE, RATIO_4_3, RATIO_3_4, RATIO_16_9, RATIO_9_16,
     * CUSTOM and CIRCLE_SQUARE, but this stub offers only these three.
     */
    public enum CropMode {
        FREE, CIRCLE, SQUARE
    }

    /** ROTATE_90D turns the image 90 degrees clockwise, ROTATE_M90D 90 degrees counter-clockwise. */
    public enum RotateDegrees {
        /**
         * The library's RotateDegrees also has 180 and 270 degree turns in both directions, but
         * only the two quarter turns exist in this stub.
         */
        ROTATE_90D, ROTATE_M90D
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        invalidate();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        // Pixel by pixel rather than with a Matrix so the result is exact (also under Robolectric).
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] src = new int[width * height];
        int[] dst = new int[width * height];
        bitmap.getPixels(src, 0, width, 0, 0, width, height);
        boolean clockwise = degrees == RotateDegrees.ROTATE_90D;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The rotated image is height pixels wide and width pixels high.
                int newX = clockwise ? height - 1 - y : y;
                int newY = clockwise ? x : width - 1 - x;
                dst[newY * height + newX] = src[y * width + x];
            }
        }
        Bitmap rotated = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
        rotated.setPixels(dst, 0, height, 0, 0, height, width);
        bitmap = rotated;
        setImageBitmap(bitmap);
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(uri);
    }

    /** The Uri is not read again: the crop is taken from the loaded (and rotated) image. */
    public CropRequest crop(Uri sourceUri) {
        return new CropRequest();
    }

    public class LoadRequest {

        private final Uri uri;

        LoadRequest(Uri uri) {
            this.uri = uri;
        }

        public void execute(LoadCallback callback) {
            Bitmap decoded;
            try {
                decoded = decode(uri);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
                return;
            }
            bitmap = decoded;
            setImageBitmap(bitmap);
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    public class CropRequest {

        CropRequest() {
        }

        public void execute(CropCallback callback) {
            if (bitmap == null) {
                if (callback != null) {
                    callback.onError(new IllegalStateException("No image loaded"));
                }
                return;
            }
            Bitmap cropped = cropFrame();
            if (callback != null) {
                callback.onSuccess(cropped);
            }
        }
    }

    /**
     * This stub draws only the frame outline, whereas the library's view also dims the area
     * outside the frame and draws guide lines and handles that the user can drag.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF frame = new RectF(frameRect());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        if (cropMode == CropMode.CIRCLE) {
            canvas.drawOval(frame, framePaint);
        } else {
            canvas.drawRect(frame, framePaint);
        }
    }

    private Bitmap decode(Uri uri) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            Bitmap decoded = BitmapFactory.decodeStream(in);
            if (decoded == null) {
                throw new IOException("Cannot decode " + uri);
            }
            return decoded;
        } finally {
            in.close();
        }
    }

    /** The crop frame in bitmap pixels. */
    private Rect frameRect() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (cropMode == CropMode.FREE) {
            return new Rect(0, 0, width, height);
        }
        int side = Math.min(width, height);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    private Bitmap cropFrame() {
        Rect frame = frameRect();
        int width = frame.width();
        int height = frame.height();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, frame.left, frame.top, width, height);
        if (cropMode == CropMode.CIRCLE) {
            // Pixel centres outside the inscribed circle become fully transparent.
            float radius = width / 2f;
            for (int y = 0; y < height; y++) {
                float dy = y + 0.5f - radius;
                for (int x = 0; x < width; x++) {
                    float dx = x + 0.5f - radius;
                    if (dx * dx + dy * dy > radius * radius) {
                        pixels[y * width + x] = Color.TRANSPARENT;
                    }
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
