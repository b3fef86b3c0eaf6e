package com.yandex.metrica.impl.telephony;

import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.SubscriptionInfo;

import com.yandex.metrica.DoNotInline;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

@TargetApi(23)
@DoNotInline
public final class SubscriptionInfoReader {
    public static final SubscriptionInfoReader INSTANCE = new SubscriptionInfoReader();

    public static final List<SimSubscription> getActiveSubscriptions(Context context) {
        List<SubscriptionInfo> subscriptionInfo = (List) SafeServiceCaller.call(ServiceLookup.LOOKUP, context, "telephony_subscription_service", "getting active subcription info list", "SubscriptionManager");
        // A null list from the service call yields an empty list rather than null.
        if (subscriptionInfo != null) {
            Iterable<SubscriptionInfo> infos = subscriptionInfo;
            List<SimSubscription> subscriptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(infos, 10));
            for (SubscriptionInfo info : infos) {
                CharSequence carrierName = info.getCarrierName();
                // On API 29 and above MCC and MNC come through SubscriptionInfoCompat, otherwise
                // from the int getters. Roaming is true only when getDataRoaming() returns 1, and
                // a null carrier name stays null.
                subscriptions.add(new SimSubscription(SafeServiceCaller.isAtLeastApi(29) ? SubscriptionInfoCompat.getMcc(info) : Integer.valueOf(info.getMcc()), SafeServiceCaller.isAtLeastApi(29) ? SubscriptionInfoCompat.getMnc(info) : Integer.valueOf(info.getMnc()), info.getDataRoaming() == 1, carrierName != null ? carrierName.toString() : null));
            }
            return subscriptions;
        }
        return CollectionsKt.emptyList();
    }

    private SubscriptionInfoReader() {
    }
}
