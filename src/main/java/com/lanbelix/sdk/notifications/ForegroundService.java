/*
 * Keeps a persistent foreground notification whose custom layout shows four status icons and
 * buttons that open the configured activity. onCreate fetches the SDK managers and theme config,
 * posts the notification and subscribes to boost, energy, cooling and junk updates. Each update
 * writes one flag in WidgetState and rebuilds the whole notification, which is reposted only after
 * onStartCommand has set running. onDestroy clears running and drops the listeners by the same
 * keys.
 */
package com.lanbelix.sdk.notifications;

import app.optimizer.AppUsageTracker;
import app.optimizer.BoostManager;
import app.optimizer.EnergyManager;
import app.optimizer.JunkSizeMonitor;

import app.sdk.core.SdkCore;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import config.ActivityConfig;

import com.lanbelix.sdk.R;

public class ForegroundService extends Service {

    /**
     * Shared by startForeground and notify, so updates replace the foreground notification instead
     * of adding a second one.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 1523; // any unique int id
    private static final String FOREGROUND_CHANNEL = "ForegroundServiceChannel";
    private NotificationManager notificationManager;

    /**
     * Set only in onStartCommand; until then listener callbacks still record state but do not
     * repost the notification.
     */
    private boolean running = false;
    /**
     * All flags start false, so the first notification shows every icon in its off state.
     */
    private final WidgetState widgetState = new WidgetState();
    private BoostManager boostBus;
    private EnergyManager saveBus;
    private AppUsageTracker coolBus;
    private JunkSizeMonitor junkBus;
    private ActivityConfig themeProvider;

    private void createNotificationChannel() {
        // Notification channels exist only from API 26; below that NotificationCompat ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(FOREGROUND_CHANNEL,
                    "Device protection",
                    NotificationManager.IMPORTANCE_LOW
            );
            // Null sound and vibration keep the low-importance channel silent.
            channel.setSound(null, null);
            channel.setVibrationPattern(null);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Chooses the on or off drawable from enabled. From API 31 it also tints that icon with one of
     * four config colors, picked by night mode and state; older versions show the drawable
     * untinted.
     */
    private void setThemedIcon(RemoteViews views, int viewId, int themedRes, int lightRes, boolean enabled) {
        int finalDrawable;

        if (enabled) {
            finalDrawable = themedRes;
        } else {
            finalDrawable = lightRes;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Icon icon = Icon.createWithResource(getApplicationContext(), finalDrawable);
            if (getResources().getConfiguration().isNightModeActive()) {
                icon.setTint(enabled ? themeProvider.getNightTintOn() : themeProvider.getNightTintOff());
            } else {
                icon.setTint(enabled ? themeProvider.getDayTintOn() : themeProvider.getDayTintOff());
            }
            views.setImageViewIcon(viewId, icon);
        } else {
            views.setImageViewResource(viewId, finalDrawable);
        }
    }

    private void onJunkChanged(JunkSizeMonitor.JunkSizes j) {
        // Any nonzero total junk size, such as 1, lights the junk icon, and exactly 0 turns it
        // off.
        boolean on = j.getTotalSize() != 0;
        widgetState.junkOn = on;
        updateNotification();
    }

    private void updateNotification() {
        // Outside running, the change stays in widgetState and appears on the next build.
        if (running) notificationManager.notify(FOREGROUND_NOTIFICATION_ID, buildNotification());
    }

    private void startForegroundNotification() {
        startForeground(FOREGROUND_NOTIFICATION_ID, buildNotification());
    }

    private PendingIntent createActionIntent(String action) {
        // Every button uses request code 0 with FLAG_UPDATE_CURRENT, so the PendingIntents stay
        // distinct only because each has a different action. CLEAR_TOP closes activities above an
        // existing instance of the target activity.
        Intent intent = new Intent(this, themeProvider.getActivityClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(action);
        intent.putExtra("fromWidget", true);
        // From API 31 a mutability flag must be stated explicitly when creating a PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE |
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    private void onBoostChanged(boolean on) {
        widgetState.boostOn = on;
        updateNotification();
    }

    /**
     * Check if the foreground service is running.
     *
     * @param context The application context.
     * @return true if the foreground service is running, false otherwise.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ForegroundService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void onCoolChanged(float temp, boolean on) {
        widgetState.coolOn = on;
        updateNotification();
    }

    private Notification buildNotification() {
        RemoteViews views = buildRemoteViews();
        // With null content and delete intents, tapping the notification body opens nothing; only
        // the layout's buttons carry intents.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, FOREGROUND_CHANNEL)
                .setSmallIcon(themeProvider.getSmallIcon())
                .setContentIntent(null)
                .setDeleteIntent(null)
                .setPriority(Notification.PRIORITY_MAX)
                .setCustomContentView(views);
        // The decorated style is applied only on N and above, and only while ForegroundService
        // reports running.
        if (isServiceRunning(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            }
        }
        return builder.build();
    }

    private void onSaveChanged(EnergyManager.EnergyEstimate est, int minutes) {
        // Integer division turns minutes into whole hours: 179 minutes gives 2 and lights the
        // icon, while 180 gives 3 and turns it off.
        boolean on = minutes / 60 < 3;
        widgetState.saveOn = on;
        updateNotification();
    }

    private RemoteViews buildRemoteViews() {
        // A fresh RemoteViews is built on every update from the current widgetState, so no view
        // state carries over between notifications.
        RemoteViews views = new RemoteViews(getPackageName(), themeProvider.getLayoutId());
        views.setOnClickPendingIntent(R.id.boostButton, createActionIntent("boost1"));
        views.setOnClickPendingIntent(R.id.batteryButton, createActionIntent("battery1"));
        views.setOnClickPendingIntent(R.id.cpuButton, createActionIntent("cpu1"));
        views.setOnClickPendingIntent(R.id.cleanButton, createActionIntent("clean1"));
        views.setOnClickPendingIntent(R.id.closeButton, createActionIntent("close_widget"));

        setThemedIcon(views, R.id.boostIcon, themeProvider.getBoostIconOn(), themeProvider.getBoostIconOff(), widgetState.boostOn);
        setThemedIcon(views, R.id.saveIcon, themeProvider.getSaveIconOn(), themeProvider.getSaveIconOff(), widgetState.saveOn);
        setThemedIcon(views, R.id.coolIcon, themeProvider.getCoolIconOn(), themeProvider.getCoolIconOff(), widgetState.coolOn);
        setThemedIcon(views, R.id.junkIcon, themeProvider.getJunkIconOn(), themeProvider.getJunkIconOff(), widgetState.junkOn);
        // The close button always gets the off-state tint, since both drawables are the same and
        // enabled is false.
        setThemedIcon(views, R.id.closeButton, themeProvider.getCloseIcon(), themeProvider.getCloseIcon(), false);
        return views;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // themeProvider must be assigned before startForegroundNotification, because building the
        // notification reads its layout, icons and colors.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        boostBus = SdkCore.getInstance().getManagerProvider().getBoostManager();
        saveBus = SdkCore.getInstance().getManagerProvider().getEnergyManager();
        coolBus = SdkCore.getInstance().getManagerProvider().getAppTracker();
        junkBus = SdkCore.getInstance().getManagerProvider().getJunkSizeMonitor();
        themeProvider = SdkCore.getInstance().getActivityConfig();
        createNotificationChannel();
        startForegroundNotification();
        // The string keys name each subscription and are passed back unchanged in onDestroy to
        // remove it.
        boostBus.addListener("boostNot", this::onBoostChanged);
        saveBus.registerListener("saveNot", this::onSaveChanged);
        coolBus.addListener("coolNot", this::onCoolChanged);
        junkBus.addListener("junkNot", this::onJunkChanged);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so callbacks that still arrive stop reposting the notification.
        running = false;
        boostBus.removeListener("boostNot");
        saveBus.unregisterListener("saveNot");
        coolBus.removeListener("coolNot");
        junkBus.removeListener("junkNot");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calling startForeground again on each start command refreshes the notification from the
        // current state. START_STICKY asks the system to recreate the service after it is killed.
        startForegroundNotification();
        running = true;
        SdkCore.getInstance().getEventDispatcher().logEvent("widget_shown");
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service runs only through start commands.
        return null;
    }

    private static class WidgetState {
        private boolean boostOn;
        private boolean saveOn;
        private boolean coolOn;
        private boolean junkOn;
    }
}
