package com.android.billingclient.api;

/** Stand-in for Google Play Billing (a billing service that cannot be had here): told of the purchases held. */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, java.util.List<Purchase> purchases);
}
