/*
 * Sets up the process when Android creates the application: it records the first install time,
 * activates AppMetrica, installs a global RxJava error handler, tracks resumed activities and
 * observes whole-process start and stop. Only in the main process does it initialize SdkCore,
 * attach two listeners to its event dispatcher before calling initialize, and then subscribe to
 * the health manager's banPublisher so each emission opens ShowNewAppActivity. As
 * SdkCore.ConfigProvider it also builds the activity, charging-screen and ads configurations from
 * app resources, returning a new object on every call. The static instance and the two
 * activity-tracking fields are public state that other code can read.
 */
package com.syleto.cleaner.app;

import app.rate.YandexMetricaReporter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.analytics.EventDispatcher;
import providers.ProviderSetup;
import config.ActivityConfig;
import screenconfig.ActivityConfigBuilder;
import screenconfig.ChargingActivityConfig;
import app.sdk.core.GlobalFlags;
import app.sdk.core.SdkCore;

import com.syleto.cleaner.app.activities.ChargingActivity;
import com.syleto.cleaner.app.activities.MainActivity;
import com.syleto.cleaner.app.activities.ShowNewAppActivity;
import com.lanbelix.sdk.ads.AdsConfig;
import com.lanbelix.sdk.api.AppHealthInfo;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

public class App extends Application implements LifecycleObserver, SdkCore.ConfigProvider {

    /**
     * Set as the first step of onCreate, so it stays null until the application object has been
     * created.
     */
    public static App instance;

    /**
     * Simple class name of the most recently resumed activity; pausing does not clear it.
     */
    public String currentActivityName;
    /**
     * Resumes minus pauses seen so far; 0 means no activity is currently resumed.
     */
    public int resumedActivityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Log.d("Lumen", "App.onCreate()");

        // The time is written only while the key reads as 0, which is also the default when it is
        // absent, so later launches keep the first value; apply writes it asynchronously.
        if (getSharedPreferences("app_install", MODE_PRIVATE).getLong("app_install_time", 0) == 0) {
            getSharedPreferences("app_install", MODE_PRIVATE).edit().putLong("app_install_time", System.currentTimeMillis()).apply();
        }

        // AppMetrica is activated in every process, before the main-process check, so the
        // reportEvent call in the else branch has an active reporter.
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(getString(R.string.appmetrica_api_key)).build();
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);

        // Registered before SdkCore starts, so undeliverable Rx errors raised during SDK setup
        // already reach handleRxError.
        registerRxErrorHandler();
        registerActivityTracker();
        // Process-level ON_START and ON_STOP for this observer reach onAppForegrounded and
        // onAppBackgrounded.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        SdkCore.configureWebViewSuffix(this);

        if (SdkCore.isMainProcess(this)) {
            GlobalFlags.setEnabled(false);
            // Order matters: init creates the instance that getInstance returns, both listeners
            // are attached before initialize runs, and startSdkFlow subscribes last.
            SdkCore.init(this);
            SdkCore sdk = SdkCore.getInstance();
            EventDispatcher dispatcher = sdk.getEventDispatcher();
            dispatcher.addListener(new ProviderSetup(this));
            dispatcher.addListener(new YandexMetricaReporter(this));
            sdk.initialize(this);
            startSdkFlow();
        } else {
            YandexMetrica.reportEvent("starting_from_another_process");
        }
    }

    /**
     * Builds a fresh config on each call; colors are resolved through this context at that moment.
     */
    @Override
    public ActivityConfig getActivityConfig() {
        return new ActivityConfig.Builder()
                .setActivityClass(MainActivity.class)
                .setSmallIcon(R.drawable.app_logo)
                .setLayoutId(R.layout.activity_app_health)
                .setBoostIconOn(R.drawable.code1)
                .setBoostIconOff(R.drawable.code2)
                .setSaveIconOn(R.drawable.code3)
                .setSaveIconOff(R.drawable.code4)
                .setCoolIconOn(R.drawable.qr_shape)
                .setCoolIconOff(R.drawable.separator_line)
                .setJunkIconOn(R.drawable.barcode_image)
                .setJunkIconOff(R.drawable.white_rect_rounded_bottom_left)
                .setNightTintOn(ContextCompat.getColor(this, R.color.separator_color))
                .setNightTintOff(ContextCompat.getColor(this, R.color.separation_created))
                .setDayTintOn(ContextCompat.getColor(this, R.color.is_safe_color))
                .setDayTintOff(ContextCompat.getColor(this, R.color.not_safe_color))
                .setCloseIcon(R.drawable.white_rect_rounded)
                .build();
    }

    /**
     * Replaces the process-wide RxJava error hook, which receives errors that no subscriber can
     * take.
     */
    private void registerRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(App::handleRxError);
    }

    private void registerActivityTracker() {
        // Only resume and pause are tracked; the other callbacks are empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivityCount++;
                currentActivityName = activity.getClass().getSimpleName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumedActivityCount--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });
    }

    /**
     * Error consumer for the banPublisher subscription; it drops the error, after which that
     * subscription receives no further items.
     */
    private static void ignoreError(Throwable error) throws Exception {}

    // Interruptions are ignored; any other error goes to the thread's uncaught exception handler.
    private static void handleRxError(Throwable throwable) throws Exception {
        // The wrapper is unwrapped only to test the cause, but the original throwable is
        // forwarded: an UndeliverableException around an InterruptedException is dropped, while
        // one around an IOException is passed on whole.
        Throwable cause = throwable instanceof UndeliverableException ? throwable.getCause() : throwable;
        if (cause instanceof InterruptedException) {
            return;
        }

        Thread.currentThread()
                .getUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), throwable);
    }

    /**
     * Layout, view ids, drawables, strings and colors here are repeated in
     * getActivityConfigBuilder, so the shared values must be kept in step by hand.
     */
    @Override
    public ChargingActivityConfig getChargingActivityConfig() {
        return new ChargingActivityConfig.Builder()
                .setActivityClass(ChargingActivity.class)
                .setLayout(R.layout.activity_charging_health)
                .setAppBarId(R.id.app_bar_linear)
                .setAppBarShadowId(R.id.app_bar_shadow)
                .setWindowShadowId(R.id.window_shadow)
                .setValuesContainerId(R.id.values_linear)
                .setChargingIcon(R.drawable.ic_charging)
                .setLogo(R.drawable.ic_app_logo)
                .setScanCodesBackground(R.drawable.yellow_scanner_codes_bg)
                .setScanCodesText(R.string.scan_codes_text)
                .setBeforeScannerText(R.string.before_scanner)
                .setTemperatureBackground(R.drawable.temperature_status_bg)
                .setTemperatureTitle(R.string.temperature_title)
                .setTemperatureStatusText(R.string.temperature_status)
                .setCircleBackground(R.drawable.new_circle_background)
                .setCircleText(R.string.circle_title)
                .setChargingText(R.string.charging_text)
                .setInfoValueColor(ContextCompat.getColor(this, R.color.colorTextInfoValue))
                .setInfoTitleColor(ContextCompat.getColor(this, R.color.colorTextInfoTitle))
                .setNoTemperatureColor(ContextCompat.getColor(this, R.color.colorNoTemperatureInfo))
                .setTemperatureColor(ContextCompat.getColor(this, R.color.colorTemperatureInfo))
                .setInfoTypeColor(ContextCompat.getColor(this, R.color.colorTextInfoType))
                .setChargingColor(ContextCompat.getColor(this, R.color.colorChargingInfo))
                .build();
    }

    /**
     * Combines the main and charging activity classes with the charging layout, its view ids and
     * the animation resources; colors are resolved per call as in the other getters.
     */
    @Override
    public ActivityConfigBuilder getActivityConfigBuilder() {
        return new ActivityConfigBuilder.Builder()
                .setMainActivityClass(MainActivity.class)
                .setChargingActivityClass(ChargingActivity.class)
                .setLayout(R.layout.activity_charging_health)
                .setLogo(R.drawable.ic_app_logo)
                .setAppBarId(R.id.app_bar_linear)
                .setAppBarShadowId(R.id.app_bar_shadow)
                .setWindowShadowId(R.id.window_shadow)
                .setValuesContainerId(R.id.values_linear)
                .setChargingIcon(R.drawable.ic_charging)
                .setPartOneAnimation(R.anim.part1_anim)
                .setPartTwoAnimation(R.anim.part1_anim)
                .setCircleAnimation(R.anim.circle_anim)
                .setCenterAnimation(R.anim.center_anim)
                .setArrowAnimation(R.anim.arrow_anim)
                .setScanCodesBackground(R.drawable.yellow_scanner_codes_bg)
                .setTemperatureBackground(R.drawable.temperature_status_bg)
                .setCircleBackground(R.drawable.new_circle_background)
                .setTemperatureStatusText(R.string.temperature_status)
                .setChargingText(R.string.charging_text)
                .setBeforeScannerText(R.string.before_scanner)
                .setInfoValueColor(ContextCompat.getColor(this, R.color.colorTextInfoValue))
                .setInfoTitleColor(ContextCompat.getColor(this, R.color.colorTextInfoTitle))
                .setNoTemperatureColor(ContextCompat.getColor(this, R.color.colorNoTemperatureInfo))
                .setTemperatureColor(ContextCompat.getColor(this, R.color.colorTemperatureInfo))
                .setInfoTypeColor(ContextCompat.getColor(this, R.color.colorTextInfoType))
                .setChargingColor(ContextCompat.getColor(this, R.color.colorChargingInfo))
                .build();
    }

    /**
     * subscribe returns a Disposable that is discarded here, hence the lint suppression; nothing
     * in this class disposes the subscription.
     */
    @SuppressLint("CheckResult")
    private void startSdkFlow() {
        SdkCore.getInstance().getHealthManager().banPublisher
                .subscribe(this::openNewAppScreen, App::ignoreError);
    }

    /**
     * Runs for each AppHealthInfo emitted by banPublisher; FLAG_ACTIVITY_NEW_TASK is required
     * because the activity is started from the application context rather than from an Activity.
     */
    private void openNewAppScreen(AppHealthInfo appHealth) throws Exception {
        Intent intent = new Intent(this, ShowNewAppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The receiving screen must read the value under the same app_health key.
        intent.putExtra("app_health", appHealth);
        startActivity(intent);
    }

    /**
     * Each ad unit id comes from a string resource read at call time, and a new AdsConfig is built
     * on every call.
     */
    @Override
    public AdsConfig getAdsConfig() {
        return new AdsConfig.Builder()
                .setBannerAdId(getString(R.string.banner_ad_block_id))
                .setFullScreenAdId(getString(R.string.full_screen_ad_block_id))
                .setNativeAdId(getString(R.string.native_ad_block_id))
                .setPostCallNativeAdId(getString(R.string.post_call_native_ad_block_id))
                .setAppOpenAdId(getString(R.string.app_open_ad_block_id))
                .setBannerNativeAdId(getString(R.string.banner_native_ad_block_id))
                .setSettingsNativeAdId(getString(R.string.settings_native_ad_block_id))
                .build();
    }

    /**
     * Only logs; ProcessLifecycleOwner sends ON_START when the first activity of the process
     * starts.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        Log.d("CleanCleaner", "App foregrounded");
    }

    /**
     * Only logs; ON_STOP arrives after the last activity stops, with a short delay so
     * configuration changes do not trigger it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        Log.d("CleanCleaner", "App backgrounded");
    }
}
