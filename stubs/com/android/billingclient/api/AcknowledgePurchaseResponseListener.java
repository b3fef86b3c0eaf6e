package com.android.billingclient.api;

/** Stand-in for Google Play Billing (a billing service that cannot be had here): told how an acknowledgement ended. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
