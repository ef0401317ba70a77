package com.fentaro.stickermaker.WhatsAppBasedCode;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * Asks WhatsApp, through its documented whitelist-check provider, whether it already holds one of
 * this app's packs.
 */
public class WhitelistCheck {
    private static final String TAG = "WhitelistCheck";
    private static final String CONSUMER_WHATSAPP_PACKAGE_NAME = "com.whatsapp";
    private static final String BUSINESS_WHATSAPP_PACKAGE_NAME = "com.whatsapp.w4b";
    private static final String CONTENT_PROVIDER = ".provider.sticker_whitelist_check";
    private static final String QUERY_PATH = "is_whitelisted";
    private static final String AUTHORITY_QUERY_PARAM = "authority";
    private static final String IDENTIFIER_QUERY_PARAM = "identifier";
    private static final String QUERY_RESULT_COLUMN_NAME = "result";

    /**
     * True when every installed WhatsApp app (consumer and business) reports the pack as added;
     * false when no WhatsApp is installed or a query fails.
     */
    public static boolean isWhitelisted(Context context, String identifier) {
        if (identifier == null) {
            return false;
        }
        boolean anyInstalled = false;
        for (String packageName : new String[]{CONSUMER_WHATSAPP_PACKAGE_NAME, BUSINESS_WHATSAPP_PACKAGE_NAME}) {
            if (!isInstalled(context.getPackageManager(), packageName)) {
                continue;
            }
            anyInstalled = true;
            if (!isWhitelistedIn(context, packageName, identifier)) {
                return false;
            }
        }
        return anyInstalled;
    }

    private static boolean isInstalled(PackageManager packageManager, String packageName) {
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return info != null && info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Queries content://&lt;package&gt;.provider.sticker_whitelist_check/is_whitelisted and reads
     * its result column (1 means added).
     */
    private static boolean isWhitelistedIn(Context context, String packageName, String identifier) {
        Uri uri = new Uri.Builder()
                .scheme("content")
                .authority(packageName + CONTENT_PROVIDER)
                .appendPath(QUERY_PATH)
                .appendQueryParameter(AUTHORITY_QUERY_PARAM, StickerContentProvider.CONTENT_PROVIDER_AUTHORITY)
                .appendQueryParameter(IDENTIFIER_QUERY_PARAM, identifier)
                .build();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow(QUERY_RESULT_COLUMN_NAME)) == 1;
        } catch (Exception e) {
            Log.w(TAG, "Whitelist query failed for " + packageName, e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
