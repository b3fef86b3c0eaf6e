/*
 * Builds the ad stack for one activity. The constructor registers test device ids with the Mobile
 * Ads SDK, initializes it, and creates one AdHost that every manager shares. The banner manager,
 * the interstitial manager and the BillingManager are each created on first request and then
 * reused. Interstitial preloading depends on the BillingManager: while its isReady reports true,
 * preloadInterstitial starts no load.
 */
package com.lanbelix.sdk.ads;

import app.sdk.core.GlobalFlags;
import app.sdk.core.Initializable;
import app.sdk.core.SdkCore;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.lanbelix.sdk.api.NativeDtLibrary;

import java.util.ArrayList;
import java.util.List;

import billing.BillingManager;

public class AdSdk implements Initializable {

    private BannerAdManager bannerManager;
    private final Activity activity;
    private InterstitialAdManager interstitialManager;
    private BillingManager appOpenManager;
    private final AdHost host;
    private final ActivityLifecycle lifecycle;
    private final NativeDtLibrary decoder;
    private final AdsConfig adsConfig;

    public AdSdk(Activity activity, ActivityLifecycle lifecycle, PaidEventLogger.PaidEventListener adsAnalytics) {
        this.activity = activity;
        this.lifecycle = lifecycle;
        // The first id is always registered; the other five are added only when
        // GlobalFlags.isEnabled returns true.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        if (GlobalFlags.isEnabled()) {
            testDeviceIds.add("29C5AE01E2F9F830E9EC3EEC54B43886");
            testDeviceIds.add("24212F4C7BA68812247346485CDC6E79");
            testDeviceIds.add("DB27AF83FFBCA305382A7B2EB17B1BFE");
            testDeviceIds.add("654D6F173DD6830854D07732E1D8FDAB");
            testDeviceIds.add("DAAA65727712BA73B9A0BE2188F5635F");
        }
        adsConfig = SdkCore.getInstance().getAdsConfig();

        decoder = new NativeDtLibrary();

        // Set your test devices. Check your logcat output for the hashed device ID to
// get test ads on a physical device. e.g.
        RequestConfiguration config = new RequestConfiguration
                .Builder()
                .setTestDeviceIds(testDeviceIds)
                .build();
        // The configuration is set before initialize, and it applies globally to later ad
        // requests.
        MobileAds.setRequestConfiguration(config);
        MobileAds.initialize(activity);

        this.host = new AdHost(activity, adsAnalytics);
    }

    @Override
    public void run() {

    }

    public BannerAdManager getBannerManager() {
        // Created on the first call and cached, so every caller gets the same banner manager and
        // host.
        if (bannerManager == null) {
            Activity activity = this.host.getActivity();
            this.bannerManager = new BannerAdManager(activity, this.host);
        }

        return this.bannerManager;
    }

    public boolean isAppOpenAvailable(){
        if(appOpenManager==null)getAppOpenManager();
        // After the call above getAppOpenManager has always assigned the field, so this reports
        // BillingManager.isReady.
        return appOpenManager!=null?appOpenManager.isReady():false;
    }

    public InterstitialAdManager getInterstitialManager() {
        if (interstitialManager == null) {
            Activity activity = this.host.getActivity();
            // The unit id from AdsConfig goes through decoder.admobDecode with the activity before
            // use. The lifecycle is passed so the manager can refuse loads while the activity is
            // not resumed.
            this.interstitialManager = new InterstitialAdManager(this.host, this.lifecycle, decoder.admobDecode(adsConfig.getInterstitialUnitId(),activity));
        }

        return this.interstitialManager;
    }

    public void preloadInterstitial(){
        // Skips preloading while the BillingManager reports ready. Otherwise it starts a
        // background load, unless one is already running.
        if(!isAppOpenAvailable())getInterstitialManager().ensureLoaded();
    }

    public boolean isInterstitialReady() {
        return getInterstitialManager().isLoaded();
    }

    /**
     * Shows an interstitial: the loaded one, or the next one once it loads.
     */
    public void showInterstitial() {
        // The null callback replaces any callback stored by an earlier load call, so no AdCallback
        // hears of this show.
        getInterstitialManager().loadInterstitial(true, null);
    }

    /**
     * A step of the feature chain begins: the interstitial for its end is prepared.
     */
    public void onFlowStep() {
        preloadInterstitial();
    }

    public BillingManager getAppOpenManager() {
        if (appOpenManager == null) {
            // Built on the first call from SdkCore's api service, attribution store and event
            // dispatcher, then reused.
            appOpenManager = new BillingManager(activity, SdkCore.getInstance().getApiService(), SdkCore.getInstance().getAttributionStore(), SdkCore.getInstance().getEventDispatcher());
        }
        return appOpenManager;
    }
}
