/*
 * Reads and writes the rate dialog's counters in shared preferences, applying each write
 * asynchronously.
 */
package app.rate;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the rate dialog's state in "Rate_prefs", the file MainActivity reads: the starts counted,
 * the time the one-day wait began, and whether the user rated.
 */
public class RateManager {
    private final SharedPreferences prefs;

    public RateManager(Context context) {
        prefs = context.getSharedPreferences("Rate_prefs", Context.MODE_PRIVATE);
    }

    public void saveStartTime() {
        prefs.edit().putLong("start_time", System.currentTimeMillis()).apply();
    }

    public void countStart() {
        // Reads, adds one and writes back, so from no stored value the first call stores 1.
        prefs.edit().putInt("start_app", prefs.getInt("start_app", 0) + 1).apply();
    }

    /**
     * True until the user has rated.
     */
    public boolean isRateEnabled() {
        // markRated sets this flag. While the flag is absent it reads false, so rating stays
        // enabled.
        return !prefs.getBoolean("is_rate_show", false);
    }

    public void markRated() {
        prefs.edit().putBoolean("is_rate_show", true).apply();
    }

    /**
     * Later or cancel: the one-day wait starts again from now.
     */
    public void stopTimer() {
        saveStartTime();
    }
}
