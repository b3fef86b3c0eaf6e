/*
 * Sends a message to the Crashlytics log and to logcat under tag OneTouch.
 */
package app.rate;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DebugLog {

    public static int log(String message) {
        FirebaseCrashlytics.getInstance().log(message);
        return Log.d("OneTouch", message);
    }


}
