package billing;

import app.analytics.AttributionStore;
import app.analytics.EventDispatcher;

import app.sdk.core.GlobalFlags;
import app.sdk.core.Initializable;

import LjeB7CGDCJJoRGyQ8sB4.pbdm4ntkErGl5nzDq5wE6r;
import LjeB7CGDCJJoRGyQ8sB4.xb0EBWv6im4GjXAHX8LreFLsPmj;

import Ys25XCoowpDq.Ohvai0HiLg;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanbelix.sdk.R;
import com.lanbelix.sdk.api.TerraApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class BillingManager implements Initializable {

    private final Set<ReadyListener> listeners = new HashSet<>();
    private final Map<String, ProductDetails> productDetailsMap = new HashMap<>();
    private final HashMap<String, String> offerTokens = new HashMap<>();
    private final Activity activity;
    private final BillingClient billingClient;
    private final PurchaseStore purchaseStore;
    private final Ys25XCoowpDq.yk85chC0VCUylk3r acknowledgeListener = this::logAcknowledgeResult;
    private final EventDispatcher messageLogger;
    private final AttributionStore productConfig;
    private final TerraApiClient paymentCallback;
    private final BillingHelper billingHelper;

    private OffersCallback initListener = null;
    private f2ClcTRdLZC4NL.yk85chC0VCUylk3r connectionDisposable;
    private f2ClcTRdLZC4NL.yk85chC0VCUylk3r productQueryDisposable;
    private boolean connected;
    private int connectionRetryCount = 0;
    private int productRetryCount = 0;
    private boolean initialized;

    public interface ReadyListener {
        void onReady();
    }

    public interface OffersCallback {
        void onOffers(HashMap<String, String> purchase);
    }

    private interface PurchasesCallback {
        void onPurchases(List<Purchase> purchases);
    }

    public interface TokenCallback {
        void onToken(String token);
    }

    private static final ArrayList<QueryProductDetailsParams.Product> subscriptionProducts = new ArrayList<>();

    static {
        subscriptionProducts.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("weekly")
                .setProductType("subs")
                .build());
        subscriptionProducts.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("yearly")
                .setProductType("subs")
                .build());
        subscriptionProducts.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId("one_time_offer")
                .setProductType("subs")
                .build());
    }

    public BillingManager(Activity activity,
                          TerraApiClient paymentCallback,
                          AttributionStore productConfig,
                          EventDispatcher messageLogger) {
        this.activity = activity;
        this.paymentCallback = paymentCallback;
        this.productConfig = productConfig;
        this.messageLogger = messageLogger;
        billingHelper = new BillingHelper(activity);
        purchaseStore = new PurchaseStore(billingHelper);

        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener((result, purchases) -> onPurchasesUpdated(result, purchases))
                .build();
    }

    private static void deliverProducts(PurchasesCallback callback, BillingResult result, List list) {
        callback.onPurchases(list);
    }

    private void startConnection(LjeB7CGDCJJoRGyQ8sB4.yk85chC0VCUylk3r emitter) throws Exception {
        billingClient.startConnection(new Ys25XCoowpDq.YojwWybihp78Tmw5Js3H8QCgvd() {
            @Override
            public void EX4dtBy5nn6vHvO(BillingResult result) {
                log("BillingManager connection success");
                connectionRetryCount = 0;
                connected = true;
                if (!emitter.EX4dtBy5nn6vHvO()) {
                    emitter.onComplete();
                }
            }

            @Override
            public void fqn1zVaVGee5B7voBKYKuUZhr() {
                log("BillingManager connection failed");
                connected = false;
                if (!emitter.EX4dtBy5nn6vHvO()) {
                    emitter.onError(new IllegalStateException("retry"));
                }
            }
        });
    }

    private void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            processPurchase(purchase);
        }

        if (purchases.isEmpty()) {
            notifyNotReady();
        } else {
            Set<String> activeSubs = purchaseStore.getKnownProductIds();
            boolean anyActiveSubAdded = false;
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        && !activeSubs.contains(purchase.getProducts().get(0))) {
                    anyActiveSubAdded = true;
                }
            }

            if (anyActiveSubAdded) {
                notifyListenersReady();
            } else {
                notifyNotReady();
            }

            processPurchases(purchases);
        }
    }

    private void queryProductDetails(xb0EBWv6im4GjXAHX8LreFLsPmj emitter) throws Exception {
        QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder()
                .setProductList(subscriptionProducts);
        billingClient.queryProductDetailsAsync(params.build(),
                (result, productDetailsList) -> onProductDetailsResponse(emitter, result, productDetailsList));
    }

    private void logAcknowledgeResult(BillingResult result) {
        log("PaymentManager acknowledgePurchase: " + result.getResponseCode() + " " + result.getDebugMessage());
    }

    private void connect() {
        if (connectionDisposable != null) return;
        log("BillingManager connection started");

        connectionDisposable = LjeB7CGDCJJoRGyQ8sB4.ERtHFcN88Pe6Utpms.fqn1zVaVGee5B7voBKYKuUZhr(emitter -> startConnection(emitter))
                .Az8e8AsZc7Yb3v80CcDiS0HDY8(errors -> connectionRetry(errors))
                .tpk3q9wF9a43k4(IRcf8vl8jdgme2Jd2kW.ERtHFcN88Pe6Utpms.fqn1zVaVGee5B7voBKYKuUZhr())
                .lDIgC0NmCJKpT(ewC6y7Lk1K5.ERtHFcN88Pe6Utpms.EX4dtBy5nn6vHvO())
                .xGciLlUAfBLBrpaZckvfiTaGQlmiz(
                        () -> retryConnect(),
                        e -> logConnectionFailure(e)
                );
    }

    private void notifyNotReady() {
        billingHelper.setSubscribed(false);
    }

    private void retryConnect() throws Exception {
        connectionDisposable = null;
        startProductQuery();
        restorePurchases();
    }

    private void onProductDetailsResponse(xb0EBWv6im4GjXAHX8LreFLsPmj emitter, BillingResult result, List list) {
        if (result.getResponseCode() == 0) {
            log("BillingManager querying Product details success");
            productRetryCount = 0;
            if (!emitter.EX4dtBy5nn6vHvO()) {
                emitter.onSuccess(list);
            }
        } else {
            log("BillingManager querying Product details failed");
            messageLogger.logEvent("query products failed: " + result.getResponseCode());
            if (!emitter.EX4dtBy5nn6vHvO()) {
                emitter.onError(new IllegalStateException("retry"));
            }
        }
    }

    private rQqw9JyJD0BblLn.ERtHFcN88Pe6Utpms retryProductQuery(LjeB7CGDCJJoRGyQ8sB4.nGGnLGFmn2aHVBeLWPzrYHY errors) throws Exception {
        return errors.xGciLlUAfBLBrpaZckvfiTaGQlmiz((POkhYKUcHfHnmp.nGGnLGFmn2aHVBeLWPzrYHY<Throwable, rQqw9JyJD0BblLn.ERtHFcN88Pe6Utpms>) e -> productRetryDelay(e));
    }

    private void log(String message) {
        if (GlobalFlags.isDebug()) {
            Log.d("TerraSDK", message);
        }
    }

    private void processPurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (!purchaseStore.isValidated(purchase.getPurchaseToken())) {
                purchaseStore.markValidated(purchase.getPurchaseToken());
                String user = productConfig.getPrimaryId();
                String user2 = productConfig.getSecondaryId();
                paymentCallback.validatePurchase(
                        purchase.getProducts().get(0),
                        purchase.getPurchaseToken(),
                        user,
                        user2,
                        valid -> onConsumeResult(purchase, valid));
            }
        }
    }

    private void disposeBillingClient() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    private void forgetPurchase(Purchase purchase) {
        purchaseStore.markReported(purchase.getPurchaseToken());
    }

    private void queryActivePurchases(PurchasesCallback callback) {
        billingClient.queryPurchasesAsync(
                Ohvai0HiLg.EX4dtBy5nn6vHvO().fqn1zVaVGee5B7voBKYKuUZhr("subs").EX4dtBy5nn6vHvO(),
                (result, purchases) -> deliverProducts(callback, result, purchases)
        );
    }

    private rQqw9JyJD0BblLn.ERtHFcN88Pe6Utpms connectionRetry(LjeB7CGDCJJoRGyQ8sB4.nGGnLGFmn2aHVBeLWPzrYHY errors) throws Exception {
        return errors.xGciLlUAfBLBrpaZckvfiTaGQlmiz((POkhYKUcHfHnmp.nGGnLGFmn2aHVBeLWPzrYHY<Throwable, rQqw9JyJD0BblLn.ERtHFcN88Pe6Utpms>) e -> connectionRetryDelay(e));
    }

    private void onProductsLoaded(List list) throws Exception {
        productDetailsMap.clear();
        offerTokens.clear();

        for (Object obj : list) {
            ProductDetails product = (ProductDetails) obj;
            productDetailsMap.put(product.getProductId(), product);
            offerTokens.put(product.getProductId(), product.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).EX4dtBy5nn6vHvO());
        }

        if (!initialized && initListener != null) {
            initListener.onOffers(offerTokens);
        }
        initialized = true;
        productQueryDisposable = null;
    }

    private rQqw9JyJD0BblLn.ERtHFcN88Pe6Utpms connectionRetryDelay(Throwable e) throws Exception {
        if (e instanceof IllegalStateException && Objects.equals(e.getMessage(), "retry")) {
            // Wait 3^n seconds before the next attempt.
            return LjeB7CGDCJJoRGyQ8sB4.nGGnLGFmn2aHVBeLWPzrYHY.ZkHg0voQB2gq1NJHYF((long) (StrictMath.pow(3, ++connectionRetryCount) * 1D), TimeUnit.SECONDS);
        } else {
            return LjeB7CGDCJJoRGyQ8sB4.nGGnLGFmn2aHVBeLWPzrYHY.lDIgC0NmCJKpT(e);
        }
    }

    private static void deliverFirstPurchaseToken(TokenCallback callback, List list) {
        callback.onToken(list.size() > 0 ? ((Purchase) list.get(0)).getProducts().get(0) : "");
    }

    private void notifyListenersReady() {
        billingHelper.setSubscribed(true);
        for (ReadyListener listener : listeners) {
            listener.onReady();
        }
    }

    @Override
    public void run() {
        connect();
    }

    public void addListener(ReadyListener listener) {
        listeners.add(listener);
    }

    public void setInitListener(OffersCallback callback) {
        this.initListener = callback;
        if (callback != null && initialized) {
            callback.onOffers(offerTokens);
        }
    }

    private rQqw9JyJD0BblLn.ERtHFcN88Pe6Utpms productRetryDelay(Throwable e) throws Exception {
        if (e instanceof IllegalStateException && Objects.equals(e.getMessage(), "retry")) {
            messageLogger.logEvent("query products try to retry");
            // Wait 3^n seconds before the next attempt.
            return LjeB7CGDCJJoRGyQ8sB4.nGGnLGFmn2aHVBeLWPzrYHY.ZkHg0voQB2gq1NJHYF((long) (StrictMath.pow(3, ++productRetryCount) * 1D), TimeUnit.SECONDS);
        } else {
            return LjeB7CGDCJJoRGyQ8sB4.nGGnLGFmn2aHVBeLWPzrYHY.lDIgC0NmCJKpT(e);
        }
    }

    private void logConnectionFailure(Throwable e) throws Exception {
        log("BillingManager connection failed completely");
    }

    public void queryPurchases(TokenCallback callback) {
        queryActivePurchases(list -> deliverFirstPurchaseToken(callback, list));
    }

    private void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == 0 && purchases != null && !purchases.isEmpty()) {
            handlePurchases(purchases);
        } else {
            restorePurchases();
        }
    }

    private void logProductQueryFailure(Throwable e) throws Exception {
        log("BillingManager querying Product details failed completely");
        messageLogger.logEvent("query products completely failed");
    }

    public boolean isSubscriptionsSupported() {
        return billingClient.isFeatureSupported("subscriptions").getResponseCode() == 0;
    }

    private void restorePurchases() {
        queryActivePurchases(list -> handlePurchases(list));
    }

    public void launchPurchaseFlow(String productId) {
        if (billingClient == null || !connected) {
            Toast.makeText(activity, activity.getString(R.string.billing_error), Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("billing_is_not_initialized"));
            return;
        }

        if (productDetailsMap.isEmpty() || productDetailsMap.get(productId) == null) {
            Toast.makeText(activity, activity.getString(R.string.billing_error), Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("billing_product_null"));
            return;
        }

        ProductDetails productDetails = productDetailsMap.get(productId);
        String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetailsMap.get(productId))
                        .setOfferToken(offerToken)
                        .build()
        );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    public boolean isReady() {
        log(String.valueOf(billingHelper.isSubscribed()));
        return billingHelper.isSubscribed();
    }

    private void onConsumeResult(Purchase purchase, boolean consumed) {
        if (!consumed) {
            purchaseStore.removeValidated(purchase.getPurchaseToken());
            restorePurchases();
        }
    }

    private void processPurchase(Purchase purchase) {
        // Acknowledge purchased items that are not acknowledged yet.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                && !purchase.isAcknowledged()) {

            Ys25XCoowpDq.ERtHFcN88Pe6Utpms acknowledgePurchaseParams =
                    Ys25XCoowpDq.ERtHFcN88Pe6Utpms.fqn1zVaVGee5B7voBKYKuUZhr()
                            .fqn1zVaVGee5B7voBKYKuUZhr(purchase.getPurchaseToken())
                            .EX4dtBy5nn6vHvO();

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
        }

        if (!purchaseStore.isReported(purchase.getPurchaseToken())) {
            String user = productConfig.getPrimaryId();
            String user2 = productConfig.getSecondaryId();
            paymentCallback.reportPurchase(
                    purchase.EX4dtBy5nn6vHvO(),
                    purchase.getProducts().get(0),
                    (int) (purchase.getPurchaseTime() / 1000L),
                    purchase.getPurchaseToken(),
                    user,
                    user2,
                    () -> forgetPurchase(purchase));
        }
    }

    private void startProductQuery() {
        log("BillingManager querying Product details started");
        if (productQueryDisposable != null) return;

        productQueryDisposable = pbdm4ntkErGl5nzDq5wE6r.WgdKB2wDGkmNZGCeR6YkGTP(emitter ->
                        queryProductDetails(emitter))
                .lDIgC0NmCJKpT(errors ->
                        retryProductQuery(errors))
                .c0E7yiB2zBdkkhUtk0cZgOpr(IRcf8vl8jdgme2Jd2kW
                        .ERtHFcN88Pe6Utpms
                        .fqn1zVaVGee5B7voBKYKuUZhr())
                .eGlARqY8kfs(ewC6y7Lk1K5
                        .ERtHFcN88Pe6Utpms
                        .EX4dtBy5nn6vHvO())
                .Az8e8AsZc7Yb3v80CcDiS0HDY8(
                        list -> onProductsLoaded(list),
                        e -> logProductQueryFailure(e)
                );
    }

    public void removeListener(ReadyListener listener) {
        listeners.remove(listener);
    }

    public void dispose() {
        if (connectionDisposable != null) {
            connectionDisposable.lDIgC0NmCJKpT();
            connectionDisposable = null;
        }

        if (productQueryDisposable != null) {
            productQueryDisposable.lDIgC0NmCJKpT();
            productQueryDisposable = null;
        }

        disposeBillingClient();
    }
}
