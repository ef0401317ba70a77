/*
 * Checks and requests storage read and write permissions for a host Activity, and can send the
 * user to the app's system settings page. isCheck rebuilds listPermNeeded with every permission
 * not yet granted and returns true only when that list is empty. checkPermission calls isCheck
 * and, if anything is missing, requests just those permissions with PERMISSION_CODE. openDialog
 * shows a prompt that leads to the settings page.
 */
package com.fentaro.stickermaker.modificationCode.utills;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.fentaro.stickermaker.R;

import java.util.ArrayList;

public class PermissionUtill {

    public static final int PERMISSION_CODE = 22;
    private String[] perm = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
};

    private ArrayList<String> listPermNeeded;
    private Activity activity;

    public PermissionUtill(Activity activity) {
        this.activity = activity;
    }

    /**
     * Activity.requestPermissions exists only from API 23, so callers must guard this call on
     * older versions.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean checkPermission() {
        boolean checkPermission = isCheck();
        if (!checkPermission) {
            // listPermNeeded was just filled by isCheck, so only the missing permissions are
            // requested; if read is granted and write is not, the array holds only
            // WRITE_EXTERNAL_STORAGE.
            activity.requestPermissions(listPermNeeded.toArray(new String[listPermNeeded.size()]),PERMISSION_CODE);
        }
        // The request is asynchronous, so false is returned at once and the user's answer arrives
        // in the activity's onRequestPermissionsResult with PERMISSION_CODE.
        return checkPermission;
    }
    public boolean isCheck() {
        // Recreated on every call so permissions granted since the last check drop out of the
        // list.
        listPermNeeded = new ArrayList<>();
        for (String perms : perm) {
            if (ContextCompat.checkSelfPermission(activity, perms) != PackageManager.PERMISSION_GRANTED) {
                listPermNeeded.add(perms);
            }
        }
        if (listPermNeeded.isEmpty()) {
            return true;
        }
        return false;
    }

    public void openDialog() {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.alertDialog);
        alertDialogBuilder.setMessage("This app is needed permissions")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        Toast.makeText(activity, "you choose yes action for alertbox", Toast.LENGTH_SHORT).show();
                        openAppPerm();
                    }
                });

        AlertDialog alert = alertDialogBuilder.create();
        // Title for AlertDialog
        alert.setTitle("Permission");
        alert.show();
    }

    private void openAppPerm() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme with this app's own package name targets its details page, where the
        // user can grant the permissions manually.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
