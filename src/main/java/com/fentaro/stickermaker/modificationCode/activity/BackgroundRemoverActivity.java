package com.fentaro.stickermaker.modificationCode.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.fentaro.stickermaker.DataArchiver;
import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.StickerBook;
import com.fentaro.stickermaker.modificationCode.customView.BrushView;
import com.fentaro.stickermaker.modificationCode.customView.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;

/**
 * Removes the background of CropPhotoActivity.croppedBitmap: erase and restore paint along the
 * finger's path, target area clears the connected area of colours near the tapped one. Done adds
 * the result to the pack of the "selectedPackId" extra and ends with RESULT_OK and an Intent.
 * The edits work on an int array of pixels, shown through one bitmap; undo and redo keep copies.
 */
public class BackgroundRemoverActivity extends AppCompatActivity implements View.OnTouchListener {
    private static final String TAG = "===remover";
    /**
     * Modes, in the order of arModes.
     */
    private static final int MODE_ERASE = 0, MODE_TARGET_AREA = 1, MODE_RESTORE = 2;
    ImageView ivFinalImage;
    ProgressBar spinner;
    SeekBar widthSeekBar, offsetSeekBar, thresholdSeekBar;
    LinearLayout adContainer, bottomBar, bottomBar1, widthContainer, thresholdContainer;
    LinearLayout eraseBtn, targetAreaBtn, reDrawBtn;
    RelativeLayout imageViewContainer, topBar;
    ImageButton undoBtn, redoBtn;
    TouchImageView drawingImageView;
    BrushView brush;
    private LinearLayout[] arModes;
    private int mode;
    private Bitmap current;
    private int width, height;
    private int[] original, pixels;
    private final ArrayDeque<int[]> undo = new ArrayDeque<>(), redo = new ArrayDeque<>();
    /**
     * The previous touch point in bitmap pixels, {x, y, radius}.
     */
    private float[] lastPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_remover);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Bitmap crop = CropPhotoActivity.croppedBitmap;
        width = crop.getWidth();
        height = crop.getHeight();
        original = new int[width * height];
        crop.getPixels(original, 0, width, 0, 0, width, height);
        pixels = original.clone();
        current = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawingImageView.setImageBitmap(current);
        show();
        drawingImageView.setOnTouchListener(this);
        arModes = new LinearLayout[]{eraseBtn, targetAreaBtn, reDrawBtn};
        setMode(MODE_ERASE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.eraseBtn:
                setMode(MODE_ERASE);
                break;
            case R.id.targetAreaBtn:
                setMode(MODE_TARGET_AREA);
                break;
            case R.id.restoreBtn:
                setMode(MODE_RESTORE);
                break;
            case R.id.undoBtn:
                step(undo, redo);
                break;
            case R.id.redoBtn:
                step(redo, undo);
                break;
            case R.id.resetBtn:
                saveUndo();
                pixels = original.clone();
                show();
                break;
        }
    }

    /**
     * Highlights the mode's button, the others black, and shows the width or threshold bar.
     */
    private void setMode(int mode) {
        this.mode = mode;
        for (int i = 0; i < arModes.length; i++) {
            arModes[i].setBackgroundColor(getResources().getColor(i == mode ? R.color.colorSelectedLayout : R.color.colorBlack));
        }
        widthContainer.setVisibility(mode == MODE_TARGET_AREA ? View.GONE : View.VISIBLE);
        thresholdContainer.setVisibility(mode == MODE_TARGET_AREA ? View.VISIBLE : View.GONE);
    }

    /**
     * The working point is offsetSeekBar pixels above the finger, the brush radius half of
     * widthSeekBar. A drag erases or restores; in target area mode lifting the finger clears.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY() - offsetSeekBar.getProgress();
        float radius = widthSeekBar.getProgress() / 2f;
        float[] point = drawingImageView.toBitmap(x, y, radius);
        int action = event.getActionMasked();
        brush.setBrush(x, y, action == MotionEvent.ACTION_UP ? -1 : radius);
        if (mode == MODE_TARGET_AREA) {
            if (action == MotionEvent.ACTION_UP) {
                clearArea(point);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            saveUndo();
            drawLine(point, point);
        } else if (action == MotionEvent.ACTION_MOVE) {
            drawLine(lastPoint, point);
        }
        lastPoint = point;
        return true;
    }

    /**
     * Erases (or restores from the crop) every pixel whose centre lies within the radius of a
     * point on the line, sampling the line every half radius.
     */
    private void drawLine(float[] from, float[] to) {
        float r = to[2];
        int steps = (int) Math.max(1, Math.ceil(Math.hypot(to[0] - from[0], to[1] - from[1]) / Math.max(1, r / 2)));
        for (int i = 0; i <= steps; i++) {
            float cx = from[0] + (to[0] - from[0]) * i / steps;
            float cy = from[1] + (to[1] - from[1]) * i / steps;
            for (int y = Math.max(0, (int) (cy - r)); y <= Math.min(height - 1, cy + r); y++) {
                for (int x = Math.max(0, (int) (cx - r)); x <= Math.min(width - 1, cx + r); x++) {
                    float dx = x + 0.5f - cx, dy = y + 0.5f - cy;
                    if (dx * dx + dy * dy <= r * r) {
                        int p = y * width + x;
                        pixels[p] = mode == MODE_ERASE ? Color.TRANSPARENT : original[p];
                    }
                }
            }
        }
        show();
    }

    /**
     * Clears the area around the bitmap point in the background, with the spinner showing. A tap
     * beside the image does nothing.
     */
    private void clearArea(float[] point) {
        if (point[0] < 0 || point[1] < 0 || point[0] >= width || point[1] >= height) {
            return;
        }
        saveUndo();
        final int start = (int) point[1] * width + (int) point[0];
        final int tolerance = thresholdSeekBar.getProgress() * 255 / 100;
        final int[] result = pixels.clone();
        spinner.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                floodFill(result, width, start, tolerance);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                pixels = result;
                show();
                spinner.setVisibility(View.GONE);
            }
        }.execute();
    }

    /**
     * Makes transparent the 4-connected area from start whose colours differ from the start
     * colour by at most tolerance in each of alpha, red, green and blue.
     */
    private static void floodFill(int[] pixels, int width, int start, int tolerance) {
        int target = pixels[start];
        boolean[] seen = new boolean[pixels.length];
        ArrayDeque<Integer> todo = new ArrayDeque<>();
        seen[start] = true;
        todo.push(start);
        while (!todo.isEmpty()) {
            int i = todo.pop();
            pixels[i] = Color.TRANSPARENT;
            int x = i % width;
            for (int n : new int[]{x > 0 ? i - 1 : -1, x < width - 1 ? i + 1 : -1, i - width, i + width}) {
                if (n >= 0 && n < pixels.length && !seen[n] && isNear(pixels[n], target, tolerance)) {
                    seen[n] = true;
                    todo.push(n);
                }
            }
        }
    }

    private static boolean isNear(int a, int b, int tolerance) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff)) > tolerance) {
                return false;
            }
        }
        return true;
    }

    private void saveUndo() {
        undo.push(pixels.clone());
        redo.clear();
    }

    /**
     * Undo or redo: the current pixels go to the other stack and the top of this one comes back.
     */
    private void step(ArrayDeque<int[]> from, ArrayDeque<int[]> to) {
        if (!from.isEmpty()) {
            to.push(pixels);
            pixels = from.pop();
            show();
        }
    }

    private void show() {
        current.setPixels(pixels, 0, width, 0, 0, width, height);
        drawingImageView.invalidate();
    }

    /**
     * Writes the result to a temporary PNG, which the pack copies at once, then saves the book.
     */
    private void saveSticker() {
        File file = new File(getFilesDir(), "FinalImage" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            current.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "Error writing bitmap", e);
        }
        StickerBook.getStickerPackById(getIntent().getStringExtra("selectedPackId")).addSticker(Uri.fromFile(file), getApplicationContext());
        file.delete();
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), getApplicationContext());
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done_sign, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_done:
                saveSticker();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
