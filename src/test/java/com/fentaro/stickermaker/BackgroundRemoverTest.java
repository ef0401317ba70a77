/*
 * Robolectric tests of BackgroundRemoverActivity that hand it a bitmap through
 * CropPhotoActivity.croppedBitmap and drive it with synthetic touches on its drawing ImageView and
 * clicks on its buttons. After each step they read single pixels from the bitmap that view shows.
 * The tests cover erase with width and offset, restore, the target-area fill, undo, redo and
 * reset, and mode highlighting. One test follows the done path from CropPhotoActivity into the
 * remover and back. Every launch carries the id of the pack registered in setUp, and that pack is
 * where the done test counts the added sticker.
 */
package com.fentaro.stickermaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.fentaro.stickermaker.WhatsAppBasedCode.StickerPack;
import com.fentaro.stickermaker.modificationCode.activity.BackgroundRemoverActivity;
import com.fentaro.stickermaker.modificationCode.activity.CropPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fentaro.stickermaker.TestSupport.click;

@RunWith(RobolectricTestRunner.class)
public class BackgroundRemoverTest {
    /**
     * Colours compared with getPixel results; an erased pixel is expected to read as fully
     * transparent.
     */
    private static final int RED = Color.RED, BLUE = Color.BLUE, CLEAR = Color.TRANSPARENT;
    /**
     * Pack p1, kept so the done test can count its stickers directly as well as through the stored
     * book.
     */
    private StickerPack pack;

    @Before
    public void setUp() throws Exception {
        // Each test starts from TestSupport.resetApp before pack p1 is built and added to
        // StickerBook.
        TestSupport.resetApp();
        // The tray image is the 8×8 red PNG from png(); the remaining string arguments are left
        // empty.
        pack = new StickerPack("p1", "Pack", "me", png(), "", "", "", "", RuntimeEnvironment.getApplication(), "");
        StickerBook.addStickerPackExisting(pack);
    }

    @Test
    public void eraseClearsAlongThePathRaisedByTheOffset() {
        BackgroundRemoverActivity activity = start(solid(40, 40, RED));
        this.<SeekBar>view(activity, R.id.widthSeekBar).setProgress(4);
        this.<SeekBar>view(activity, R.id.offsetSeekBar).setProgress(10);
        // A horizontal drag at y 25 from x 5 to 35. With offset 10 the cleared line is expected at
        // y 15, and with width 4 it spans from y 13 (cleared) up to y 17 (kept).
        drag(activity, 5, 25, 35, 25);
        assertEquals(CLEAR, pixel(activity, 20, 15));
        assertEquals(CLEAR, pixel(activity, 20, 13));
        assertEquals(RED, pixel(activity, 20, 17));
        // The touched row itself stays red, and x 2 stays red because it is more than half the
        // width (2) left of the start at x 5.
        assertEquals(RED, pixel(activity, 20, 25));
        assertEquals(RED, pixel(activity, 2, 15));
    }

    @Test
    public void targetAreaClearsOnlyTheConnectedNearColours() throws Exception {
        // A 20×10 image stored row by row, so index y*20+x; columns 8 to 11 are blue and split the
        // red into a left and a right region.
        int[] colors = new int[20 * 10];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = i % 20 >= 8 && i % 20 < 12 ? BLUE : RED;
        }
        // (2,2) gets an opaque red darker than RED, which is expected to be cleared as a near
        // colour; (5,5) gets green, which must survive.
        colors[2 * 20 + 2] = 0xFFC00000;
        colors[5 * 20 + 5] = Color.GREEN;
        BackgroundRemoverActivity activity = start(Bitmap.createBitmap(colors, 20, 10, Bitmap.Config.ARGB_8888));
        click(activity, R.id.targetAreaBtn);
        // One point makes drag a tap: down and up both at (3,5), inside the left red region.
        drag(activity, 3, 5);
        // The fill is expected to run in the background: the progress bar is visible right after
        // the tap, and the checks wait until it is gone.
        assertEquals(View.VISIBLE, view(activity, R.id.progressBar).getVisibility());
        TestSupport.waitFor(() -> view(activity, R.id.progressBar).getVisibility() == View.GONE);
        // Traced from (3,5): the connected left red region and its near-red pixel are cleared,
        // while green at (5,5), the blue band and the red at x 15 beyond it keep their colours.
        assertEquals(CLEAR, pixel(activity, 0, 0));
        assertEquals(CLEAR, pixel(activity, 2, 2));
        assertEquals(Color.GREEN, pixel(activity, 5, 5));
        assertEquals(BLUE, pixel(activity, 9, 5));
        assertEquals(RED, pixel(activity, 15, 5));
    }

    @Test
    public void restoreBringsBackTheCropAlongThePath() {
        BackgroundRemoverActivity activity = start(solid(40, 40, RED));
        // Erase a full-width row at y 20, then restore a full-height column at x 20; only their
        // crossing is expected back, so (1,20) stays erased.
        drag(activity, 0, 20, 39, 20);
        click(activity, R.id.restoreBtn);
        drag(activity, 20, 0, 20, 39);
        assertEquals(RED, pixel(activity, 20, 20));
        assertEquals(CLEAR, pixel(activity, 1, 20));
    }

    @Test
    public void undoRedoAndResetStepThroughTheEdits() {
        BackgroundRemoverActivity activity = start(solid(40, 40, RED));
        // An undo with nothing to undo yet must leave the history usable for the steps that
        // follow.
        click(activity, R.id.undoBtn);
        drag(activity, 0, 10, 39, 10);
        drag(activity, 0, 30, 39, 30);
        // Undo drops only the later stroke at y 30; redo puts it back.
        click(activity, R.id.undoBtn);
        assertEquals(CLEAR, pixel(activity, 20, 10));
        assertEquals(RED, pixel(activity, 20, 30));
        click(activity, R.id.redoBtn);
        assertEquals(CLEAR, pixel(activity, 20, 30));
        // Reset brings back the untouched red and is itself a step in the history: the following
        // undo returns the state with both strokes, so y 30 is cleared again.
        click(activity, R.id.resetBtn);
        assertEquals(RED, pixel(activity, 20, 10));
        assertEquals(RED, pixel(activity, 20, 30));
        click(activity, R.id.undoBtn);
        assertEquals(CLEAR, pixel(activity, 20, 30));
    }

    @Test
    public void eachModeShowsItsBarAndIsHighlighted() {
        BackgroundRemoverActivity activity = start(solid(4, 4, RED));
        // Erase is the starting mode; target area swaps the width bar for the threshold bar, and
        // restore brings the width bar back.
        assertModes(activity, View.VISIBLE, View.GONE, R.id.eraseBtn);
        click(activity, R.id.targetAreaBtn);
        assertModes(activity, View.GONE, View.VISIBLE, R.id.targetAreaBtn);
        click(activity, R.id.restoreBtn);
        assertModes(activity, View.VISIBLE, View.GONE, R.id.restoreBtn);
    }

    @Test
    public void doneAddsTheStickerSavesTheBookAndEndsCropPhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropPhotoActivity.class);
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class,
                intent.putExtra("selectedPackId", "p1")).setup().get();
        ShadowActivity cropShadow = shadowOf(crop);
        // The crop screen starts an activity for result when set up; the test answers it with the
        // PNG from png().
        cropShadow.receiveResult(cropShadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(png()));
        cropShadow.clickMenuItem(R.id.menu_done);
        // Done on the crop screen is expected to start the remover for result, and that intent is
        // used to build the remover itself.
        Intent removerIntent = cropShadow.getNextStartedActivityForResult().intent;
        assertEquals(BackgroundRemoverActivity.class.getName(), removerIntent.getComponent().getClassName());
        BackgroundRemoverActivity remover = Robolectric.buildActivity(BackgroundRemoverActivity.class, removerIntent).setup().get();
        shadowOf(remover).clickMenuItem(R.id.menu_done);
        assertEquals(Activity.RESULT_OK, shadowOf(remover).getResultCode());
        assertNotNull(shadowOf(remover).getResultIntent());
        assertTrue(remover.isFinishing());
        // The sticker is expected both in the in-memory pack and in the first pack of the book
        // read back from storage.
        assertEquals(1, pack.getStickers().size());
        assertEquals(1, DataArchiver.readStickerBookJSON(remover).get(0).getStickers().size());
        // Handing the remover's result back to the crop screen is what is expected to finish it.
        cropShadow.receiveResult(removerIntent, Activity.RESULT_OK, shadowOf(remover).getResultIntent());
        assertTrue(crop.isFinishing());
    }

    /**
     * width and threshold are the expected visibilities of the two bar containers; selected is the
     * mode button that should carry the highlight colour while the other two are black.
     */
    private void assertModes(Activity activity, int width, int threshold, int selected) {
        assertEquals(width, view(activity, R.id.widthcontainer).getVisibility());
        assertEquals(threshold, view(activity, R.id.thresholdcontainer).getVisibility());
        for (int id : new int[]{R.id.eraseBtn, R.id.targetAreaBtn, R.id.restoreBtn}) {
            int color = activity.getResources().getColor(id == selected ? R.color.colorSelectedLayout : R.color.colorBlack);
            assertEquals(color, ((ColorDrawable) view(activity, id).getBackground()).getColor());
        }
    }

    private BackgroundRemoverActivity start(Bitmap bitmap) {
        // The image reaches the remover through this static field, so it is set before the
        // activity is built and set up.
        CropPhotoActivity.croppedBitmap = bitmap;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundRemoverActivity.class);
        return Robolectric.buildActivity(BackgroundRemoverActivity.class, intent.putExtra("selectedPackId", "p1")).setup().get();
    }

    private static Bitmap solid(int width, int height, int color) {
        int[] colors = new int[width * height];
        Arrays.fill(colors, color);
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }

    /** A small PNG file, for the pack's tray and the crop screen's gallery pick. */
    private static Uri png() throws Exception {
        // Every call rewrites the same cache file, so each call returns the same Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(8, 8, RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    /** Lays the image out at the bitmap's size, then touches down at the first point, moves through the others and lifts. */
    private static void drag(Activity activity, float... xy) {
        ImageView image = view(activity, R.id.drawingImageView);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // With the view the same size as the bitmap, the tests treat touch coordinates as pixel
        // coordinates.
        image.layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // xy holds x,y pairs and needs at least one pair; the first is the down event and the rest
        // are moves.
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            image.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[i], xy[i + 1], 0));
        }
        // The up event repeats the last point, so a single pair makes a tap.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    private static int pixel(Activity activity, int x, int y) {
        ImageView image = view(activity, R.id.drawingImageView);
        // Reads whatever bitmap the view shows at the time of the call, so the results of undo,
        // redo and reset are seen even if the activity swaps bitmaps.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(x, y);
    }
}
