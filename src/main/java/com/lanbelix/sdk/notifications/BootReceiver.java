/*
 * Starts the SDK foreground service from a broadcast unless the widget has already flagged itself
 * as started.
 */
package com.lanbelix.sdk.notifications;

import app.sdk.core.SdkCore;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class BootReceiver extends BroadcastReceiver {
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("TerraSDK", "BootReceiver.onReceive()");
        SharedPreferences sharedPreferences = context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE);
        // A missing "widget_start" entry reads as false, so when nothing has set the flag the
        // service is started.
        boolean widgetStart = sharedPreferences.getBoolean("widget_start", false);

        if (!widgetStart) {
            SdkCore.getInstance().startForegroundService();
        }
    }
}
