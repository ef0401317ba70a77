/*
 * Tests of first-run behaviour: MainActivity's guide, its storage permission request with the
 * settings offer after a refusal, and how MyFirebaseMessagingService turns push messages into
 * notifications. The guide's completion flag is kept through PrefUtill, so it is checked both
 * directly and through a second MainActivity.
 */
package com.fentaro.stickermaker;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.fentaro.stickermaker.modificationCode.activity.MainActivity;
import com.fentaro.stickermaker.modificationCode.service.MyFirebaseMessagingService;
import com.fentaro.stickermaker.modificationCode.utills.PermissionUtill;
import com.fentaro.stickermaker.modificationCode.utills.PrefUtill;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    @Test
    public void guideShowsOnceThenNeverAgain() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        View guide = first.findViewById(R.id.ll_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The guide stays visible through each of the four next clicks and is gone after the
        // fourth.
        for (int page = 0; page < 4; page++) {
            assertEquals(View.VISIBLE, guide.getVisibility());
            first.findViewById(R.id.btn_guide_next).performClick();
        }
        assertEquals(View.GONE, guide.getVisibility());
        // Completion is stored, so a new activity starts with the guide hidden.
        assertTrue(new PrefUtill(first).getIsGuideDone());

        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, later.findViewById(R.id.ll_guide).getVisibility());
    }

    @Test
    public void storageIsAskedForAndARefusalOffersTheSettings() {
        // The guide is marked done first, and the test expects the permission request as soon as
        // the activity is set up.
        new PrefUtill(RuntimeEnvironment.getApplication()).setGuideDone(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionUtill.PERMISSION_CODE, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // A refusal answered with two DENIED entries is expected to bring up a dialog that offers
        // the app's settings.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Clears the intents started so far, so the next one read is the dialog button's.
        shadowOf(activity).clearNextStartedActivities();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.fentaro.stickermaker", settings.getDataString());
    }

    @Test
    public void aPushMessageShowsItsNotificationWhichOpensTheApp() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // A data-only message, without notification keys, is expected to post nothing.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("pack", "new");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals(0, shadowOf(manager).size());

        Bundle message = new Bundle();
        // These RemoteMessage keys mark the message as a notification and give its body text.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "New stickers are here");
        service.onMessageReceived(new RemoteMessage(message));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New stickers are here", shadowOf(notification).getContentText());
        // The notification's PendingIntent is expected to open MainActivity.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
