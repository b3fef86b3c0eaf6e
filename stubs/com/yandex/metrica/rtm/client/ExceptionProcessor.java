package com.yandex.metrica.rtm.client;

import android.content.Context;
import android.util.Log;

/** Stand-in for AppMetrica's RTM exception processor: logs each exception it is given. */
public class ExceptionProcessor {

    public ExceptionProcessor(Context context, CrashesDirectoryProvider provider) {
    }

    public void onException(String message, Throwable throwable) {
        Log.w("AppMetricaRtm", message, throwable);
    }
}
