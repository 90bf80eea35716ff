/*
 * Tells whether notifications can be posted and asks for the right to post them. On Android 13 and
 * later, both go through the POST_NOTIFICATIONS runtime permission. Earlier versions only report
 * the app's notification setting and never ask.
 */
package com.db.nascorp.demo.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Whether the app may post notifications, and the request for it (a runtime permission from
 * Android 13 on).
 */
public class NotificationPermissionHelper {

    /**
     * This code comes back in the activity's onRequestPermissionsResult, which tells this
     * request's result apart from others.
     */
    public static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 1101;

    public static boolean isNotificationPermissionAllowed(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void requestNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_PERMISSION_REQUEST_CODE);
        }
    }
}
