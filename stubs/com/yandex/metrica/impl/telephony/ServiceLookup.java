package com.yandex.metrica.impl.telephony;

import android.annotation.TargetApi;
import android.telephony.SubscriptionManager;

/**
 * Stand-in for AppMetrica's internal telephony lookup: what to read from a system service.
 * LOOKUP reads the active subscriptions from the SubscriptionManager.
 */
public interface ServiceLookup {
    @TargetApi(22)
    ServiceLookup LOOKUP = service -> ((SubscriptionManager) service).getActiveSubscriptionInfoList();

    Object read(Object service) throws Throwable;
}
