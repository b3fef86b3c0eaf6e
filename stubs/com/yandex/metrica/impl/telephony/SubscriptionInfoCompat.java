package com.yandex.metrica.impl.telephony;

import android.annotation.TargetApi;
import android.telephony.SubscriptionInfo;

/** Stand-in for AppMetrica's internal reading of the API 29 MCC and MNC strings as numbers. */
@TargetApi(29)
public final class SubscriptionInfoCompat {

    public static Integer getMcc(SubscriptionInfo info) {
        return toInteger(info.getMccString());
    }

    public static Integer getMnc(SubscriptionInfo info) {
        return toInteger(info.getMncString());
    }

    private static Integer toInteger(String code) {
        try {
            return code == null ? null : Integer.valueOf(code);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private SubscriptionInfoCompat() {
    }
}
