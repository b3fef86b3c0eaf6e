/*
 * Estimates battery minutes for three modes and applies a mode by writing system screen settings,
 * keeping the last mode in "energy_prefs". getEstimate derives all three estimates from the
 * battery level, and getCurrentMinutes picks one by the stored mode. Listeners keyed by id get
 * both when they register and whenever a mode runs. Writing the settings needs the write-settings
 * permission, which requestPermission asks for through the system screen.
 */
package app.optimizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Energy saving: estimates how long the battery lasts in each mode, and runs a mode by lowering
 * the screen brightness and timeout, which needs the write-settings permission.
 */
public class EnergyManager {
    /** Minutes a full battery lasts in normal mode; ultra and extreme stretch it. */
    static final int FULL_BATTERY_MINUTES = 600;
    private static final String NORMAL = "normal";
    private static final String ULTRA = "ultra";
    private static final String EXTREME = "extreme";

    private final Context context;
    private final SharedPreferences prefs;
    private final Map<String, EnergyListener> listeners = new HashMap<>();

    public EnergyManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("energy_prefs", Context.MODE_PRIVATE);
    }

    public boolean isPermissionGranted() {
        return Settings.System.canWrite(context);
    }

    public void requestPermission(Activity activity) {
        // Opens the system screen for this package's write-settings access. No result comes back,
        // so callers must check isPermissionGranted again afterwards.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /**
     * The battery level in percent from its sticky broadcast; 0 when there is none.
     */
    private int getBatteryPercent() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return 0;
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // EXTRA_SCALE is the level's maximum: level 37 of scale 50 gives 74 percent. A zero or
        // negative scale yields 0 instead of dividing by zero.
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale <= 0 ? 0 : level * 100 / scale;
    }

    public EnergyEstimate getEstimate() {
        // Example: 50 percent gives 300 normal minutes, 450 ultra (half again) and 600 extreme
        // (double). Integer division rounds each value down.
        int normal = getBatteryPercent() * FULL_BATTERY_MINUTES / 100;
        return new EnergyEstimate(normal, normal * 3 / 2, normal * 2);
    }

    /**
     * The estimate in the mode last run (normal until one runs).
     */
    public int getCurrentMinutes(EnergyEstimate estimate) {
        // Any unknown stored value also falls through to normal.
        switch (prefs.getString("mode", NORMAL)) {
            case ULTRA:
                return estimate.getUltraMinutes();
            case EXTREME:
                return estimate.getExtremeMinutes();
            default:
                return estimate.getNormalMinutes();
        }
    }

    /**
     * The new listener gets the estimate at once.
     */
    public void registerListener(String id, EnergyListener listener) {
        listeners.put(id, listener);
        EnergyEstimate estimate = getEstimate();
        listener.onEstimate(estimate, getCurrentMinutes(estimate));
    }

    public void unregisterListener(String id) {
        listeners.remove(id);
    }

    public void runNormal() {
        // Brightness is on the 0–255 system scale and the timeout is in milliseconds. Normal uses
        // 153 and one minute, and ultra and extreme step both down.
        run(NORMAL, 153, 60_000);
    }

    public void runUltra() {
        run(ULTRA, 102, 30_000);
    }

    public void runExtreme() {
        run(EXTREME, 51, 15_000);
    }

    private void run(String mode, int brightness, int screenOffTimeout) {
        if (isPermissionGranted()) {
            // Manual mode is set first, so automatic brightness does not override the fixed value
            // written next.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenOffTimeout);
        }
        // The mode is stored and listeners are told even without the permission, so the estimate
        // shown follows the chosen mode either way.
        prefs.edit().putString("mode", mode).apply();
        EnergyEstimate estimate = getEstimate();
        // Iterating over a copy lets listeners unregister during the callback.
        for (EnergyListener listener : new ArrayList<>(listeners.values())) {
            listener.onEstimate(estimate, getCurrentMinutes(estimate));
        }
    }

    public interface EnergyListener {
        void onEstimate(EnergyEstimate estimate, int minutes);
    }

    /**
     * A snapshot of the three estimates taken from one battery reading.
     */
    public static class EnergyEstimate {
        private final int normalMinutes;
        private final int ultraMinutes;
        private final int extremeMinutes;

        EnergyEstimate(int normalMinutes, int ultraMinutes, int extremeMinutes) {
            this.normalMinutes = normalMinutes;
            this.ultraMinutes = ultraMinutes;
            this.extremeMinutes = extremeMinutes;
        }

        public int getNormalMinutes() {
            return normalMinutes;
        }

        public int getUltraMinutes() {
            return ultraMinutes;
        }

        public int getExtremeMinutes() {
            return extremeMinutes;
        }
    }
}
