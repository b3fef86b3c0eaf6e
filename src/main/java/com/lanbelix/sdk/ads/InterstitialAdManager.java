/*
 * Loads and shows one AdMob interstitial at a time, and is itself the load callback, so results of
 * InterstitialAd.load arrive in onAdLoaded or onAdFailedToLoad. loadInterstitial stores a caller's
 * callback and a show-after-load flag in fields that those callbacks read later, and any later
 * call overwrites both. A loaded ad is kept until shown. After it is dismissed or fails to show,
 * the field is cleared and a new background load starts. Loads are refused while the
 * ActivityLifecycle reports not resumed.
 */
package com.lanbelix.sdk.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.concurrent.TimeUnit;

import app.analytics.AdEvents;

public class InterstitialAdManager extends InterstitialAdLoadCallback {
    private final String adUnitId;
    /**
     * Delay before a load that was asked to show reports interstitial_timeout, unless it loaded or
     * was shown first: 10 s, which is 10000 ms.
     */
    private static final long timeoutMillis = TimeUnit.SECONDS.toMillis(10L);
    /**
     * Counts consecutive load failures; only onAdLoaded resets it.
     */
    private int retryCount = 0;
    private InterstitialAd interstitialAd;
    /**
     * loading stops a second InterstitialAd.load from starting while one is in flight.
     */
    private boolean showAfterLoad;private boolean loading = false;
    private final AdHost host;private final ActivityLifecycle lifecycle;
    /**
     * new Handler() binds to the Looper of the thread that constructs the manager. Each
     * removeCallbacksAndMessages(null) below clears all pending timeout reports at once.
     */
    private final Handler handler = new Handler();
    private AdCallback listener;

    public InterstitialAdManager(AdHost host, ActivityLifecycle fragment, String adUnitId) {
        this.lifecycle = fragment;
        this.host = host;
        this.adUnitId = adUnitId;
    }

    private void reportTimeout(){
        Bundle bundle = new Bundle();
        bundle.putString("ad_unit_id", this.adUnitId);
        this.host.getEventDispatcher().onEventWithBundle("interstitial_timeout", bundle);
    }
    private void reportPaidEvent(InterstitialAd ad, ResponseInfo info, AdValue value){
        this.host.getPaidEventLogger().onInterstitialPaid(ad, adUnitId, value, info);
    }

    /**
     * Runs after a dismissal, after a failed show, or after a show skipped while paused. The used
     * ad is dropped, the callback is told, and a background load starts with no callback and no
     * show flag.
     */
    private void resetAndNotifyClosed(){
        this.interstitialAd = null;
        if (this.listener != null) listener.onAdClosed();
        loadInterstitial(false, null);
    }

    private void showAd(){
        this.interstitialAd.show(this.host.getActivity());
    }

    private void displayInterstitial() {
        if (this.interstitialAd != null) {
            Log.d("TerraSDK", "displayInterstitial");
            // onAdShown is sent before the resumed check, so the callback hears it even when the
            // ad is then dropped instead of shown.
            AdCallback adCallback = this.listener;
            if (adCallback != null) adCallback.onAdShown();
            // When the activity is not resumed, the loaded ad is not kept: after 100 ms
            // resetAndNotifyClosed discards it.
            if (this.lifecycle.isActivityResumed()) {
                Log.d("TerraSDK", "displayInterstitial: application is resumed");
                // The callbacks are set before show, so both dismissal and failure lead to
                // resetAndNotifyClosed, which starts the next load.
                this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        host.getAdEvents().logAdClick(AdEvents.AdType.INTERSTITIAL, adUnitId);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        Log.d("TerraSDK", "onInterAdClosed");

                        resetAndNotifyClosed();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        Log.d("TerraSDK", "displayInterstitial: onAdFailedToShowFullScreenContent " + adError.getMessage());

                        resetAndNotifyClosed();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        host.getAdEvents().logAdImpression(AdEvents.AdType.INTERSTITIAL, adUnitId);

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        // Clears the field once the ad is visible, so isLoaded turns false and the
                        // same ad is never shown twice.
                        interstitialAd = null;
                        Log.d("TerraSDK", "displayInterstitial: onAdShowedFullScreenContent");

                    }
                });
                // Posted to the UI thread because the handler's thread may differ from it.
                this.host.getActivity().runOnUiThread(() -> showAd());
                Log.d("TerraSDK", "displayInterstitial: interstitial.show() has been called");
            } else {
                (new Handler()).postDelayed(() -> resetAndNotifyClosed(), 100L);
            }
        } else {
            // No ad yet: asks for a load that shows itself when ready and keeps the current
            // callback.
            loadInterstitial(true, this.listener);
        }

    }

    public void loadInterstitial(boolean showAfterLoaded, AdCallback listener) {
        Log.d("TerraSDK", "loadInterstitial(), showAfterLoaded=" + showAfterLoaded + " adUnit=" + adUnitId);

        // Out of lifecycle the callback fails at once, and the stored callback and flag stay
        // unchanged.
        if (!this.lifecycle.isActivityResumed()) {
            Log.d("TerraSDK", "loadInterstitial() called out of Lifecycle");
            if (listener != null) listener.onAdFailed();
        } else {
            // Both fields are overwritten on every resumed call, even while a load is in flight,
            // so the latest caller's callback and flag apply when that load finishes.
            this.listener = listener;
            this.showAfterLoad = showAfterLoaded;
            // reports a timeout unless the ad loads first
            if (this.showAfterLoad) this.handler.postDelayed(() -> reportTimeout(), timeoutMillis);
            InterstitialAd ad = this.interstitialAd;
            // Three cases: with no ad and no load running, a load starts; with an ad and a show
            // request, the ad is shown; otherwise, while loading or with an ad but no show
            // request, nothing more happens.
            if (ad == null && !this.loading) {
                AdRequest adRequest = AdRequestFactory.createAdRequestBuilder(this.host.getActivity()).build();
                InterstitialAd.load(this.host.getActivity(), this.adUnitId, adRequest, this);
                this.loading = true;
            } else if (ad != null && showAfterLoaded) {
                // Shown at once, so the timeout posted above is not reported.
                handler.removeCallbacksAndMessages(null);
                this.displayInterstitial();
            }
        }

    }

    public boolean isLoaded() {
        return interstitialAd != null;
    }

    public void clearListener(){
        this.listener = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        Log.d("TerraSDK", "onInterAdLoaded");
        this.interstitialAd = ad;
        this.loading = false;
        ResponseInfo info = ad.getResponseInfo();
        // The paid-event listener captures this ad's response info, so revenue is logged with the
        // unit id.
        interstitialAd.setOnPaidEventListener(value -> reportPaidEvent(ad, info, value));
        retryCount = 0;
        // The load finished, so pending timeout reports are cancelled.
        handler.removeCallbacksAndMessages(null);
        if (this.showAfterLoad) {
            displayInterstitial();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.d("TerraSDK", "onInterAdFailed");
        loading = false;
        int errorCode = adError.getCode();
        Bundle bundle = new Bundle();
        bundle.putInt("error_code", errorCode);
        // Every failure is reported with its code, including failures that are later retried.
        host.getEventDispatcher().onEventWithBundle("failed_load_inter", bundle);
        ConnectivityManager cm = (ConnectivityManager) this.host.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // A null active network is handled like a connected one and goes to the retry path. Only a
        // known but disconnected network fails at once.
        if (activeNetworkInfo == null || activeNetworkInfo.isConnected()) {
            // An invalid request is final. retryCount resets only on success, so there are at most
            // three immediate retries, and later failures stop at once until a load succeeds.
            if(errorCode==AdRequest.ERROR_CODE_INVALID_REQUEST || retryCount>= 3){
                handler.removeCallbacksAndMessages(null);
                if (listener != null) listener.onAdFailed();
                Log.d("TerraSDK", "Wasn't able to load ad at all");
            }else {
                this.retryCount++;Bundle retryBundle = new Bundle();
                retryBundle.putInt("retry", retryCount);
                host.getEventDispatcher().onEventWithBundle("inter_retrying_to_load", retryBundle);
                // Retries at once with the stored flag and callback. If showing was requested,
                // this posts another timeout report, which onAdLoaded or a final failure later
                // clears.
                loadInterstitial(showAfterLoad, listener);
                Log.d("TerraSDK", "Retrying to load ad " + this.retryCount + " time");
            }
        } else {
            handler.removeCallbacksAndMessages(null);
           if (listener != null) listener.onAdFailed();
        }


    }

    /**
     * Starts a background load only when none is running. Because it passes false and a null
     * callback, it also clears any stored show request and callback. With an ad already loaded it
     * does nothing more.
     */
    public void ensureLoaded(){
        if (!loading) loadInterstitial(false, null);
    }

    /**
     * Supplied through loadInterstitial. onAdClosed also follows a show that was skipped because
     * the activity was not resumed.
     */
    public interface AdCallback{
        void onAdFailed();
        void onAdShown();
        void onAdClosed();
    }
}
