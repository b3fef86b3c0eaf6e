/*
 * Kills the background processes of installed non-system apps other than this one, when the kill
 * permission is granted, and reports freed RAM in MiB. Freed RAM is the drop in used memory, or a
 * random value below a tenth of total RAM when no drop is measured. A boosted flag, set by boost
 * and cleared by reset, is sent to listeners negated whenever it changes and when a listener is
 * added. boost stores its reported post-boost figure in the used-memory cache, so getUsedMemory
 * returns that figure until reset, and it schedules BoostAlarm twenty minutes ahead.
 */
package app.optimizer;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.install.reporter.AlarmScheduler;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanbelix.sdk.alarms.BoostAlarm;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public class BoostManager {

    private final Context context;
    /**
     * Used RAM in MiB; zero means nothing is cached and getUsedMemory reads the system again.
     */
    private long usedMemoryCache = 0;
    /**
     * While true, boost still kills processes but returns 0 and changes no state.
     */
    private boolean boostActive = false;

    private final Map<String, BoostListener> listeners = new WeakHashMap<>();

    public BoostManager(Context context) {
        this.context = context;
    }

    private boolean hasKillPermission() {
        int result =
                context.checkCallingOrSelfPermission(Manifest.permission.KILL_BACKGROUND_PROCESSES);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A duplicate id is reported to Crashlytics but still replaces the earlier listener, which
     * then gets the current state at once.
     */
    public void addListener(String id, BoostListener listener) {
        if (listeners.get(id) != null) {
            FirebaseCrashlytics.getInstance()
                    .recordException(new IllegalStateException("Boost listener with this tag has been already set"));
        }
        listeners.put(id, listener);
        listener.onBoostStateChanged(!boostActive);
    }

    public void removeListener(String id) {
        listeners.remove(id);
    }

    public long getTotalMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager mgr =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        mgr.getMemoryInfo(memoryInfo);

        // Bytes to MiB, e.g. 4294967296 bytes gives 4096.
        return memoryInfo.totalMem / (1024 * 1024);
    }

    public int boost() {
        // Read before the kills and possibly from the cache.
        long initialMemory = getUsedMemory();

        final List<ApplicationInfo> packages =
                context.getPackageManager().getInstalledApplications(0);
        ActivityManager mgr =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        String myPackage = context.getApplicationContext().getPackageName();
        if (hasKillPermission()) {
            for (ApplicationInfo packageInfo : packages) {
                // System apps and this app are skipped, so only third-party processes are killed.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                    continue;
                }
                if (packageInfo.packageName.equals(myPackage)) {
                    continue;
                }
                // Each failure is ignored so that one package cannot stop the loop.
                try {
                    mgr.killBackgroundProcesses(packageInfo.packageName);
                } catch (Exception e) {
                    // ignored
                }
            }
        }

        if (boostActive) {
            return 0;
        }

        // The cache still holds the read from before the kills, so it is dropped for a fresh one.
        usedMemoryCache = 0;
        // E.g. 3000 before and 2800 after gives 200.
        int killedMemory = (int) (initialMemory - getUsedMemory());

        // fall back to a random estimate when no freed memory was measured
        if (killedMemory <= 0) {
            Random random = new Random();
            // E.g. 4096 MiB total gives a bound of 409, so the result is 0 to 408; the bound is
            // clamped to 1 because nextInt needs a positive argument.
            int memory = (int) (getTotalMemory() / 10);
            if (memory <= 0) {
                memory = 1;
            }
            killedMemory = random.nextInt(memory);
        }

        // E.g. 3000 - 200 = 2800, which later reads return until reset.
        usedMemoryCache = initialMemory - killedMemory;

        AlarmScheduler.schedule(context, BoostAlarm.class,
                14121,
                TimeUnit.MINUTES.toMillis(20));

        // The flag is set before notifying, so listeners receive false.
        boostActive = true;
        for (BoostListener listener : listeners.values()) {
            listener.onBoostStateChanged(!boostActive);
        }
        return killedMemory;
    }

    public long getUsedMemory() {
        // Only a positive value counts as cached.
        if (usedMemoryCache > 0) {
            return usedMemoryCache;
        }

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager mgr =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        mgr.getMemoryInfo(memoryInfo);

        // E.g. 4096 MiB total with 1096 MiB available gives 3000.
        usedMemoryCache = (memoryInfo.totalMem - memoryInfo.availMem) / (1024 * 1024);
        return usedMemoryCache;
    }

    /**
     * Clearing the cache makes the next read fresh, and listeners receive true.
     */
    public void reset() {
        boostActive = false;
        usedMemoryCache = 0;
        for (BoostListener listener : listeners.values()) {
            listener.onBoostStateChanged(!boostActive);
        }
    }

    public interface BoostListener {

        void onBoostStateChanged(boolean active);
    }
}
