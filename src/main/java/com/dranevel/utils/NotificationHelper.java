package com.dranevel.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts status bar notifications under one notification id; a new one replaces the previous.
 */
public class NotificationHelper {

    private final Context context;
    private final int notificationId;
    private final NotificationManager manager;

    public NotificationHelper(Context context, int notificationId) {
        this.context = context.getApplicationContext();
        this.notificationId = notificationId;
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * @param sound   play the default sound
     * @param vibrate vibrate with the default pattern
     * @param ongoing keep the notification until the app removes it; otherwise a tap removes it
     */
    public void show(PendingIntent contentIntent, int smallIcon, String ticker, String title, String text,
                     boolean sound, boolean vibrate, boolean ongoing) {
        if (manager == null) {
            return;
        }
        // Channel settings cannot change once created, so each sound/vibrate pairing has its own.
        String channelId = "notice" + (sound ? "_sound" : "") + (vibrate ? "_vibrate" : "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(channelId) == null) {
            NotificationChannel channel = new NotificationChannel(channelId, "通知",
                    sound || vibrate ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(vibrate);
            if (!sound) {
                channel.setSound(null, null);
            }
            manager.createNotificationChannel(channel);
        }
        int defaults = Notification.DEFAULT_LIGHTS;
        if (sound) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis())
                .setDefaults(defaults)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        manager.notify(notificationId, builder.build());
    }
}
