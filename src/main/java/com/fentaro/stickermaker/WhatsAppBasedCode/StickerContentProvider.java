package com.fentaro.stickermaker.WhatsAppBasedCode;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.fentaro.stickermaker.StickerBook;

import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;

/**
 * Serves StickerBook's packs to WhatsApp in its documented sticker contract: metadata (all packs),
 * metadata/&lt;identifier&gt;, stickers/&lt;identifier&gt; and
 * stickers_asset/&lt;identifier&gt;/&lt;file name&gt; (the tray or a sticker file). Read only.
 */
public class StickerContentProvider extends ContentProvider {
    public static final String CONTENT_PROVIDER_AUTHORITY = "com.stickerforwhatsapp.personalstickers.WhatsAppLicensedCode.StickerContentProvider";

    public static final String STICKER_PACK_IDENTIFIER_IN_QUERY = "sticker_pack_identifier";
    public static final String STICKER_PACK_NAME_IN_QUERY = "sticker_pack_name";
    public static final String STICKER_PACK_PUBLISHER_IN_QUERY = "sticker_pack_publisher";
    public static final String STICKER_PACK_ICON_IN_QUERY = "sticker_pack_icon";
    public static final String ANDROID_APP_DOWNLOAD_LINK_IN_QUERY = "android_play_store_link";
    public static final String IOS_APP_DOWNLOAD_LINK_IN_QUERY = "ios_app_download_link";
    public static final String PUBLISHER_EMAIL = "sticker_pack_publisher_email";
    public static final String PUBLISHER_WEBSITE = "sticker_pack_publisher_website";
    public static final String PRIVACY_POLICY_WEBSITE = "sticker_pack_privacy_policy_website";
    public static final String LICENSE_AGREEMENT_WEBSITE = "sticker_pack_license_agreement_website";
    public static final String IMAGE_DATA_VERSION = "image_data_version";
    public static final String AVOID_CACHE = "whatsapp_will_not_cache_stickers";
    public static final String ANIMATED_STICKER_PACK = "animated_sticker_pack";

    public static final String STICKER_FILE_NAME_IN_QUERY = "sticker_file_name";
    public static final String STICKER_FILE_EMOJI_IN_QUERY = "sticker_emoji";

    public static final String METADATA = "metadata";
    public static final String STICKERS = "stickers";
    public static final String STICKERS_ASSET = "stickers_asset";

    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET_CODE = 4;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CONTENT_PROVIDER_AUTHORITY, METADATA, METADATA_CODE);
        MATCHER.addURI(CONTENT_PROVIDER_AUTHORITY, METADATA + "/*", METADATA_CODE_FOR_SINGLE_PACK);
        MATCHER.addURI(CONTENT_PROVIDER_AUTHORITY, STICKERS + "/*", STICKERS_CODE);
        MATCHER.addURI(CONTENT_PROVIDER_AUTHORITY, STICKERS_ASSET + "/*/*", STICKERS_ASSET_CODE);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * An unknown pack gives an empty cursor; a URI outside the contract throws
     * IllegalArgumentException.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        StickerBook.init(getContext());
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return getPackInfo(StickerBook.getAllStickerPacks());
            case METADATA_CODE_FOR_SINGLE_PACK:
                StickerPack pack = StickerBook.getStickerPackById(uri.getLastPathSegment());
                return getPackInfo(pack == null
                        ? Collections.<StickerPack>emptyList() : Collections.singletonList(pack));
            case STICKERS_CODE:
                return getStickers(StickerBook.getStickerPackById(uri.getLastPathSegment()));
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private Cursor getPackInfo(List<StickerPack> packs) {
        MatrixCursor cursor = new MatrixCursor(new String[]{
                STICKER_PACK_IDENTIFIER_IN_QUERY,
                STICKER_PACK_NAME_IN_QUERY,
                STICKER_PACK_PUBLISHER_IN_QUERY,
                STICKER_PACK_ICON_IN_QUERY,
                ANDROID_APP_DOWNLOAD_LINK_IN_QUERY,
                IOS_APP_DOWNLOAD_LINK_IN_QUERY,
                PUBLISHER_EMAIL,
                PUBLISHER_WEBSITE,
                PRIVACY_POLICY_WEBSITE,
                LICENSE_AGREEMENT_WEBSITE,
                IMAGE_DATA_VERSION,
                AVOID_CACHE,
                ANIMATED_STICKER_PACK,
        });
        for (StickerPack pack : packs) {
            cursor.addRow(new Object[]{
                    pack.getIdentifier(),
                    pack.getName(),
                    pack.getPublisher(),
                    pack.getTrayImageFile(),
                    pack.getAndroidPlayStoreLink(),
                    "",
                    pack.getPublisherEmail(),
                    pack.getPublisherWebsite(),
                    pack.getPrivacyPolicyWebsite(),
                    pack.getLicenseAgreementWebsite(),
                    pack.getImageDataVersion(),
                    0,
                    0,
            });
        }
        return cursor;
    }

    /**
     * The pack's stickers; an empty cursor for an unknown pack.
     */
    private Cursor getStickers(StickerPack pack) {
        MatrixCursor cursor = new MatrixCursor(new String[]{STICKER_FILE_NAME_IN_QUERY, STICKER_FILE_EMOJI_IN_QUERY});
        for (Sticker sticker : pack == null ? Collections.<Sticker>emptyList() : pack.getStickers()) {
            cursor.addRow(new Object[]{sticker.getImageFileName(), TextUtils.join(",", sticker.getEmojis())});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd." + CONTENT_PROVIDER_AUTHORITY + "." + METADATA;
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + CONTENT_PROVIDER_AUTHORITY + "." + METADATA;
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + CONTENT_PROVIDER_AUTHORITY + "." + STICKERS;
            case STICKERS_ASSET_CODE:
                return uri.getLastPathSegment().toLowerCase().endsWith(".png") ? "image/png" : "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * WhatsApp opens the files through here: openFile's descriptor with the file's length.
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        ParcelFileDescriptor descriptor = openFile(uri, mode);
        return new AssetFileDescriptor(descriptor, 0, descriptor.getStatSize());
    }

    /**
     * Opens a stickers_asset file read only, whatever the mode. Only the pack's tray file and its
     * stickers' files are served; anything else throws FileNotFoundException.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (MATCHER.match(uri) != STICKERS_ASSET_CODE) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        StickerBook.init(getContext());
        List<String> segments = uri.getPathSegments();
        String identifier = segments.get(1);
        String fileName = segments.get(2);
        StickerPack pack = StickerBook.getStickerPackById(identifier);
        if (pack == null) {
            throw new FileNotFoundException("No sticker pack " + identifier);
        }
        boolean known = fileName.equals(pack.getTrayImageFile());
        for (Sticker sticker : pack.getStickers()) {
            known |= fileName.equals(sticker.getImageFileName());
        }
        if (!known) {
            throw new FileNotFoundException("No file " + fileName + " in sticker pack " + identifier);
        }
        return ParcelFileDescriptor.open(pack.getFile(fileName), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
