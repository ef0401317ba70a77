package com.fentaro.stickermaker.WhatsAppBasedCode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A local sticker pack. Its images live in its own folder, getFilesDir()/packs/&lt;identifier&gt;/:
 * the tray icon as a 96x96 PNG and each sticker as a 512x512 WebP, the sizes WhatsApp asks for.
 * Images are copied in at once, because callers overwrite or delete their files right after the
 * call. Only plain fields are kept, so Gson (DataArchiver) can save and load a pack.
 */
public class StickerPack {
    private static final String TAG = "StickerPack";
    public static final String TRAY_IMAGE_FILE_NAME = "tray.png";
    private static final int TRAY_SIZE = 96;
    private static final int STICKER_SIZE = 512;

    public String identifier;
    private String name;
    private String publisher;
    private String trayImageFile;
    private String publisherEmail;
    private String publisherWebsite;
    private String privacyPolicyWebsite;
    private String licenseAgreementWebsite;
    private String androidPlayStoreLink;
    private String folderPath;
    /**
     * Raised on every added sticker, so WhatsApp reloads a pack it already holds.
     */
    private int imageDataVersion = 1;
    private List<Sticker> stickers = new ArrayList<>();

    /**
     * Used by Gson, so the field defaults above apply to loaded packs too.
     */
    private StickerPack() {
    }

    /**
     * Creates the pack folder and stores the image at trayImageUri as its tray icon. A tray image
     * that cannot be read is logged and leaves the pack without a tray file.
     */
    public StickerPack(String identifier, String name, String publisher, Uri trayImageUri,
                       String publisherEmail, String publisherWebsite, String privacyPolicyWebsite,
                       String licenseAgreementWebsite, Context context, String androidPlayStoreLink) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.androidPlayStoreLink = androidPlayStoreLink;
        this.trayImageFile = TRAY_IMAGE_FILE_NAME;
        this.folderPath = new File(new File(context.getFilesDir(), "packs"), identifier).getAbsolutePath();

        Bitmap source = decode(context, trayImageUri);
        if (source == null) {
            Log.e(TAG, "Cannot read tray image " + trayImageUri);
            return;
        }
        writeFile(getFile(trayImageFile), fitInSquare(source, TRAY_SIZE), Bitmap.CompressFormat.PNG);
    }

    /**
     * Decodes the image at uri (file://, content:// or android.resource://), fits it into a
     * transparent 512x512 square and stores it as a WebP under a new name in the pack folder, then
     * appends it to the stickers. An image that cannot be read or stored is logged and skipped.
     */
    public void addSticker(Uri uri, Context context) {
        Bitmap source = decode(context, uri);
        if (source == null) {
            Log.e(TAG, "Cannot read sticker image " + uri);
            return;
        }
        String fileName = "sticker_" + UUID.randomUUID().toString() + ".webp";
        File file = getFile(fileName);
        if (writeFile(file, fitInSquare(source, STICKER_SIZE), Bitmap.CompressFormat.WEBP)) {
            stickers.add(new Sticker(fileName, file));
            imageDataVersion++;
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getPublisher() {
        return publisher;
    }

    /**
     * The tray icon's file name inside the pack folder.
     */
    public String getTrayImageFile() {
        return trayImageFile;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public String getPublisherWebsite() {
        return publisherWebsite;
    }

    public String getPrivacyPolicyWebsite() {
        return privacyPolicyWebsite;
    }

    public String getLicenseAgreementWebsite() {
        return licenseAgreementWebsite;
    }

    public String getAndroidPlayStoreLink() {
        return androidPlayStoreLink;
    }

    public String getImageDataVersion() {
        return String.valueOf(imageDataVersion);
    }

    /**
     * The live list.
     */
    public List<Sticker> getStickers() {
        return stickers;
    }

    /**
     * The pack's folder, getFilesDir()/packs/&lt;identifier&gt;.
     */
    public File getFolder() {
        return new File(folderPath);
    }

    /**
     * A file of the pack folder, by name (the tray image or a sticker).
     */
    public File getFile(String fileName) {
        return new File(getFolder(), fileName);
    }

    /**
     * Decodes the image; null when it cannot be read.
     */
    private static Bitmap decode(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "Cannot open " + uri, e);
            return null;
        }
    }

    /**
     * Scales the bitmap, keeping its aspect ratio, to fit a size x size square and centres it on a
     * transparent ARGB_8888 canvas of that size.
     */
    private static Bitmap fitInSquare(Bitmap source, int size) {
        float scale = Math.min((float) size / source.getWidth(), (float) size / source.getHeight());
        float width = source.getWidth() * scale;
        float height = source.getHeight() * scale;
        float left = (size - width) / 2f;
        float top = (size - height) / 2f;
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, null, new RectF(left, top, left + width, top + height),
                new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        return result;
    }

    /**
     * Writes the bitmap to the file in the pack folder. Failures are logged.
     */
    private static boolean writeFile(File file, Bitmap bitmap, Bitmap.CompressFormat format) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "Cannot write " + file, e);
            return false;
        }
    }
}
