package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play Billing's client (a billing service that cannot be had here). It
 * connects, but this store sells nothing and takes no payment: it knows only the products and
 * purchases that a test's own calls put in it, and every purchase flow ends unpaid.
 */
public class BillingClient {
    private static final Map<String, ProductDetails> products = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static String lastLaunched;
    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests: a product the store offers, at a formatted price. */
    public static void addProduct(String productId, String formattedPrice) {
        products.put(productId, new ProductDetails(productId, productId + "_offer", formattedPrice));
    }

    /** For tests: a purchase the store holds for this user. */
    public static void addPurchase(Purchase purchase) {
        purchases.add(purchase);
    }

    /** For tests: the product of the last purchase flow started. */
    public static String getLastLaunchedProduct() {
        return lastLaunched;
    }

    /** For tests: the store as it was, with nothing for sale or bought. */
    public static void reset() {
        products.clear();
        purchases.clear();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        // Calls back with OK before returning and never reports a disconnect, unlike the library,
        // which connects to the Play service and answers later.
        stateListener.onBillingSetupFinished(ok());
    }

    public void endConnection() {
        connected = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        return connected ? ok() : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            if (products.containsKey(product.productId)) found.add(products.get(product.productId));
        }
        responseListener.onProductDetailsResponse(ok(), found);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(ok(), new ArrayList<>(purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) purchase.acknowledged = true;
        }
        responseListener.onAcknowledgePurchaseResponse(ok());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Opens no purchase screen here: the listener hears USER_CANCELED at once, while the
        // library shows the purchase flow and returns OK once it has started.
        lastLaunched = params.products.get(0).productDetails.getProductId();
        BillingResult canceled = new BillingResult(BillingResponseCode.USER_CANCELED, "no payment can be made here");
        listener.onPurchasesUpdated(canceled, null);
        return canceled;
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            // Does nothing in this stub, unlike the library, whose build() throws when pending
            // purchases were not enabled.
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
