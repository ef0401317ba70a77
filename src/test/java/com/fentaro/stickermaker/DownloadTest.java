/*
 * Tests for DownloadPackStickerActivity and StickerPack against the local sticker server that
 * TestSupport.startServer runs. A test can point that server at its own data folder through the
 * sticker.server.data property. A screen is opened with the extras of the cute-cats bundle and
 * waits for the sticker list, then downloads. The result is checked in StickerBook and on screen,
 * and again after a teardown and TestSupport.resetApp, which shows the pack was stored. Other
 * tests cover a missing network, the pack's resizing of the images it is given, and downloads
 * where the icon or one sticker cannot be fetched.
 */
package com.fentaro.stickermaker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaro.stickermaker.WhatsAppBasedCode.Sticker;
import com.fentaro.stickermaker.WhatsAppBasedCode.StickerPack;
import com.fentaro.stickermaker.modificationCode.activity.DownloadPackStickerActivity;
import com.fentaro.stickermaker.modificationCode.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloading a bundle into a local pack, keeping it across a restart, and the pack's own rules.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * Application context used for string resources, the connectivity service and cache files.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Gives a test its own data folder for the server, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Cleared so a folder set by one test is not served to the next.
        System.clearProperty("sticker.server.data");
    }

    /** Starts the app, then the bundle's screen with the extras Explore puts. */
    private static ActivityController<DownloadPackStickerActivity> openCuteCats() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // bundleStickerSize is passed as text; the screen is expected to show "4 Stickers" from
        // it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadPackStickerActivity.class)
                .putExtra("bundleId", "cute-cats")
                .putExtra("bundleName", "Cute Cats")
                .putExtra("bundleThumb", "http://stickers.example/files/cute-cats/icon.png")
                .putExtra("bundleStickerSize", "4");
        return Robolectric.buildActivity(DownloadPackStickerActivity.class, intent).setup();
    }

    /** The button's text once the sticker list has come. */
    private static String buttonOnceLoaded(DownloadPackStickerActivity activity) throws Exception {
        View button = activity.findViewById(R.id.rl_download_btn);
        // The download button becoming visible marks that the sticker list has arrived.
        TestSupport.waitFor(() -> button.getVisibility() == View.VISIBLE);
        return ((TextView) activity.findViewById(R.id.tv_download_stickers)).getText().toString();
    }

    private static List<Uri> uris(StickerPack pack) {
        // Keeps the pack's order, so comparing two lists also checks that the order survived
        // reloading.
        List<Uri> uris = new ArrayList<>();
        for (Sticker sticker : pack.getStickers()) {
            uris.add(sticker.getUri());
        }
        return uris;
    }

    @Test
    public void downloadsTheBundleAndKeepsItAfterARestart() throws Exception {
        ActivityController<DownloadPackStickerActivity> controller = openCuteCats();
        DownloadPackStickerActivity activity = controller.get();
        assertEquals("Download now", buttonOnceLoaded(activity));
        assertEquals("Cute Cats", ((TextView) activity.findViewById(R.id.tv_pack_title_download)).getText());
        assertEquals("4 Stickers", ((TextView) activity.findViewById(R.id.tv_sticker_size_download)).getText());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv_pack_all_sticker)).getAdapter().getItemCount());
        TestSupport.waitFor(() -> ((ImageView) activity.findViewById(R.id.iv_pack_thumb_download)).getDrawable() != null);

        // Every text set on the percentage view is recorded, so each step is checked and not just
        // the last one.
        List<String> percentages = new ArrayList<>();
        ((TextView) activity.findViewById(R.id.tv_downloading_progress_percentage)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                percentages.add(s.toString());
            }
        });
        activity.findViewById(R.id.rl_download_btn).performClick();
        TestSupport.waitFor(() -> "Add to WhatsApp".equals(((TextView) activity.findViewById(R.id.tv_download_stickers)).getText()));
        // Four stickers, each worth 100/4 = 25 percent, give exactly these four texts in order.
        assertEquals(Arrays.asList("25 %", "50 %", "75 %", "100 %"), percentages);
        StickerPack pack = StickerBook.getStickerPackById("cute-cats");
        assertEquals("Cute Cats", pack.getName());
        assertEquals("Sticker Maker", pack.getPublisher());
        List<Uri> stickers = uris(pack);
        assertEquals(4, stickers.size());

        // The screen is torn down and the app reset to act as a restart. The reopened screen must
        // find the pack again with the same sticker URIs, and offer to add it instead of
        // downloading.
        controller.pause().stop().destroy();
        TestSupport.resetApp();
        DownloadPackStickerActivity again = openCuteCats().get();
        StickerPack loaded = StickerBook.getStickerPackById("cute-cats");
        assertEquals("Cute Cats", loaded.getName());
        assertEquals(stickers, uris(loaded));
        assertEquals("Add to WhatsApp", buttonOnceLoaded(again));
    }

    @Test
    public void noConnectionShowsItsMessage() {
        // With no active network the screen is expected to toast the lost-connection message as
        // soon as it opens.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openCuteCats();
        assertEquals(app.getString(R.string.internet_conn_lost_msg), ShadowToast.getTextOfLatestToast());
    }

    /** The pack keeps its own sized copies when the caller deletes its file, as the callers do. */
    @Test
    public void packCopiesTheImagesItIsGiven() throws Exception {
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 300×200 transparent PNG, neither square nor at either target size.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StickerPack pack = new StickerPack("mine", "Mine", "me", Uri.fromFile(file), "", "", "", "", app, "");
        pack.addSticker(Uri.fromFile(file), app);
        // Deleted before anything is read back, so the checks only pass on the pack's own copies.
        file.delete();

        Bitmap tray = BitmapFactory.decodeFile(pack.getFile(pack.getTrayImageFile()).getPath());
        Bitmap sticker = BitmapFactory.decodeFile(pack.getStickers().get(0).getUri().getPath());
        // The 300×200 source becomes a 96×96 tray image and a 512×512 sticker.
        assertEquals(96, tray.getWidth());
        assertEquals(96, tray.getHeight());
        assertEquals(512, sticker.getWidth());
        assertEquals(512, sticker.getHeight());
    }

    /** A failed download is shown: the thumbnail's leaves no pack and the download can be retried, a sticker's is left out. */
    @Test
    public void failedDownloadsAreShownAndNotStored() throws Exception {
        File data = tmp.newFolder();
        File bundle = new File(data, "cute-cats");
        // No icon yet, and a folder in a sticker's place: the server answers 404 for both.
        new File(bundle, "sticker2.png").mkdirs();
        // One category and one bundle line in the pipe-separated form the server reads; the icon
        // is not copied yet.
        Files.write(new File(data, "categories.txt").toPath(), "category|Popular\nbundle|cute-cats|Cute Cats|no\n".getBytes());
        // Only sticker1 and sticker3 are real images, matching the 2 stickers expected at the end.
        for (String name : new String[]{"sticker1", "sticker3"}) {
            Files.copy(new File("stubs/sticker-server/cute-cats/" + name + ".png").toPath(), new File(bundle, name + ".png").toPath());
        }
        // The server is expected to read this folder on each request, since the icon copied in
        // later is found on the retry.
        System.setProperty("sticker.server.data", data.getPath());
        DownloadPackStickerActivity activity = openCuteCats().get();
        buttonOnceLoaded(activity);
        String failed = app.getString(R.string.internet_conn_lost_msg);
        TestSupport.click(activity, R.id.rl_download_btn);
        // The first attempt fails on the missing icon: one toast appears, the button goes back to
        // its first label and no pack is stored.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals("Download now", buttonOnceLoaded(activity));
        assertNull(StickerBook.getStickerPackById("cute-cats"));

        Files.copy(new File("stubs/sticker-server/cute-cats/icon.png").toPath(), new File(bundle, "icon.png").toPath());
        // The retry completes without sticker2, whose failure shows a second toast with the same
        // message.
        TestSupport.click(activity, R.id.rl_download_btn);
        TestSupport.waitFor(() -> "Add to WhatsApp".equals(((TextView) activity.findViewById(R.id.tv_download_stickers)).getText()));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertEquals(2, StickerBook.getStickerPackById("cute-cats").getStickers().size());
    }
}
