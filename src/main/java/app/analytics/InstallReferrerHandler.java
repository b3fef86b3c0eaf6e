/*
 * Reads the Play install referrer, parses its key=value pairs into AttributionStore and logs them,
 * and sends one conversion postback when a cnv_id is present. referrerCompletable drives the flow.
 * The client connects, ConnectionListener reports through ReferrerCallback, and
 * onReferrerConnected reads and decodes the string. parseReferrer then stores the pairs and may
 * start the postback. Two SharedPreferences flags carry state across launches. markReady signals a
 * ReadyListener on the main thread once the referrer is captured or was captured earlier.
 */
package app.analytics;

import app.sdk.core.Initializable;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.lanbelix.sdk.api.TerraApiClient;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;

import java.util.HashMap;
import java.util.Map;

public class InstallReferrerHandler implements Initializable {

    private final EventDispatcher eventLogger;
    private final AttributionStore campaignParams;
    private final TerraApiClient postbackSender;
    /**
     * Holds two flags: install_details_has_been_captured, which skips later reads, and
     * referrer_has_been_sent, which blocks repeat postbacks.
     */
    private final SharedPreferences prefs;
    private final Context context;
    /**
     * Not final, because cancelling a subscription swaps in a new client.
     */
    private InstallReferrerClient referrerClient;

    /**
     * Written only inside the main-thread posts made by markReady.
     */
    private boolean ready;
    private ReadyListener readyListener;

    public InstallReferrerHandler(
            Context context,
            EventDispatcher eventLogger,
            TerraApiClient postbackSender,
            AttributionStore campaignParams) {
        this.eventLogger = eventLogger;
        this.postbackSender = postbackSender;
        this.campaignParams = campaignParams;
        this.context = context;
        prefs = context.getSharedPreferences("ReferrerPrefs", Context.MODE_PRIVATE);
        referrerClient = InstallReferrerClient.newBuilder(context).build();
    }

    @Override
    public void run() {

    }

    /**
     * A listener set after readiness is called at once; one set before is called by the first
     * markReady post.
     */
    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
        if (ready) readyListener.onSuccess();
    }

    private void markReady() {
        // Runs on the main thread, and calls the listener only on the first readiness.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready && readyListener != null) readyListener.onSuccess();
            ready = true;
        });
    }

    /**
     * Each subscription checks the captured flag, or else connects and reads the referrer. It
     * completes after a successful parse and errors when connection or parsing fails. Completion
     * also runs markReady.
     */
    public Completable referrerCompletable() {
        return Completable.create(emitter -> {
            // referrer details were already captured earlier
            if (prefs.getBoolean("install_details_has_been_captured", false)) {
                // markReady runs here and again from doOnComplete; the !ready guard keeps the
                // listener to one call.
                markReady();
                emitter.onComplete();
                return;
            }

            ReferrerCallback callback = new ReferrerCallback() {

                @Override
                public void onSuccess() {
                    onReferrerConnected(emitter);
                }

                @Override
                public void onFailure() {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new IllegalStateException("parsing was failed"));
                    }
                }
            };

            // The result arrives asynchronously through ConnectionListener, which routes it to
            // onReferrerConnected or to onFailure.
            referrerClient.startConnection(new ConnectionListener(eventLogger, callback));

            // Disposing the subscription ends the client connection. An ended client cannot
            // connect again, so a new one waits for the next subscription.
            emitter.setCancellable(() -> {
                referrerClient.endConnection();
                referrerClient = InstallReferrerClient.newBuilder(context).build();
            });
        }).doOnComplete(this::markReady);
    }

    /**
     * Reads the raw referrer, URL-decodes it and parses it. The captured flag is saved only on a
     * successful parse, so after a failure the next subscription reads the referrer again.
     */
    private void onReferrerConnected(CompletableEmitter emitter) {
        String referrerUrl;
        try {
            // Connection state is recorded through setUserId, as are the postback steps later.
            eventLogger.setUserId("referrer client is ready: " + referrerClient.isReady());
            referrerUrl = referrerClient.getInstallReferrer().getInstallReferrer();
        } catch (RemoteException e) {
            // On RemoteException the message is logged as an event, and the URL is left null
            // before decoding.
            Bundle b = new Bundle();
            b.putString("error", e.getMessage());
            eventLogger.onEventWithBundle("referrer_remote_exception", b);
            referrerUrl = null;
        }
        String decodedReferrer = Uri.decode(referrerUrl);

        if (parseReferrer(decodedReferrer)) {
            prefs.edit().putBoolean("install_details_has_been_captured", true).apply();
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        } else if (!emitter.isDisposed()) {
            emitter.onError(new IllegalStateException("parsing was failed"));
        }
    }

    public void markPostbackSent() {
        prefs.edit().putBoolean("referrer_has_been_sent", true).apply();
    }

    /**
     * True only while no postback has succeeded and the store returns a cnv_id. It stays true
     * after a failed postback, since markPostbackSent runs only on success.
     */
    public boolean shouldSendPostback() {
        return !prefs.getBoolean("referrer_has_been_sent", false)
                && campaignParams.getCnvId() != null;
    }

    /**
     * Parses a query-style string of &-separated key=value pairs. Splitting on the first = keeps
     * any = inside values, pairs without = are dropped, and a repeated key keeps its last value.
     * Example: "src=ads&cnv_id=42&x" yields {src=ads, cnv_id=42}. Any non-empty input returns
     * true, even when no pair parses.
     */
    private Boolean parseReferrer(String referrerUrl) {

        if (TextUtils.isEmpty(referrerUrl)) {
            return false;
        }

        Map<String, String> referrerParams = new HashMap<>();

        String[] keyValuePairs = referrerUrl.split("&");
        for (String pair : keyValuePairs) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                referrerParams.put(keyValue[0], keyValue[1]);
            }
        }

        // All parsed pairs are logged and stored before the known keys are copied to their own
        // fields.
        eventLogger.onEventWithBundle("install_event_mine", toBundle(referrerParams));
        campaignParams.setParams(referrerParams);

        if (referrerParams.containsKey("src")) {
            campaignParams.setSource(referrerParams.get("src"));
            eventLogger.onEvent("source_user", referrerParams.get("src"));
        }
        if (referrerParams.containsKey("country")) {
            campaignParams.setCountry(referrerParams.get("country"));
            eventLogger.onEvent("country", referrerParams.get("country"));
        }
        if (referrerParams.containsKey("zone_id")) {
            campaignParams.setZoneId(referrerParams.get("zone_id"));
            eventLogger.onEvent("zone_id", referrerParams.get("zone_id"));
        }
        if (referrerParams.containsKey("cnv_id")) {
            campaignParams.setCnvId(referrerParams.get("cnv_id"));
            eventLogger.onEvent("cnv_id", referrerParams.get("cnv_id"));
        }
        if (referrerParams.containsKey("srv_id")) {
            campaignParams.setSrvId(referrerParams.get("srv_id"));
            eventLogger.onEvent("srv_id", referrerParams.get("srv_id"));
        }
        if (referrerParams.containsKey("sen")) {
            campaignParams.setSenId(referrerParams.get("sen"));
            eventLogger.onEvent("sen", referrerParams.get("sen"));
        }
        // A failed send leaves referrer_has_been_sent unset, yet the method still returns true, so
        // the referrer counts as captured.
        if (referrerParams.containsKey("cnv_id")) {
            if (prefs.getBoolean("referrer_has_been_sent", false)) {
                return true;
            }

            eventLogger.setUserId("postback_should_be_sent");
            // srv_id is null when absent; the outcome arrives through the two callbacks.
            postbackSender.sendStatistic(
                    referrerParams.get("cnv_id"),
                    referrerParams.get("srv_id"),
                    "event1",
                    null,
                    toBundle(referrerParams),
                    this::onPostbackSucceeded,
                    this::onPostbackFailed
            );
        }

        return true;
    }

    private void onPostbackSucceeded() {
        eventLogger.setUserId("postback_succeeded");
        markPostbackSent();
    }

    private void onPostbackFailed() {
        eventLogger.setUserId("postback_failed");
    }

    public interface ReadyListener {
        void onSuccess();
    }

    private Bundle toBundle(Map<String, String> map) {
        Bundle b = new Bundle();
        for (Map.Entry<String, String> e : map.entrySet()) {
            b.putString(e.getKey(), e.getValue());
        }
        return b;
    }

    /**
     * Maps the connection result. OK moves on to reading the referrer. The three named failures
     * are logged as referrer_connect_failed with an error tag. Any other code fails without an
     * event.
     */
    private static class ConnectionListener implements InstallReferrerStateListener {

        private final EventDispatcher logger;
        private final ReferrerCallback callback;

        ConnectionListener(EventDispatcher logger, ReferrerCallback callback) {
            this.logger = logger;
            this.callback = callback;
        }

        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            Bundle b = new Bundle();
            switch (responseCode) {
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    logger.setUserId("referrer_connected");
                    callback.onSuccess();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    b.putString("error", "feature_not_supported");
                    logger.onEventWithBundle("referrer_connect_failed", b);
                    callback.onFailure();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    b.putString("error", "service_unavailable");
                    logger.onEventWithBundle("referrer_connect_failed", b);
                    callback.onFailure();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.PERMISSION_ERROR:
                    b.putString("error", "permission_error");
                    logger.onEventWithBundle("referrer_connect_failed", b);
                    callback.onFailure();
                    break;
                default:
                    callback.onFailure();
            }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {

        }
    }

    private interface ReferrerCallback {
        void onSuccess();

        void onFailure();
    }
}
