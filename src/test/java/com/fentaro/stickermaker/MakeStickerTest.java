/*
 * Walks the sticker-making path under Robolectric: sharing an image in, picking or creating a
 * pack, cropping it, handing the crop to BackgroundRemoverActivity, and returning to
 * StickerPackDetailsActivity. Packs are built in memory from small generated PNG files and
 * registered in StickerBook, which setUp first resets and then initialises. Started intents are
 * read from the activity shadows, and results are fed back with receiveResult. After each step
 * clearNextStartedActivities is called, so the next assertion sees only the intent the current
 * step started. Bitmaps come from the crop view or from CropPhotoActivity.croppedBitmap, and their
 * pixels are checked against the image's known red and blue halves.
 */
package com.fentaro.stickermaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaro.stickermaker.WhatsAppBasedCode.StickerPack;
import com.fentaro.stickermaker.WhatsAppBasedCode.StickerPackDetailsActivity;
import com.fentaro.stickermaker.modificationCode.activity.BackgroundRemoverActivity;
import com.fentaro.stickermaker.modificationCode.activity.CropPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fentaro.stickermaker.TestSupport.click;
import static com.fentaro.stickermaker.TestSupport.layOut;

/** Pack details, the crop screen and an image shared into the app. */
@RunWith(RobolectricTestRunner.class)
public class MakeStickerTest {
    /**
     * The application context, used for the cache folder, resources, StickerBook and saved-pack
     * reads.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        // init runs after the reset, so each test starts from a StickerBook with no packs.
        StickerBook.init(app);
    }

    /** A 20x10 PNG file, left half red, right half blue. */
    private Uri image() throws Exception {
        // The array is row-major, so index i is pixel (i % 20, i / 20). For example, i = 35 is x
        // 15, y 1, which is blue.
        int[] pixels = new int[200];
        for (int i = 0; i < 200; i++) {
            pixels[i] = i % 20 < 10 ? Color.RED : Color.BLUE;
        }
        // Every call writes a new temp file, so each sticker gets its own Uri.
        File file = File.createTempFile("img", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private StickerPack pack(String id, int stickers) throws Exception {
        // The pack's tray icon is also one of these red-and-blue images.
        StickerPack pack = new StickerPack(id, "Pack " + id, "me", image(), "", "", "", "", app, "");
        for (int i = 0; i < stickers; i++) {
            pack.addSticker(image(), app);
        }
        // The pack is registered after its stickers are added, so the details and pack-picker
        // screens see the full count.
        StickerBook.addStickerPackExisting(pack);
        return pack;
    }

    /** The crop screen opened for a pack, with an image picked in the gallery it opens. */
    private CropPhotoActivity crop(Intent intent) throws Exception {
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, intent).setup().get();
        // On setup the crop screen asks for an image with request code 3001, through a chooser
        // that wraps an ACTION_PICK intent.
        IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(3001, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The picked image is answered as if the gallery had returned it, so the crop view then
        // shows a 20×10 bitmap.
        shadowOf(crop).receiveResult(pick.intent, RESULT_OK, new Intent().setData(image()));
        shadowOf(crop).clearNextStartedActivities();
        return crop;
    }

    private static View ask(int which) {
        // The latest dialog must be a support-library AlertDialog, and which is a Dialog.BUTTON_*
        // constant.
        return ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
    }

    private static Bitmap shown(Activity crop) {
        // Returns the bitmap currently shown in the crop view. Its width shows whether rotation or
        // a new pick took effect.
        return ((BitmapDrawable) ((ImageView) crop.findViewById(R.id.cropImageView)).getDrawable()).getBitmap();
    }

    private static int background(Activity crop, int id) {
        // Reads a mode button's solid background colour. The selected mode uses
        // colorSelectedLayout and the others use black.
        return ((ColorDrawable) crop.findViewById(id).getBackground()).getColor();
    }

    private CropPhotoActivity share() throws Exception {
        // An ACTION_SEND with the image as EXTRA_STREAM, the way another app shares a picture into
        // this one.
        return Robolectric.buildActivity(CropPhotoActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("image/png").putExtra(Intent.EXTRA_STREAM, image())).setup().get();
    }

    private static void assertStarted(Class<?> activity, Intent intent, String extra, String value) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getStringExtra(extra));
    }

    @Test
    public void sharedImageGoesIntoTheTappedPackWhoseDetailsAddAnotherSticker() throws Exception {
        // One existing pack gives the share dialog's list a single row to tap.
        pack("p1", 1);
        CropPhotoActivity crop = share();
        RecyclerView packs = ShadowDialog.getLatestDialog().findViewById(R.id.rv_select_pack);
        layOut(packs);
        click(packs.getChildAt(0));
        // After the pack is picked, the shared 20×10 image is in the crop view.
        assertEquals(20, shown(crop).getWidth());
        shadowOf(crop).clickMenuItem(R.id.menu_done);
        IntentForResult remover = shadowOf(crop).getNextStartedActivityForResult();
        assertStarted(BackgroundRemoverActivity.class, remover.intent, "selectedPackId", "p1");
        shadowOf(crop).clearNextStartedActivities();
        // An OK result from the remover makes the crop screen open the pack's details and finish.
        shadowOf(crop).receiveResult(remover.intent, RESULT_OK, new Intent());
        Intent open = shadowOf(crop).getNextStartedActivity();
        assertStarted(StickerPackDetailsActivity.class, open, "sticker_pack", "p1");
        assertTrue(crop.isFinishing());

        Activity details = Robolectric.buildActivity(StickerPackDetailsActivity.class, open).setup().get();
        assertEquals("Pack p1", ((TextView) details.findViewById(R.id.tv_pack_name_details)).getText().toString());
        RecyclerView grid = details.findViewById(R.id.rv_pack_stickers);
        layOut(grid);
        // The grid holds the single sticker the pack was made with.
        assertEquals(1, grid.getChildCount());
        click(details, R.id.btn_add_sticker);
        IntentForResult add = shadowOf(details).getNextStartedActivityForResult();
        assertStarted(CropPhotoActivity.class, add.intent, "selectedPackId", "p1");
        // Circle, Done, then "No": the crop goes straight into the pack and back to these details.
        crop = crop(add.intent);
        click(crop, R.id.ll_circle_crop);
        shadowOf(crop).clickMenuItem(R.id.menu_done);
        click(ask(Dialog.BUTTON_NEGATIVE));
        // Main-looper tasks due within the next 500 ms run before the result and finishing state
        // are checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        assertNull(shadowOf(crop).getNextStartedActivity());
        // The crop screen's result is handed back to the details screen, as the system would on
        // return.
        shadowOf(details).receiveResult(add.intent, RESULT_OK, shadowOf(crop).getResultIntent());
        layOut(grid);
        assertEquals(2, grid.getChildCount());
        // The new sticker is also in the saved sticker-book JSON, not only in the grid.
        assertEquals(2, DataArchiver.readStickerBookJSON(app).get(0).getStickers().size());
    }

    @Test
    public void packDetailsOffersThePackToWhatsAppFromThreeStickers() throws Exception {
        // Two stickers, one fewer than the three needed to offer the pack to WhatsApp.
        StickerPack pack = pack("p2", 2);
        Activity details = Robolectric.buildActivity(StickerPackDetailsActivity.class,
                new Intent().putExtra("sticker_pack", "p2")).setup().get();
        click(details, R.id.btn_add_to_whatsapp);
        // Below three stickers the button shows an Invalid Action dialog and starts nothing.
        assertEquals("Invalid Action", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(details).getNextStartedActivity());

        pack.addSticker(image(), app);
        click(details, R.id.btn_add_to_whatsapp);
        // With a third sticker the same button starts the WhatsApp enable intent, with request
        // code 200.
        IntentForResult offer = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(200, offer.requestCode);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", offer.intent.getAction());
        assertEquals("p2", offer.intent.getStringExtra("sticker_pack_id"));
    }

    @Test
    public void cropShowsTheImageSetsModesRotatesAndCropsForTheRemover() throws Exception {
        pack("p3", 0);
        CropPhotoActivity crop = crop(new Intent().putExtra("selectedPackId", "p3"));
        int selected = app.getResources().getColor(R.color.colorSelectedLayout);
        // Free crop is the selected mode when the screen opens.
        assertEquals(selected, background(crop, R.id.ll_free_crop));
        // Left turns counter-clockwise: the blue right half comes to the top.
        click(crop, R.id.ib_rotate_left);
        // Rotating the 20×10 image left gives a 10×20 bitmap. The right, blue half of the original
        // comes to the top, so pixel (5, 0) is blue.
        assertEquals(Color.BLUE, shown(crop).getPixel(5, 0));
        click(crop, R.id.ib_rotate_right);
        // Rotating right undoes the left turn, so pixel (0, 5) lies in the red left half again.
        assertEquals(Color.RED, shown(crop).getPixel(0, 5));
        // The gallery button picks another image, which replaces the turned one.
        click(crop, R.id.ib_rotate_left);
        click(crop, R.id.ib_gallery);
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivityForResult().intent, RESULT_OK,
                new Intent().setData(image()));
        // The new pick replaces the rotated 10×20 bitmap, so the width is back to 20.
        assertEquals(20, shown(crop).getWidth());

        // Square goes to the remover at once, with the centred square.
        click(crop, R.id.ll_square_image_crop);
        assertEquals(selected, background(crop, R.id.ll_square_image_crop));
        assertEquals(Color.BLACK, background(crop, R.id.ll_free_crop));
        shadowOf(crop).clickMenuItem(R.id.menu_done);
        // The centred square of a 20×10 image spans x 5 to 14, giving a 10×10 crop. Its pixel (5,
        // 0) is original x 10, which is blue.
        assertEquals(10, CropPhotoActivity.croppedBitmap.getHeight());
        assertEquals(Color.BLUE, CropPhotoActivity.croppedBitmap.getPixel(5, 0));
        assertStarted(BackgroundRemoverActivity.class, shadowOf(crop).getNextStartedActivityForResult().intent,
                "selectedPackId", "p3");

        // Circle asks first; Yes opens the remover.
        click(crop, R.id.ll_circle_crop);
        shadowOf(crop).clickMenuItem(R.id.menu_done);
        // The circle crop clears the square's corners, so (0, 0) and (9, 9) are transparent. The
        // point (1, 5) lies inside the circle and maps to original x 6, which is red.
        assertEquals(Color.TRANSPARENT, CropPhotoActivity.croppedBitmap.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, CropPhotoActivity.croppedBitmap.getPixel(9, 9));
        assertEquals(Color.RED, CropPhotoActivity.croppedBitmap.getPixel(1, 5));
        // In circle mode the remover does not open until the dialog is answered.
        assertNull(shadowOf(crop).getNextStartedActivityForResult());
        click(ask(Dialog.BUTTON_POSITIVE));
        assertStarted(BackgroundRemoverActivity.class, shadowOf(crop).getNextStartedActivityForResult().intent,
                "selectedPackId", "p3");
    }

    @Test
    public void sharedImageGoesIntoANewNamedPackAndBackOpensIt() throws Exception {
        CropPhotoActivity crop = share();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_create_pack));
        AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) ((ViewGroup) shadowOf(name).getView()).getChildAt(0);
        click(name.getButton(Dialog.BUTTON_POSITIVE));
        // An empty name sets an error on the input, and the dialog stays open.
        assertEquals("Package name is required!", input.getError().toString());
        assertTrue(name.isShowing());

        input.setText("Holiday");
        click(name.getButton(Dialog.BUTTON_POSITIVE));
        // The new pack is at index 0 because setUp left the StickerBook empty.
        StickerPack created = StickerBook.getAllStickerPacks().get(0);
        assertEquals("Holiday", created.getName());
        // The shared image is loaded once the pack has been created.
        assertEquals(20, shown(crop).getWidth());
        // Back from a crop screen entered by sharing opens the details of the pack just created.
        crop.onBackPressed();
        assertStarted(StickerPackDetailsActivity.class, shadowOf(crop).getNextStartedActivity(),
                "sticker_pack", created.getIdentifier());
    }

    /** A share that carries no image still opens: with no extras at all, or with the pack choice. */
    @Test
    public void shareWithoutAnImageStillOpens() throws Exception {
        pack("p1", 0);
        // A share with no extras at all must build without throwing.
        Robolectric.buildActivity(CropPhotoActivity.class, new Intent(Intent.ACTION_SEND).setType("image/png")).setup();
        Robolectric.buildActivity(CropPhotoActivity.class, new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_TEXT, "no image")).setup();
        // With only a text extra, the pack-choice dialog is still shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
