package com.android.billingclient.api;

/** Stand-in for Google Play Billing (a billing service that cannot be had here): told how a connection ended. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
    void onBillingServiceDisconnected();
}
