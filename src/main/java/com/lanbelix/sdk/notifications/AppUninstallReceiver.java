/*
 * Forwards every broadcast it receives, whatever its action, to the SDK push registry's uninstall
 * handler.
 */
package com.lanbelix.sdk.notifications;

import app.sdk.core.SdkCore;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppUninstallReceiver extends BroadcastReceiver {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        SdkCore.getInstance().getPushRegistry().handleUninstall(intent);
    }
}
