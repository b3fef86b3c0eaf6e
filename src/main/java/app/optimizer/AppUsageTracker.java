/*
 * Reports the battery temperature and a hot state to listeners keyed by id, and lists other apps
 * with running processes. isHot reads the battery on each call and stays false for twenty minutes
 * after startCooling. startCooling notifies the listeners at once and again when that window ends.
 * getApps builds each entry through the factory passed to the constructor.
 */
package app.optimizer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import modules.RunningApp;

/**
 * Reads the battery temperature and the running apps. The device counts as hot from
 * HOT_CELSIUS on, unless it was cooled in the last 20 minutes.
 */
public class AppUsageTracker {
    static final float HOT_CELSIUS = 38f;
    private static final long COOLED_MILLIS = TimeUnit.MINUTES.toMillis(20);

    private final Context context;
    private final ModuleRegistry.RunningAppFactory factory;
    private final Map<String, TemperatureListener> listeners = new HashMap<>();
    /**
     * Elapsed-realtime milliseconds of the last startCooling. -1 means cooling never ran.
     */
    private long cooledAt = -1;

    public AppUsageTracker(Context context, ModuleRegistry.RunningAppFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    /**
     * Tenths of a degree in the battery's sticky broadcast; 0 when there is none.
     */
    public float getTemperature() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Example: an extra of 385 gives 38.5, which reaches HOT_CELSIUS.
        return battery == null ? 0f : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    public boolean isHot() {
        // Example: cooled at 1,000,000 ms and checked at 2,000,000 ms, the gap is 1,000,000 ms.
        // That is under the 1,200,000 ms window, so the device is not hot whatever the
        // temperature.
        boolean cooled = cooledAt >= 0 && SystemClock.elapsedRealtime() - cooledAt < COOLED_MILLIS;
        return !cooled && getTemperature() >= HOT_CELSIUS;
    }

    /**
     * The new listener gets the current state at once.
     */
    public void addListener(String id, TemperatureListener listener) {
        // A second add with the same id replaces the earlier listener.
        listeners.put(id, listener);
        listener.onTemperatureChanged(getTemperature(), isHot());
    }

    public void removeListener(String id) {
        listeners.remove(id);
    }

    public void startCooling() {
        cooledAt = SystemClock.elapsedRealtime();
        notifyListeners();
        // When the cooled window ends, the listeners get the state again.
        new Handler(Looper.getMainLooper()).postDelayed(this::notifyListeners, COOLED_MILLIS);
    }

    private void notifyListeners() {
        float temperature = getTemperature();
        boolean hot = isHot();
        // Iterating over a copy lets a listener add or remove listeners from inside its callback
        // without breaking the loop.
        for (TemperatureListener listener : new ArrayList<>(listeners.values())) {
            listener.onTemperatureChanged(temperature, hot);
        }
    }

    /**
     * The other apps with a running process.
     */
    public List<RunningApp> getApps() {
        List<RunningApp> apps = new ArrayList<>();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null from the system yields an empty list rather than an error.
        if (processes == null) return apps;
        PackageManager packageManager = context.getPackageManager();
        // A package can appear in several processes, so this list keeps one entry per package.
        // This app's own package is always left out.
        List<String> seen = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) continue;
            for (String packageName : process.pkgList) {
                if (packageName.equals(context.getPackageName()) || seen.contains(packageName)) continue;
                seen.add(packageName);
                try {
                    ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                    apps.add(factory.create(packageManager, info));
                } catch (PackageManager.NameNotFoundException ignored) {
                    // the app went away since the process list was read
                }
            }
        }
        return apps;
    }

    /**
     * Receives the temperature in degrees Celsius and the hot state as isHot computed it at that
     * moment.
     */
    public interface TemperatureListener {
        void onTemperatureChanged(float temperature, boolean hot);
    }
}
