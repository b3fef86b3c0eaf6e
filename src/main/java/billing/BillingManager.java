/*
 * Manages Google Play subscription billing: it connects a BillingClient, loads product details for
 * three subscription ids, acknowledges and reports purchases, and keeps a subscribed flag in
 * BillingHelper. run() starts the chain: connect() retries the connection with growing delays, and
 * on success retryConnect() starts the product query and re-reads owned purchases. Purchases
 * arrive from the client's update listener or from queryPurchasesAsync and all pass through
 * handlePurchases, which acknowledges them, registers and verifies them through TerraApiClient,
 * and notifies ReadyListeners. PurchaseStore remembers which purchase tokens were already reported
 * or validated so repeat deliveries do not call the server twice.
 */
package billing;

import app.analytics.AttributionStore;
import app.analytics.EventDispatcher;

import app.sdk.core.GlobalFlags;
import app.sdk.core.Initializable;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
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

    /**
     * Held in a HashSet, so adding the same listener twice notifies it only once.
     */
    private final Set<ReadyListener> listeners = new HashSet<>();
    /**
     * Product id to ProductDetails, rebuilt on each product load; launchPurchaseFlow reads it and
     * refuses ids missing here.
     */
    private final Map<String, ProductDetails> productDetailsMap = new HashMap<>();
    /**
     * Product id to the formatted price of the first pricing phase of the first subscription
     * offer, handed to the OffersCallback.
     */
    private final HashMap<String, String> offerTokens = new HashMap<>();
    private final Activity activity;
    private final BillingClient billingClient;
    private final PurchaseStore purchaseStore;
    private final AcknowledgePurchaseResponseListener acknowledgeListener = this::logAcknowledgeResult;
    private final EventDispatcher messageLogger;
    private final AttributionStore productConfig;
    private final TerraApiClient paymentCallback;
    private final BillingHelper billingHelper;

    /**
     * Receives offerTokens once: at the first product load, or at once in setInitListener if
     * products are already loaded.
     */
    private OffersCallback initListener = null;
    /**
     * Non-null while a connection attempt chain is running; connect() uses it to avoid starting a
     * second chain.
     */
    private Disposable connectionDisposable;
    private Disposable productQueryDisposable;
    /**
     * Set by the client's setup callbacks; launchPurchaseFlow refuses to start a purchase while
     * false.
     */
    private boolean connected;
    /**
     * Exponent for the connection backoff; reset to 0 after a successful setup.
     */
    private int connectionRetryCount = 0;
    private int productRetryCount = 0;
    /**
     * Turns true after the first successful product load and stays true.
     */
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

    /**
     * The products asked for in every details query; all three are subscription ("subs") products.
     */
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

        // Pending purchases are enabled when building the client; every purchase update goes to
        // onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener((result, purchases) -> onPurchasesUpdated(result, purchases))
                .build();
    }

    /**
     * Forwards the list as is; the BillingResult is not checked, so on failure the callback gets
     * whatever list the client supplied.
     */
    private static void deliverProducts(PurchasesCallback callback, BillingResult result, List list) {
        callback.onPurchases(list);
    }

    /**
     * Called again on each retry because Completable.create re-runs this body for every
     * resubscription, so every attempt calls startConnection anew.
     */
    private void startConnection(CompletableEmitter emitter) throws Exception {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                log("BillingManager connection success");
                connectionRetryCount = 0;
                connected = true;
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                log("BillingManager connection failed");
                connected = false;
                if (!emitter.isDisposed()) {
                    // The "retry" message is what connectionRetryDelay looks for to schedule
                    // another attempt rather than end the chain.
                    emitter.onError(new IllegalStateException("retry"));
                }
            }
        });
    }

    /**
     * Acknowledges and registers each purchase first, then sets the subscribed flag, then sends
     * unvalidated tokens for verification.
     */
    private void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            processPurchase(purchase);
        }

        // An empty list means no owned subscription, so the subscribed flag is cleared.
        if (purchases.isEmpty()) {
            notifyNotReady();
        } else {
            // The flag is set only if some PURCHASED entry's first product id is not among the
            // store's known ids; otherwise it is cleared.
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

    /**
     * Emits through onProductDetailsResponse; a failed response raises the "retry" error that
     * retryProductQuery turns into a delayed re-query.
     */
    private void queryProductDetails(SingleEmitter emitter) throws Exception {
        QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder()
                .setProductList(subscriptionProducts);
        billingClient.queryProductDetailsAsync(params.build(),
                (result, productDetailsList) -> onProductDetailsResponse(emitter, result, productDetailsList));
    }

    private void logAcknowledgeResult(BillingResult result) {
        log("PaymentManager acknowledgePurchase: " + result.getResponseCode() + " " + result.getDebugMessage());
    }

    /**
     * Guarded by connectionDisposable, so repeated run() calls while a chain is active do nothing.
     */
    private void connect() {
        if (connectionDisposable != null) return;
        log("BillingManager connection started");

        // Retries go through connectionRetry; the completion handler runs on the main thread
        // because of observeOn.
        connectionDisposable = Completable.create(emitter -> startConnection(emitter))
                .retryWhen(errors -> connectionRetry(errors))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> retryConnect(),
                        e -> logConnectionFailure(e)
                );
    }

    private void notifyNotReady() {
        billingHelper.setSubscribed(false);
    }

    /**
     * Clears the disposable so a later connect() may start again, then loads products and re-reads
     * owned purchases.
     */
    private void retryConnect() throws Exception {
        connectionDisposable = null;
        startProductQuery();
        restorePurchases();
    }

    private void onProductDetailsResponse(SingleEmitter emitter, BillingResult result, List list) {
        // Response code 0 is OK in Play Billing; any other code is logged as an analytics event
        // and retried.
        if (result.getResponseCode() == 0) {
            log("BillingManager querying Product details success");
            // Resetting the counter makes a later failure start again from the shortest delay.
            productRetryCount = 0;
            if (!emitter.isDisposed()) {
                emitter.onSuccess(list);
            }
        } else {
            log("BillingManager querying Product details failed");
            messageLogger.logEvent("query products failed: " + result.getResponseCode());
            if (!emitter.isDisposed()) {
                emitter.onError(new IllegalStateException("retry"));
            }
        }
    }

    /**
     * Each error is mapped to either a timer, whose tick resubscribes the query, or a terminal
     * error that reaches logProductQueryFailure.
     */
    private Publisher<?> retryProductQuery(Flowable<Throwable> errors) throws Exception {
        return errors.flatMap((Function<Throwable, Publisher<?>>) e -> productRetryDelay(e));
    }

    private void log(String message) {
        if (GlobalFlags.isEnabled()) {
            Log.d("TerraSDK", message);
        }
    }

    /**
     * The token is marked validated before the server answers, so another delivery of the same
     * purchase during the call is not sent twice.
     */
    private void processPurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (!purchaseStore.isValidated(purchase.getPurchaseToken())) {
                purchaseStore.markValidated(purchase.getPurchaseToken());
                String user = productConfig.getCnvId();
                String user2 = productConfig.getSrvId();
                paymentCallback.verifySubscription(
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

    /**
     * Runs as the success callback of registerSubscription; marking the token reported stops
     * processPurchase from registering it again.
     */
    private void forgetPurchase(Purchase purchase) {
        purchaseStore.markReported(purchase.getPurchaseToken());
    }

    /**
     * Asks only for "subs" purchases.
     */
    private void queryActivePurchases(PurchasesCallback callback) {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                (result, purchases) -> deliverProducts(callback, result, purchases)
        );
    }

    private Publisher<?> connectionRetry(Flowable<Throwable> errors) throws Exception {
        return errors.flatMap((Function<Throwable, Publisher<?>>) e -> connectionRetryDelay(e));
    }

    private void onProductsLoaded(List list) throws Exception {
        // Both maps are cleared first so products absent from this response do not stay.
        productDetailsMap.clear();
        offerTokens.clear();

        for (Object obj : list) {
            ProductDetails product = (ProductDetails) obj;
            productDetailsMap.put(product.getProductId(), product);
            // get(0) on offers and pricing phases expects every queried product to have at least
            // one subscription offer with at least one phase.
            offerTokens.put(product.getProductId(), product.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
        }

        // The callback fires only on the first load; later reloads update offerTokens silently.
        if (!initialized && initListener != null) {
            initListener.onOffers(offerTokens);
        }
        initialized = true;
        // Clearing the disposable lets startProductQuery run again later.
        productQueryDisposable = null;
    }

    /**
     * Retries continue as long as the error is the "retry" IllegalStateException; with the
     * pre-increment the delays are 3, 9, 27, 81 seconds and so on.
     */
    private Publisher<?> connectionRetryDelay(Throwable e) throws Exception {
        if (e instanceof IllegalStateException && Objects.equals(e.getMessage(), "retry")) {
            // Wait 3^n seconds before the next attempt.
            return Flowable.timer((long) (StrictMath.pow(3, ++connectionRetryCount) * 1D), TimeUnit.SECONDS);
        } else {
            return Flowable.error(e);
        }
    }

    /**
     * Passes the first product id of the first purchase, or an empty string when the list is
     * empty.
     */
    private static void deliverFirstPurchaseToken(TokenCallback callback, List list) {
        callback.onToken(list.size() > 0 ? ((Purchase) list.get(0)).getProducts().get(0) : "");
    }

    /**
     * Sets the flag before calling listeners, so a listener checking isReady() already sees true.
     */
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

    /**
     * Calling this after products loaded delivers the current offers at once, so call order
     * against the product query does not matter.
     */
    public void setInitListener(OffersCallback callback) {
        this.initListener = callback;
        if (callback != null && initialized) {
            callback.onOffers(offerTokens);
        }
    }

    /**
     * Same backoff as connectionRetryDelay but with its own counter, and each retry is logged as
     * an analytics event.
     */
    private Publisher<?> productRetryDelay(Throwable e) throws Exception {
        if (e instanceof IllegalStateException && Objects.equals(e.getMessage(), "retry")) {
            messageLogger.logEvent("query products try to retry");
            // Wait 3^n seconds before the next attempt.
            return Flowable.timer((long) (StrictMath.pow(3, ++productRetryCount) * 1D), TimeUnit.SECONDS);
        } else {
            return Flowable.error(e);
        }
    }

    private void logConnectionFailure(Throwable e) throws Exception {
        log("BillingManager connection failed completely");
    }

    public void queryPurchases(TokenCallback callback) {
        queryActivePurchases(list -> deliverFirstPurchaseToken(callback, list));
    }

    /**
     * Any non-OK result, or a null or empty list (for example after a cancelled flow), falls back
     * to re-querying owned purchases so the subscribed flag is resynced.
     */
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

    /**
     * "subscriptions" is the client's subscription feature type; a code of 0 means supported.
     */
    public boolean isSubscriptionsSupported() {
        return billingClient.isFeatureSupported("subscriptions").getResponseCode() == 0;
    }

    private void restorePurchases() {
        queryActivePurchases(list -> handlePurchases(list));
    }

    public void launchPurchaseFlow(String productId) {
        // Needs a finished connection; otherwise an error toast is shown and a non-fatal exception
        // is recorded.
        if (billingClient == null || !connected) {
            Toast.makeText(activity, activity.getString(R.string.billing_error), Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("billing_is_not_initialized"));
            return;
        }

        // Also needs the product's details from a successful query; an unknown id or no loaded
        // products gives the same toast and report.
        if (productDetailsMap.isEmpty() || productDetailsMap.get(productId) == null) {
            Toast.makeText(activity, activity.getString(R.string.billing_error), Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("billing_product_null"));
            return;
        }

        ProductDetails productDetails = productDetailsMap.get(productId);
        // Always buys with the first subscription offer listed for the product.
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

        // The result arrives later through onPurchasesUpdated, not from this call.
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    /**
     * True once the store's offers have been queried: purchases can be offered.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Reads the flag from BillingHelper, so it reflects the last state written there rather than a
     * fresh query.
     */
    public boolean isReady() {
        log(String.valueOf(billingHelper.isSubscribed()));
        return billingHelper.isSubscribed();
    }

    /**
     * A negative verification removes the validated mark and re-reads purchases, which sends the
     * token for verification again.
     */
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

            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
        }

        if (!purchaseStore.isReported(purchase.getPurchaseToken())) {
            String user = productConfig.getCnvId();
            String user2 = productConfig.getSrvId();
            // Purchase time is given in milliseconds and sent as whole seconds, e.g. 1700000000123
            // becomes 1700000000.
            paymentCallback.registerSubscription(
                    purchase.getOrderId(),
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
        // Only one product query chain runs at a time; the log line above is written even when
        // this returns early.
        if (productQueryDisposable != null) return;

        // Runs on an io thread and delivers to the main thread; onProductsLoaded receives the list
        // given to emitter.onSuccess.
        productQueryDisposable = Single.<List>create(emitter ->
                        queryProductDetails(emitter))
                .retryWhen(errors ->
                        retryProductQuery(errors))
                .subscribeOn(Schedulers
                        .io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(
                        list -> onProductsLoaded(list),
                        e -> logProductQueryFailure(e)
                );
    }

    public void removeListener(ReadyListener listener) {
        listeners.remove(listener);
    }

    /**
     * Stops both retry chains before ending the billing connection, so no pending timer restarts
     * work on a closed client.
     */
    public void dispose() {
        if (connectionDisposable != null) {
            connectionDisposable.dispose();
            connectionDisposable = null;
        }

        if (productQueryDisposable != null) {
            productQueryDisposable.dispose();
            productQueryDisposable = null;
        }

        disposeBillingClient();
    }
}
