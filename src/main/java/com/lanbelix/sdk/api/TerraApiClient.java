/*
 * Front end for the SDK's network calls. Each public method builds one ApiRequest subclass, adds
 * it to the queue shared through RequestQueueHolder, and turns the Volley response or error into a
 * caller callback, a preference write or an analytics event. Results arrive asynchronously, after
 * the public method has returned. Several methods skip the request when their id is null or empty,
 * and then no callback ever fires, which callers waiting on a result must allow for.
 */
package com.lanbelix.sdk.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.analytics.EventDispatcher;
import app.install.reporter.AlarmScheduler;
import app.sdk.core.GlobalFlags;
import app.volley.support.RequestQueueHolder;

import com.android.volley.NetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class TerraApiClient {

    /**
     * Shared queue taken from RequestQueueHolder, not one owned by this client.
     */
    private final RequestQueue requestQueue;
    /**
     * Receives the error events for statistic, click-push and token failures.
     */
    private final EventDispatcher analytics;
    private final Context context;

    public interface BooleanCallback {
        void onResult(boolean result);
    }

    public interface AppHealthCallback {
        void onResult(AppHealthInfo result);
    }

    public TerraApiClient(Context context, EventDispatcher analytics) {
        this.requestQueue = RequestQueueHolder.getInstance(context);
        this.context = context;
        this.analytics = analytics;
    }

    // ── verifySubscription ────────────────────────────────────────────────────

    public void verifySubscription(String productId, String purchaseToken,
                                   String conversionId, String serverKey,
                                   BooleanCallback callback) {
        Log.d("TerraSDK", "Verification subscription started");

        // With a null or empty conversionId nothing is queued and the callback is never called.
        if (conversionId != null && !conversionId.isEmpty()) {
            PurchaseCheckRequest request = new PurchaseCheckRequest(
                    context,
                    productId,
                    purchaseToken,
                    conversionId,
                    serverKey,
                    response -> parseVerification(callback, response),
                    error -> onVerificationError(callback, error)
            );
            requestQueue.add(request);
        }
    }

    /**
     * Returns data.valid from the response, so {"data":{"valid":false}} gives false. A body
     * without that path counts as valid, and so does a network error below, so false is reported
     * only when the server says so.
     */
    private static void parseVerification(BooleanCallback callback, String response) {
        Log.d("TerraSDK", "Verification subscription success");
        if (callback != null) {
            try {
                JSONObject json = new JSONObject(response);
                boolean valid = json.getJSONObject("data").getBoolean("valid");
                Log.d("TerraSDK", "Verification subscription, valid: " + valid);
                callback.onResult(valid);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onResult(true); // fallback если не удалось распарсить
            }
        }
    }

    private static void onVerificationError(BooleanCallback callback, com.android.volley.VolleyError error) {
        Log.d("TerraSDK", "Verification subscription failed");
        if (callback != null) {
            callback.onResult(true); // fallback если запрос упал
        }
    }

    // ── checkAppHealth ────────────────────────────────────────────────────────

    public void checkAppHealth(AppHealthCallback callback) {
        HealthStrikeRequest request = new HealthStrikeRequest(
                context,
                response -> parseAppHealth(callback, response)
        );
        requestQueue.add(request);
    }

    /**
     * The callback runs only after a full parse. Any JSONException, including a newAppInfo that
     * lacks one of its three strings, goes to Crashlytics and the callback is never called.
     * Network failures never reach it either, because HealthStrikeRequest has no error listener.
     */
    private static void parseAppHealth(AppHealthCallback callback, String response) {
        // The raw body is logged only when GlobalFlags.isEnabled() is true.
        if (GlobalFlags.isEnabled()) {
            Log.d("TerraSDK", "App health response: " + response);
        }
        try {
            JSONObject json = new JSONObject(response).getJSONObject("data");
            boolean banned = json.getBoolean("banned");
            // optJSONObject returns null when newAppInfo is absent or not an object, which selects
            // the banned-only constructor.
            JSONObject newAppInfo = json.optJSONObject("newAppInfo");
            AppHealthInfo result = newAppInfo == null
                    ? new AppHealthInfo(banned)
                    : new AppHealthInfo(
                    banned,
                    newAppInfo.getString("iconUrl"),
                    newAppInfo.getString("appNameUpdate"),
                    newAppInfo.getString("packageForInstall")
            );
            callback.onResult(result);
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // ── sendStatistic ─────────────────────────────────────────────────────────

    public void sendStatistic(String conversionId, String serverKey,
                              String event, Double eventValue,
                              Bundle params, Runnable onSuccess, Runnable onError) {
        // Same guard as verifySubscription: an empty id drops the event, and neither onSuccess nor
        // onError runs.
        if (conversionId != null && !conversionId.isEmpty()) {
            // The conversion id is passed as StatisticRequest's token argument, which processes it
            // before it is sent.
            StatisticRequest request = new StatisticRequest(
                    context,
                    conversionId,
                    serverKey,
                    event,
                    eventValue,
                    params,
                    response -> runCallback(onSuccess, response),
                    error -> onStatisticError(onError, error)
            );
            requestQueue.add(request);
        }
    }

    /** Вызов без eventValue и params */
    public void sendStatisticSimple(String conversionId, String serverKey,
                                    String event, Runnable onSuccess, Runnable onError) {
        sendStatistic(conversionId, serverKey, event, null, null, onSuccess, onError);
    }

    /**
     * The response body is ignored; the callback runs only if one was given.
     */
    private static void runCallback(Runnable callback, String response) {
        if (callback != null) callback.run();
    }

    /**
     * Stores the whole NetworkResponse string when a response exists, unlike the click-push and
     * token handlers, which keep only the status code. Without a response the error message is
     * used, and that may be null. The analytics event is sent before onError runs.
     */
    private void onStatisticError(Runnable onError, com.android.volley.VolleyError error) {
        Bundle data = new Bundle();
        NetworkResponse nr = error.networkResponse;
        if (nr != null) {
            data.putString("error", nr.toString());
        } else {
            data.putString("error", error.getMessage());
        }
        analytics.onEventWithBundle("error_sending_device_stat", data);
        if (onError != null) onError.run();
    }

    // ── registerSubscription ──────────────────────────────────────────────────

    public void registerSubscription(String purchaseToken, String productId,
                                     int state, String planId,
                                     String accountToken, String price,
                                     Runnable onSuccess) {
        Log.d("TerraSDK", "Register subscription started");
        // Here the guard is on accountToken; without it nothing is queued and onSuccess never
        // runs.
        if (accountToken != null && !accountToken.isEmpty()) {
            RegisterSubscriptionRequest request = new RegisterSubscriptionRequest(
                    context, purchaseToken, productId,
                    state, planId, accountToken, price,
                    response -> onRegisterSuccess(onSuccess, response),
                    error -> onRegisterError(error)
            );
            requestQueue.add(request);
        }
    }

    private static void onRegisterSuccess(Runnable onSuccess, String response) {
        Log.d("TerraSDK", "Register subscription success");
        if (onSuccess != null) onSuccess.run();
    }

    /**
     * Failures are only logged, so onSuccess is the sole signal and callers get no notice of
     * failure.
     */
    private static void onRegisterError(com.android.volley.VolleyError error) {
        Log.d("TerraSDK", "Register subscription failed");
    }

    // ── sendClickPush ─────────────────────────────────────────────────────────

    public void sendClickPush(String conversionId) {
        // There is no guard on conversionId here, so the request is queued even when it is null or
        // empty.
        ClickPushRequest request = new ClickPushRequest(
                context,
                conversionId,
                response -> logPushSuccess(response),
                error -> onClickPushError(error)
        );
        requestQueue.add(request);
    }

    private static void logPushSuccess(String response) {
        Log.d("FirebaseMes", "Success");
    }

    private void onClickPushError(com.android.volley.VolleyError error) {
        Bundle data = new Bundle();
        NetworkResponse nr = error.networkResponse;
        // Records only the HTTP status code, for example "404", when the server answered;
        // otherwise it records the Volley message.
        if (nr != null) {
            data.putString("error", String.valueOf(nr.statusCode));
        } else {
            data.putString("error", error.getMessage());
        }
        analytics.onEventWithBundle("error_sending_click_push", data);
    }

    // ── sendFcmToken ──────────────────────────────────────────────────────────

    public void sendFcmToken(AlarmScheduler.TokenStore tokenStore, String fcmToken) {
        FcmTokenRequest request = new FcmTokenRequest(
                context,
                fcmToken,
                response -> onTokenSaved(tokenStore, response),
                error -> onTokenError(error)
        );
        requestQueue.add(request);
    }

    /**
     * Marks the token as delivered in the store's preferences. apply writes asynchronously, and no
     * shown code resets the flag after a later failure.
     */
    private static void onTokenSaved(AlarmScheduler.TokenStore tokenStore, String response) {
        Log.d("TerraSDK", "Success");
        tokenStore.getPrefs().edit().putBoolean("token_success", true).apply();
    }

    /**
     * A failure leaves token_success untouched and only reports an analytics event.
     */
    private void onTokenError(com.android.volley.VolleyError error) {
        Log.d("TerraSDK", "Error");
        Bundle data = new Bundle();
        NetworkResponse nr = error.networkResponse;
        if (nr != null) {
            data.putString("error", String.valueOf(nr.statusCode));
        } else {
            data.putString("error", error.getMessage());
        }
        analytics.onEventWithBundle("error_sending_token_device", data);
    }
}
