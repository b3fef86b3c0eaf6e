/*
 * Each broadcast does three things in order: it builds one intent for the configured popup
 * activity, posts a notification whose tap sends that same intent, then starts the activity at
 * once. The receiver has no no-argument constructor, so it can only be registered from code, not
 * in the manifest.
 */
package com.lanbelix.sdk.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import screenconfig.ChargingActivityConfig;

/**
 * On power connected, shows the app's charging popup (the activity its charging config names)
 * with its text, button and icon, and a notification that opens it again; the popup cancels that
 * notification when it closes.
 */
public class ChargingReceiver extends BroadcastReceiver {
    /**
     * This one value serves as the notification id, the PendingIntent request code and the
     * "notifyID" extra, so the popup receives the id of the notification that reopens it.
     */
    static final int NOTIFICATION_ID = 2207;
    private static final String CHANNEL = "charging";
    private final ChargingActivityConfig config;

    public ChargingReceiver(ChargingActivityConfig config) {
        this.config = config;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // NEW_TASK is required because a receiver's context is not an activity.
        Intent popup = new Intent(context, config.getActivityClass())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("ACTIVITY_BODY", context.getString(config.getChargingText()))
                .putExtra("ACTIVITY_BUTTON", context.getString(config.getScanCodesText()))
                .putExtra("ACTIVITY_ICON", config.getChargingIcon())
                .putExtra("notifyID", NOTIFICATION_ID);
        // Channels exist only from Android 8; creating one that already exists adds no second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, context.getString(config.getChargingText()),
                            NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
        // its extras.
        PendingIntent reopen = PendingIntent.getActivity(context, NOTIFICATION_ID, popup,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Reusing the same id replaces an earlier charging notification instead of stacking a
        // second one.
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(config.getChargingIcon())
                .setContentTitle(context.getString(config.getChargingText()))
                .setContentIntent(reopen)
                .setAutoCancel(true)
                .build());
        context.startActivity(popup);
    }
}
