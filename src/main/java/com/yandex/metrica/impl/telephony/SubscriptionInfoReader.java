/*
 * Reads the device's active SIM subscriptions from the telephony subscription service and turns
 * each one into a SimSubscription holding MCC, MNC, a roaming flag and the carrier name. The
 * service query runs through SafeServiceCaller with ServiceLookup.LOOKUP, and the static method
 * keeps no state between calls.
 */
package com.yandex.metrica.impl.telephony;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.yandex.metrica.DoNotInline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@TargetApi(23)
@DoNotInline
public final class SubscriptionInfoReader {
    /**
     * The private constructor keeps this the only instance, though the reading method itself is
     * static.
     */
    public static final SubscriptionInfoReader INSTANCE = new SubscriptionInfoReader();

    public static final List<SimSubscription> getActiveSubscriptions(Context context) {
        // Unchecked cast: whatever the call returns is treated as a list of SubscriptionInfo.
        List<SubscriptionInfo> subscriptionInfo = (List) SafeServiceCaller.call(ServiceLookup.LOOKUP, context, "telephony_subscription_service", "getting active subcription info list", "SubscriptionManager");
        if (subscriptionInfo != null) {
            // Presized to the source list; one SimSubscription is added per SubscriptionInfo, in
            // the same order.
            List<SimSubscription> subscriptions = new ArrayList<>(subscriptionInfo.size());
            for (SubscriptionInfo info : subscriptionInfo) {
                CharSequence carrierName = info.getCarrierName();
                // On API 29 and above MCC and MNC come through SubscriptionInfoCompat, otherwise
                // from the int getters. Roaming is true only when getDataRoaming() returns
                // DATA_ROAMING_ENABLE, and a null carrier name stays null.
                subscriptions.add(new SimSubscription(SafeServiceCaller.isAtLeastApi(Build.VERSION_CODES.Q) ? SubscriptionInfoCompat.getMcc(info) : Integer.valueOf(info.getMcc()), SafeServiceCaller.isAtLeastApi(Build.VERSION_CODES.Q) ? SubscriptionInfoCompat.getMnc(info) : Integer.valueOf(info.getMnc()), info.getDataRoaming() == SubscriptionManager.DATA_ROAMING_ENABLE, carrierName != null ? carrierName.toString() : null));
            }
            return subscriptions;
        }
        // When the call yields null, callers get an immutable empty list rather than null.
        return Collections.emptyList();
    }

    private SubscriptionInfoReader() {
    }
}
