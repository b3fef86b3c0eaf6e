package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/** Stand-in for Google Mobile Ads (an ad service that cannot be had here): a full-screen ad. Showing it reports shown and impression; dismiss() closes it. */
public class InterstitialAd {
    private final ResponseInfo responseInfo = new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");
    private static InterstitialAd shown;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        com.google.android.gms.ads.MobileAds.answer(
                () -> callback.onAdLoaded(new InterstitialAd()), callback::onAdFailedToLoad);
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return paidListener;
    }

    /** For tests: the ad on screen now, if any. */
    public static InterstitialAd getShown() {
        return shown;
    }

    public void show(Activity activity) {
        // Reports shown each time it is called here, unlike the library, where a second show fails
        // through onAdFailedToShowFullScreenContent.
        shown = this;
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }

    /** For tests: the user closes the ad. */
    public void dismiss() {
        shown = null;
        if (callback != null) callback.onAdDismissedFullScreenContent();
    }
}
