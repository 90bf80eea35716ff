/*
 * Runs as a started service that moves itself to the foreground on every start command and posts
 * an ongoing notification whose tap opens MainActivity. On Android O and later it first registers
 * a high-importance notification channel under the same id the notification builder uses. Binding
 * is refused, so clients can only start it.
 */
package com.db.nascorp.demo.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.db.nascorp.demo.MainActivity;
import com.db.nascorp.demo.R;

public class BackgroundService extends Service {
    /**
     * Id handed to startForeground; posting again under the same id replaces the notification
     * instead of adding a second one.
     */
    private static final int NOTIF_ID = 1;
    /**
     * The same id serves both to create the channel and to build the notification, so the two must
     * stay equal.
     */
    private static final String NOTIF_CHANNEL_ID = "fcm_default_channel";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start command, so repeated starts rebuild the channel and the
        // notification; re-creating a channel with an existing id only updates its name and
        // description.
        startForegroundService();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startForegroundService() {
        // Display a notification to indicate that the service is running.
        Intent notificationIntent = new Intent(this, MainActivity.class);
        int flags;
        // Immutability must be declared for PendingIntents on recent Android versions, and the
        // intent is never filled in later.
        flags = PendingIntent.FLAG_IMMUTABLE;

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, flags);

        // Notification channels exist only from API 26, so older devices skip registration and
        // NotificationCompat ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(NOTIF_CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        Notification notification = new NotificationCompat.Builder(this, NOTIF_CHANNEL_ID)
                .setOngoing(true)
                .setSmallIcon(R.drawable.app_logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Service is running in the background")
                .setContentIntent(pendingIntent)
                .build();

        // Promotes the service to the foreground, tying it to the ongoing notification.
        startForeground(NOTIF_ID, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind request.
        return null;
    }
}
