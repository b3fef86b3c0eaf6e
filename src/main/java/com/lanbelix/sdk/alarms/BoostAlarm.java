/*
 * On any broadcast it receives, it resets the boost manager held by the SDK core's manager
 * provider; it never reads the intent's action or extras.
 */
package com.lanbelix.sdk.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.sdk.core.SdkCore;

/**
 * Fires 20 minutes after a boost and ends its active state, so the next boost frees memory again.
 */
public class BoostAlarm extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SdkCore.getInstance().getManagerProvider().getBoostManager().reset();
    }
}
