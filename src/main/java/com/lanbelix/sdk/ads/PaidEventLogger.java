/*
 * Turns ad paid events from banners and interstitials into one paid_ad_impression analytics event,
 * then passes the raw values on to an optional listener. Both public entry points share
 * logPaidEvent, so the bundle has the same layout for each ad format. Logging always happens
 * before the listener is notified.
 */
package com.lanbelix.sdk.ads;

import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.lanbelix.sdk.api.TerraApiClient;

import app.analytics.EventDispatcher;

public class PaidEventLogger {
    private final EventDispatcher analytics;
    private final TerraApiClient apiClient;
    private final PaidEventListener listener;

    public PaidEventLogger(EventDispatcher analytics,
                           TerraApiClient apiClient,
                           PaidEventListener listener) {
        this.analytics = analytics;
        this.apiClient = apiClient;
        this.listener = listener;
    }

    private void logPaidEvent(String adUnitId, AdValue adValue, ResponseInfo responseInfo) {
        // Converts micros to whole units, so 2,500 micros becomes 0.0025. The unit is whatever
        // currency code the AdValue carries, and that code is stored next to the value.
        double valueInUSD = adValue.getValueMicros() / 1000000.0;
        Bundle bundle = new Bundle();
        bundle.putString("adUnit", adUnitId);
        bundle.putString("currency", adValue.getCurrencyCode());
        bundle.putDouble("value", valueInUSD);
        bundle.putLong("valueMicros", adValue.getValueMicros());
        bundle.putInt("precision", adValue.getPrecisionType());

        // The micros and the unit id are written again under lower-case keys, so consumers reading
        // either spelling find them.
        bundle.putLong("valuemicros", adValue.getValueMicros());
        bundle.putString("adunitid", adUnitId);
        // Without response info, the provider and network keys are left out. When it is present,
        // both keys carry the mediation adapter class name.
        if (responseInfo != null) {
            bundle.putString("provider", responseInfo.getMediationAdapterClassName());
            bundle.putString("network", responseInfo.getMediationAdapterClassName());
        }

        analytics.onEventWithBundle("paid_ad_impression", bundle);
    }

    /**
     * A null listener only skips the forwarding step; the analytics event is still logged.
     */
    public void onBannerPaid(AdView adView, String adUnitId, AdValue adValue, ResponseInfo responseInfo) {
        logPaidEvent(adUnitId, adValue, responseInfo);
        if (listener != null) listener.onBannerPaid(adView, adUnitId, adValue, responseInfo);
    }

    public void onInterstitialPaid(InterstitialAd interstitialAd, String adUnitId, AdValue adValue, ResponseInfo responseInfo) {
        logPaidEvent(adUnitId, adValue, responseInfo);
        if (listener != null)
            listener.onInterstitialPaid(interstitialAd, adUnitId, adValue, responseInfo);
    }

    /**
     * Receives each paid event after its analytics event has been dispatched, with the same
     * arguments the logger got.
     */
    public interface PaidEventListener {
        void onBannerPaid(AdView adView, String adUnitId, AdValue adValue, ResponseInfo responseInfo);

        void onInterstitialPaid(InterstitialAd interstitialAd, String adUnitId, AdValue adValue, ResponseInfo responseInfo);
    }
}
