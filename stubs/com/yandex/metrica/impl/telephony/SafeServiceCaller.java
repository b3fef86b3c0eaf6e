package com.yandex.metrica.impl.telephony;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Stand-in for AppMetrica's internal safe system-service call: a missing service, or any failure
 * of the lookup (no permission, say), gives null.
 */
public final class SafeServiceCaller {

    public static Object call(ServiceLookup lookup, Context context, String serviceName, String whatFor,
                              String serviceClass) {
        try {
            Object service = context.getSystemService(serviceName);
            return service == null ? null : lookup.read(service);
        } catch (Throwable t) {
            Log.w("AppMetrica", "Exception while " + whatFor + " from " + serviceClass, t);
            return null;
        }
    }

    public static boolean isAtLeastApi(int api) {
        return Build.VERSION.SDK_INT >= api;
    }

    private SafeServiceCaller() {
    }
}
