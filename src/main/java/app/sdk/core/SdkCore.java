/*
 * Builds and holds the shared SDK parts as a process-wide singleton. init constructs every part
 * that needs only the application, wiring the API client, referrer, retention and push parts to
 * one event dispatcher and attribution store. initialize then creates remote config and health
 * management and starts the referrer and charging receiver, so those getters return null until it
 * runs. Static helpers decide whether this is the main process and give other processes their own
 * WebView data directory.
 */
package app.sdk.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.lanbelix.sdk.ads.AdsConfig;
import com.lanbelix.sdk.api.TerraApiClient;
import com.lanbelix.sdk.health.AppHealthManager;
import com.lanbelix.sdk.notifications.ChargingReceiver;
import com.lanbelix.sdk.notifications.ForegroundService;
import com.lanbelix.sdk.push.PushRegistry;

import app.analytics.AttributionStore;
import app.analytics.EventDispatcher;
import app.analytics.InstallReferrerHandler;
import app.analytics.RemoteConfigManager;
import app.analytics.RetentionTracker;
import app.optimizer.ManagerProvider;
import app.rate.AdCounter;
import app.rate.RateManager;
import config.ActivityConfig;
import modules.RunningApp;
import screenconfig.ActivityConfigBuilder;
import screenconfig.ChargingActivityConfig;

/**
 * The SDK's hub: created once in the main process by init, started by initialize, and from then on
 * the holder of every part the app and the SDK share.
 */
public class SdkCore {

    /**
     * What the app hands the SDK: its widget, charging-screen and ad settings.
     */
    public interface ConfigProvider {
        ActivityConfig getActivityConfig();

        ChargingActivityConfig getChargingActivityConfig();

        ActivityConfigBuilder getActivityConfigBuilder();

        AdsConfig getAdsConfig();
    }

    private static SdkCore instance;

    private final Context context;
    private final ConfigProvider configProvider;
    /**
     * The field initializer runs before the constructor body, so the API client and trackers
     * receive a dispatcher that already exists.
     */
    private final EventDispatcher eventDispatcher = new EventDispatcher();
    private final AttributionStore attributionStore;
    private final TerraApiClient apiClient;
    private final InstallReferrerHandler referrerHandler;
    private final RetentionTracker retentionTracker;
    private final ManagerProvider managerProvider;
    private final PushRegistry pushRegistry;
    private final RateManager rateManager;
    private RemoteConfigManager remoteConfig;
    private AppHealthManager healthManager;

    /**
     * The intersection bound lets one object serve as both the context and the config source.
     */
    private <A extends Application & ConfigProvider> SdkCore(A app) {
        context = app;
        configProvider = app;
        attributionStore = new AttributionStore(app);
        // Order matters here: the client is passed to the referrer, retention and push parts
        // below, and would be null if it were created after them.
        apiClient = new TerraApiClient(app, eventDispatcher);
        referrerHandler = new InstallReferrerHandler(app, eventDispatcher, apiClient, attributionStore);
        retentionTracker = new RetentionTracker(app, eventDispatcher, apiClient, attributionStore);
        // RunningApp::new fills the factory, so each running-app entry comes from RunningApp's
        // constructor taking the package manager and the info.
        managerProvider = new ManagerProvider(app, RunningApp::new);
        pushRegistry = new PushRegistry(app, apiClient, eventDispatcher);
        rateManager = new RateManager(app);
    }

    public static <A extends Application & ConfigProvider> void init(A app) {
        // A second call replaces the instance and every part it holds.
        instance = new SdkCore(app);
    }

    /**
     * Null until init has run, as in a process other than the main one.
     */
    public static SdkCore getInstance() {
        return instance;
    }

    public static boolean isMainProcess(Context context) {
        // Before API 28 the process name falls back to the package name, so every process then
        // counts as main.
        return context.getPackageName().equals(getProcessName(context));
    }

    /**
     * WebView refuses one data directory in two processes, so each other process gets its own.
     */
    public static void configureWebViewSuffix(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !isMainProcess(context)) {
            // This must run before any WebView is created in the process, or the call throws.
            WebView.setDataDirectorySuffix(getProcessName(context));
        }
    }

    private static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return context.getPackageName();
    }

    /**
     * Starts the parts that work on their own: remote config (defaults and a fetch), the daily
     * health check, the install referrer and the charging popup.
     */
    public void initialize(Context context) {
        // Calling initialize twice creates new instances and registers a second charging receiver.
        remoteConfig = new RemoteConfigManager();
        healthManager = new AppHealthManager(context, apiClient, eventDispatcher);
        referrerHandler.run();
        // From Android 8 on, ACTION_POWER_CONNECTED reaches the app only through a receiver
        // registered at run time. That receiver lives as long as the context it was registered on.
        context.registerReceiver(new ChargingReceiver(configProvider.getChargingActivityConfig()),
                new IntentFilter(Intent.ACTION_POWER_CONNECTED));
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public AttributionStore getAttributionStore() {
        return attributionStore;
    }

    public TerraApiClient getApiService() {
        return apiClient;
    }

    public InstallReferrerHandler getReferrerHandler() {
        return referrerHandler;
    }

    public RetentionTracker getRetentionTracker() {
        return retentionTracker;
    }

    public ManagerProvider getManagerProvider() {
        return managerProvider;
    }

    public PushRegistry getPushRegistry() {
        return pushRegistry;
    }

    public RateManager getRateManager() {
        return rateManager;
    }

    public RemoteConfigManager getRemoteConfig() {
        return remoteConfig;
    }

    public AppHealthManager getHealthManager() {
        return healthManager;
    }

    public ActivityConfig getActivityConfig() {
        return configProvider.getActivityConfig();
    }

    public AdsConfig getAdsConfig() {
        return configProvider.getAdsConfig();
    }

    /**
     * Starts the attribution tracker behind the ad counter.
     */
    public void initAds() {
        // Uses the stored application context, so it does not depend on which activity calls it.
        AdCounter.getInstance(context).init();
    }

    public void onPushMessageReceived() {
        eventDispatcher.logEvent("push_message_received");
    }

    /**
     * An activity opened from a server push reports the click with this install's conversion id.
     */
    public void handleIntent(Context activity, Intent intent) {
        // Both extras must be true, so an intent with only fromNotification set sends nothing.
        if (intent.getBooleanExtra("fromNotification", false) && intent.getBooleanExtra("serverNotify", false)) {
            apiClient.sendClickPush(attributionStore.getCnvId());
        }
    }

    public void startForegroundService() {
        // ContextCompat calls startForegroundService on API 26 and later. The service must then
        // call startForeground within a few seconds, or the system ends it with an error.
        ContextCompat.startForegroundService(context, new Intent(context, ForegroundService.class));
    }

    public void stopForegroundService() {
        context.stopService(new Intent(context, ForegroundService.class));
    }

    /**
     * True once the user closed the widget; the boot receiver then leaves it closed.
     */
    public boolean isWidgetStarted() {
        // The getter and setter share the "widget_start" key, which reads false while absent.
        return context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE).getBoolean("widget_start", false);
    }

    public void setWidgetStarted(boolean started) {
        context.getSharedPreferences("widget_prefs", Context.MODE_PRIVATE).edit().putBoolean("widget_start", started).apply();
    }
}
