package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (an ad service that cannot be had here): told when an ad earned money. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue value);
}
