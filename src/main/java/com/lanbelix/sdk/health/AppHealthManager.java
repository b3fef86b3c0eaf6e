/*
 * Runs a remote health check at most about once a day, triggered whenever the app process comes to
 * the foreground, and republishes results that report a ban. The constructor registers the
 * lifecycle observer. On each resume the last-check time kept in private shared preferences is
 * compared with a one-day interval. The API callback stores a new time, logs the banned flag and
 * emits banned results on banPublisher.
 */
package com.lanbelix.sdk.health;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lanbelix.sdk.api.AppHealthInfo;
import com.lanbelix.sdk.api.TerraApiClient;

import java.util.concurrent.TimeUnit;

import app.analytics.EventDispatcher;
import io.reactivex.subjects.PublishSubject;

public class AppHealthManager {

    private final long checkIntervalMillis = TimeUnit.DAYS.toMillis(1);
    private final TerraApiClient healthApi;
    private final SharedPreferences prefs;
    private final EventDispatcher eventLogger;
    /**
     * A PublishSubject delivers only to subscribers present at emission, so a ban reported before
     * anyone subscribes is not replayed.
     */
    public final PublishSubject<AppHealthInfo> banPublisher = PublishSubject.create();

    public AppHealthManager(Context context, TerraApiClient healthApi, EventDispatcher eventLogger) {
        this.prefs = context.getSharedPreferences("terra_app_health", Context.MODE_PRIVATE);
        this.healthApi = healthApi;
        this.eventLogger = eventLogger;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                checkAppHealth();
            }
        });
    }

    public void saveCheckTime() {
        long now = System.currentTimeMillis();
        prefs.edit().putLong("check_last_time", now).apply();
    }

    private long getLastCheckTime() {
        long prefTime = prefs.getLong("check_last_time", 0);
        // A stored zero means no time was ever saved, so the current time is stored and returned.
        // As a result the first resume never triggers a check, and the first request waits a full
        // day.
        if (prefTime == 0) {
            saveCheckTime();
            prefTime = System.currentTimeMillis();
        }
        return prefTime;
    }

    private void checkAppHealth() {
        long prefTime = getLastCheckTime();
        // The comparison is strict: a check exactly 24 hours old sends nothing, while one 25 hours
        // old sends the request.
        if (System.currentTimeMillis() - prefTime > checkIntervalMillis) {
            eventLogger.logEvent("start_checking_app_health");
            healthApi.checkAppHealth(this::handleHealthResult);
        }
    }

    /**
     * A push notification was posted.
     */
    public void onNotificationShown() {
        eventLogger.logEvent("push_notification_shown");
    }

    private void handleHealthResult(AppHealthInfo result) {
        // The time is saved when a result arrives, not when the request is sent, so resumes before
        // the response can send further requests.
        saveCheckTime();
        eventLogger.logEvent("app_health:banned:" + result.banned);
        if (result.banned) {
            banPublisher.onNext(result);
        }
    }
}
