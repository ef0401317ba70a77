package com.fentaro.stickermaker.WhatsAppBasedCode;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Asks WhatsApp, through its documented whitelist-check provider, whether it already holds one of
 * this app's packs.
 */
public class WhitelistCheck {
    private static final String CONSUMER_WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    private static final String BUSINESS_WHATSAPP_PACKAGE_NAME = "com.whatsapp.w4b";
    private static final String CONTENT_PROVIDER = ".provider.sticker_whitelist_check";
    private static final String QUERY_PATH = "is_whitelisted";
    private static final String AUTHORITY_QUERY_PARAM = "authority";
    private static final String IDENTIFIER_QUERY_PARAM = "identifier";
    private static final String QUERY_RESULT_COLUMN_NAME = "result";

    /**
     * True when every installed WhatsApp app (consumer and business) reports the pack as added;
     * false when no WhatsApp is installed.
     */
    public static boolean isWhitelisted(Context context, String identifier) {
        boolean anyInstalled = false;
        for (String packageName : new String[]{CONSUMER_WHATSAPP_PACKAGE_NAME, BUSINESS_WHATSAPP_PACKAGE_NAME}) {
            if (isInstalled(context.getPackageManager(), packageName)) {
                anyInstalled = true;
                if (!isWhitelistedIn(context, packageName, identifier)) {
                    return false;
                }
            }
        }
        return anyInstalled;
    }

    private static boolean isInstalled(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Queries content://&lt;package&gt;.provider.sticker_whitelist_check/is_whitelisted and reads
     * its result column (1 means added). An app without that provider gives no cursor: false.
     */
    private static boolean isWhitelistedIn(Context context, String packageName, String identifier) {
        Uri uri = new Uri.Builder()
                .scheme("content")
                .authority(packageName + CONTENT_PROVIDER)
                .appendPath(QUERY_PATH)
                .appendQueryParameter(AUTHORITY_QUERY_PARAM, StickerContentProvider.CONTENT_PROVIDER_AUTHORITY)
                .appendQueryParameter(IDENTIFIER_QUERY_PARAM, identifier)
                .build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow(QUERY_RESULT_COLUMN_NAME)) == 1;
        }
    }
}
