package com.android.billingclient.api;

/** Stand-in for Google Play Billing (a billing service that cannot be had here): told of the products found. */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, java.util.List<ProductDetails> details);
}
