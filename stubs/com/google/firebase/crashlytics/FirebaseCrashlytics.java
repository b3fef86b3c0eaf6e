package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics (a crash-reporting service). Its real client needs an
 * initialised default FirebaseApp, which needs the Firebase project values this project does not
 * ship. This one writes what it is given to logcat.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("Crashlytics", message);
    }

    /**
     * Only logs to logcat here; Crashlytics records the exception and uploads it as a non-fatal.
     */
    public void recordException(Throwable throwable) {
        Log.w("Crashlytics", "non-fatal", throwable);
    }
}
