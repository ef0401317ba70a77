/*
 * Static UI helpers: a connectivity check, short toasts, dialog window sizing, resource Uris and
 * opening a link in another app.
 */
package com.fentaro.stickermaker.modificationCode.utills;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

public class CommonUtill {

    public static boolean isInternetAvailabel(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when there is no ConnectivityManager or no active network. Otherwise the
        // result is whatever the active network's isConnected reports.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Full-width dialog on a white window background.
     */
    public static void setDialogWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        // A dialog without a window is left unchanged.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * An android.resource:// Uri of the drawable, readable through the ContentResolver.
     */
    public static Uri convertDrawableToUri(Context context, int drawableId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + context.getResources().getResourcePackageName(drawableId) + '/'
                + context.getResources().getResourceTypeName(drawableId) + '/'
                + context.getResources().getResourceEntryName(drawableId));
    }

    public static void rateApp(Activity activity, String url) {
        // If no installed app handles ACTION_VIEW for the Uri, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
