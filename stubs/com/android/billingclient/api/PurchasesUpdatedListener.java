package com.android.billingclient.api;

/** Stand-in for Google Play Billing (a billing service that cannot be had here): told of purchases made or failed. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, java.util.List<Purchase> purchases);
}
