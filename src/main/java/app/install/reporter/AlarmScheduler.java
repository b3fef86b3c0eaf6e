/*
 * Wakes a receiver of this app after a delay, and stores the push token with a flag for whether
 * the backend has it.
 */
package app.install.reporter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * Sets one-shot alarms that wake a receiver of this app, and keeps the push token.
 */
public final class AlarmScheduler {

    /**
     * A later call with the same receiver and request code replaces the earlier alarm.
     */
    public static void schedule(Context context, Class<? extends BroadcastReceiver> receiver, int requestCode,
                                long delayMillis) {
        Intent intent = new Intent(context, receiver);
        // The request code is part of the PendingIntent's identity. FLAG_UPDATE_CURRENT reuses a
        // matching one, and FLAG_IMMUTABLE keeps the intent from being changed by whoever fires
        // it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Elapsed realtime keeps counting while the device sleeps, and the wakeup type wakes the
        // device. A delay of 60000 fires one minute after this call.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis,
                pendingIntent);
    }

    /**
     * The push token and whether the backend has it ("token_success").
     */
    public static class TokenStore {
        private final SharedPreferences prefs;

        public TokenStore(Context context) {
            prefs = context.getSharedPreferences("push_token_prefs", Context.MODE_PRIVATE);
        }

        public SharedPreferences getPrefs() {
            return prefs;
        }

        public void saveToken(String token) {
            // A new token is stored as not yet sent, so the success flag always refers to the
            // current token.
            prefs.edit().putString("token", token).putBoolean("token_success", false).apply();
        }
    }

    private AlarmScheduler() {
    }
}
