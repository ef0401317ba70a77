/*
 * Plays both sides of handing a pack to WhatsApp under Robolectric: the app's download screen with
 * its add button, and the queries WhatsApp makes against StickerContentProvider. Packs are built
 * from the image files under stubs/sticker-server and registered directly in StickerBook, and
 * open() starts the sticker server before the download screen is built. One test installs a
 * package named com.whatsapp and registers WhatsAppWhitelist at WhatsApp's whitelist authority,
 * which changes the button to its added state. The provider tests write the sticker book to JSON
 * and then reset the app, so answers have to come from the saved file.
 */
package com.fentaro.stickermaker;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fentaro.stickermaker.WhatsAppBasedCode.StickerContentProvider;
import com.fentaro.stickermaker.WhatsAppBasedCode.StickerPack;
import com.fentaro.stickermaker.modificationCode.activity.DownloadPackStickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;

import okio.Okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.fentaro.stickermaker.TestSupport.click;

/**
 * Offering a pack to WhatsApp, and WhatsApp's side of it: the test queries the app's provider as
 * WhatsApp would, and answers the whitelist query in WhatsApp's place.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppTest {
    /**
     * The pack identifier. It is used as the folder name under stubs/sticker-server, and
     * WhatsAppWhitelist reports only this pack.
     */
    private static final String ID = "happy-dogs";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    /** A downloaded pack, as the download screen leaves it, built from the server's images. */
    private StickerPack downloadedPack(int stickers) {
        // The tray icon and every sticker come from the same folder of server images.
        StickerPack pack = new StickerPack(ID, "Happy Dogs", "me", image("icon"), "", "", "", "", app, "");
        for (int i = 0; i < stickers; i++) {
            pack.addSticker(image("sticker1"), app);
        }
        StickerBook.addStickerPackExisting(pack);
        return pack;
    }

    private static Uri image(String name) {
        // A relative path, so it resolves against the JVM's working directory.
        return Uri.fromFile(new File("stubs/sticker-server/" + ID + "/" + name + ".png"));
    }

    /** Opens the download screen as the bundle lists do and waits for its button. */
    private DownloadPackStickerActivity open() throws Exception {
        // The server is started once per JVM, and later calls return at once.
        TestSupport.startServer();
        Intent intent = new Intent(app, DownloadPackStickerActivity.class)
                .putExtra("bundleId", ID).putExtra("bundleName", "Happy Dogs");
        DownloadPackStickerActivity activity =
                Robolectric.buildActivity(DownloadPackStickerActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_pack_all_sticker);
        // The adapter is set only once the bundle's data has arrived, so the main looper is run
        // repeatedly until then.
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return activity;
    }

    /** Reads a file the way WhatsApp does. */
    private byte[] read(String path) throws Exception {
        // Reads through openAssetFileDescriptor on a content Uri, the same path WhatsApp uses, so
        // the bytes come from the provider rather than straight from disk.
        try (InputStream in = resolver.openAssetFileDescriptor(uri(path), "r").createInputStream()) {
            return Okio.buffer(Okio.source(in)).readByteArray();
        }
    }

    private Uri uri(String path) {
        return Uri.parse("content://" + StickerContentProvider.CONTENT_PROVIDER_AUTHORITY + "/" + path);
    }

    @Test
    public void addToWhatsAppSendsThePackOnceItHasThreeStickers() throws Exception {
        StickerPack pack = downloadedPack(2);
        DownloadPackStickerActivity activity = open();
        TextView label = activity.findViewById(R.id.tv_download_stickers);
        assertEquals(app.getString(R.string.add_to_whatsapp), label.getText().toString());
        View button = activity.findViewById(R.id.rl_download_btn);

        click(button);
        // With two stickers the button shows the Invalid Action dialog and starts nothing.
        assertEquals("Invalid Action", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());

        pack.addSticker(image("sticker2"), app);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // that no installed activity handles. The screen is expected to turn that into the error
        // toast.
        shadowOf(app).checkActivities(true);
        click(button);
        assertEquals(app.getString(R.string.error_adding_sticker_pack), ShadowToast.getTextOfLatestToast());

        // With the check off, the start is recorded, so the enable intent and its extras can be
        // read back.
        shadowOf(app).checkActivities(false);
        click(button);
        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals(ID, sent.getStringExtra("sticker_pack_id"));
        assertEquals(StickerContentProvider.CONTENT_PROVIDER_AUTHORITY, sent.getStringExtra("sticker_pack_authority"));
        assertEquals("Happy Dogs", sent.getStringExtra("sticker_pack_name"));
    }

    @Test
    public void whatsAppReadsTheSavedPackFromTheProvider() throws Exception {
        StickerPack pack = downloadedPack(3);
        // The book is written to JSON and the app then reset, so the in-memory list is empty and
        // the provider must load the saved file.
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), app);
        TestSupport.resetApp();

        try (Cursor all = resolver.query(uri("metadata"), null, null, null, null);
             Cursor one = resolver.query(uri("metadata/" + ID), null, null, null, null);
             Cursor stickers = resolver.query(uri("stickers/" + ID), null, null, null, null)) {
            // The metadata query lists the one saved pack.
            assertEquals(1, all.getCount());
            assertTrue(one.moveToFirst());
            assertEquals(ID, one.getString(one.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("Happy Dogs", one.getString(one.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("me", one.getString(one.getColumnIndexOrThrow("sticker_pack_publisher")));
            assertEquals("4", one.getString(one.getColumnIndexOrThrow("image_data_version")));
            String tray = one.getString(one.getColumnIndexOrThrow("sticker_pack_icon"));
            // The tray icon bytes served by the provider must equal the file the pack stores under
            // that name.
            assertArrayEquals(Files.readAllBytes(pack.getFile(tray).toPath()), read("stickers_asset/" + ID + "/" + tray));
            assertEquals(3, stickers.getCount());
            // Each of the three sticker rows is checked byte for byte against the stored file.
            while (stickers.moveToNext()) {
                String name = stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name"));
                assertArrayEquals(Files.readAllBytes(pack.getFile(name).toPath()), read("stickers_asset/" + ID + "/" + name));
            }
        }
    }

    @Test
    public void aPackWhatsAppHasShowsAddedAndTakesNoClick() throws Exception {
        downloadedPack(3);
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        // Together with the installed com.whatsapp package, this provider makes the app's
        // whitelist check see happy-dogs as already added.
        Robolectric.setupContentProvider(WhatsAppWhitelist.class, "com.whatsapp.provider.sticker_whitelist_check");
        DownloadPackStickerActivity activity = open();

        TextView label = activity.findViewById(R.id.tv_download_stickers);
        assertEquals(app.getString(R.string.added_to_whatsapp), label.getText().toString());
        click(activity.findViewById(R.id.rl_download_btn));
        // An added pack's button starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void providerAnswersUnknownPacksEmptyAndRejectsUnknownPaths() throws Exception {
        downloadedPack(3);
        DataArchiver.writeStickerBookJSON(StickerBook.getAllStickerPacks(), app);
        // An unknown pack id gives empty cursors rather than an error.
        assertEquals(0, resolver.query(uri("metadata/other"), null, null, null, null).getCount());
        assertEquals(0, resolver.query(uri("stickers/other"), null, null, null, null).getCount());
        // A file in an unknown pack cannot be opened.
        assertThrows(FileNotFoundException.class, () -> read("stickers_asset/other/tray.png"));
        // A name with encoded slashes, which would decode to a path leaving the pack folder for
        // sticker_packs.json, must not open.
        assertThrows(FileNotFoundException.class, () -> read("stickers_asset/" + ID + "/..%2F..%2Fsticker_packs.json"));
        // A path the provider does not know is rejected for queries.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(uri("packs"), null, null, null, null));
        // metadata is a query path, so opening it as a file is rejected.
        assertThrows(IllegalArgumentException.class, () -> read("metadata"));
    }

    /** WhatsApp's whitelist provider: it holds this app's pack happy-dogs. */
    public static class WhatsAppWhitelist extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only an is_whitelisted query for happy-dogs under this app's provider authority
            // counts as present. Any other Uri, including a different pack or authority, is
            // answered as absent.
            boolean ours = uri.getPath().equals("/is_whitelisted") && ID.equals(uri.getQueryParameter("identifier"))
                    && StickerContentProvider.CONTENT_PROVIDER_AUTHORITY.equals(uri.getQueryParameter("authority"));
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            // A single row in a result column, 1 for the pack present and 0 otherwise.
            cursor.addRow(new Object[]{ours ? 1 : 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
