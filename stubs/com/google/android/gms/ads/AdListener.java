package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (an ad service that cannot be had here): the banner's events. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdImpression() {
    }

    public void onAdOpened() {
    }
}
