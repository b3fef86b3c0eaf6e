/*
 * Collects what the tests need from the host around the app. startProcess must run first in each
 * test's setup: it runs the lifecycle and startup providers, sets the process name WorkManager
 * checks, denies write-settings, empties BillingClient and sets the animation speed. launchMain
 * starts MainActivity with ACTION_MAIN, the way the splash does, and idles for a second. idle,
 * waitForBilling, runUntilAction and runUntilResult then advance the main looper until a condition
 * holds. Each wait gives up after a fixed number of steps and throws an AssertionError.
 */
package com.syleto.cleaner.app.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.test.core.app.ApplicationProvider;

import com.syleto.cleaner.app.navigation.ActionKey;
import com.syleto.cleaner.app.navigation.BaseKey;
import com.zhuinden.simplestack.navigator.Navigator;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * What Android does around the app in these tests: the process start (the manifest's providers, a
 * new device's settings) and the launch of the main activity as the splash opens it.
 */
final class TestHost {

    static void startProcess() {
        Context context = ApplicationProvider.getApplicationContext();
        // Android runs the manifest's providers at process start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // Android names the app's process in its ApplicationInfo; WorkManager runs work only there
        context.getApplicationInfo().processName = context.getPackageName();
        // This provider comes after processName is set, so whatever it initializes already sees
        // the app's own process name.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
        // a new device: the user has not let the app change system settings yet
        setWriteSettingsAllowed(false);
        // the store's stand-in keeps its products and purchases in static state: a new test starts empty
        com.android.billingclient.api.BillingClient.reset();
        // animations at their real speed, as a device's default settings run them
        android.animation.ValueAnimator.setDurationScale(1f);
    }

    /** Starts the backend's stand-in at the address and with the keys of the app's settings. */
    static terra.backend.BackendServer startBackend() throws java.io.IOException {
        Context context = ApplicationProvider.getApplicationContext();
        // Callers stop the returned server in their after hook, so the next test can start a new
        // one on the same port.
        terra.backend.BackendServer backend = new terra.backend.BackendServer(18089,
                context.getString(com.syleto.cleaner.app.R.string.terra_secret_key),
                context.getString(com.syleto.cleaner.app.R.string.terra_salt));
        backend.start();
        return backend;
    }

    static void setWriteSettingsAllowed(boolean allowed) {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                android.os.Process.myUid(), context.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static MainActivity launchMain() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)
                .setAction(Intent.ACTION_MAIN);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The one-second idle lets posted and short delayed work from setup finish before the test
        // looks at the screen.
        idle(Duration.ofSeconds(1));
        return activity;
    }

    /** Lets the main thread run for this long: animations, posted and delayed work. */
    static void idle(Duration duration) {
        // idleFor moves the looper clock forward and runs the tasks that fall due in that span.
        // The idle after it runs whatever is due at the new time.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for billing to connect and query its offers (on its own thread, answered on the main one). */
    static void waitForBilling(MainActivity activity) throws InterruptedException {
        // Up to 250 polls with 20 ms sleeps, about five seconds of real time. Each poll drains the
        // main looper so billing answers posted there are delivered and can set isInitialized.
        for (int i = 0; i < 250 && !activity.getAdLoader().isInitialized(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If the loader is still not ready after the last poll, the test fails here instead of
        // clicking through screens that have no products.
        if (!activity.getAdLoader().isInitialized()) throw new AssertionError("billing never became ready");
    }

    /** Runs the main thread task by task until an action screen shows its running progress. */
    static void runUntilAction(MainActivity activity) {
        for (int i = 0; i < 5000; i++) {
            BaseKey top = Navigator.getBackstack(activity).getHistory().top();
            androidx.fragment.app.Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(top.asString());
            // Both the ActionKey on top and a resumed fragment are required. This means the action
            // screen is actually showing, not just navigated to.
            if (top instanceof ActionKey && fragment != null && fragment.isResumed()) return;
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        throw new AssertionError("no action screen opened");
    }

    /**
     * Runs the main thread until an action screen has opened and given way to its result; returns
     * the key on top then.
     */
    static BaseKey runUntilResult(MainActivity activity) {
        boolean actionSeen = false;
        for (int i = 0; i < 5000; i++) {
            // Runs one task when one is pending; otherwise it advances 16 ms so that delayed work
            // and animation frames keep coming. 5000 steps that all idle cover at most 80 seconds
            // of looper time.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).runOneTask();
            else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            BaseKey top = Navigator.getBackstack(activity).getHistory().top();
            // actionSeen latches once an ActionKey has been on top. A key returned earlier would
            // be the screen before the action, so only a non-action key after it counts as the
            // result.
            actionSeen |= top instanceof ActionKey;
            if (actionSeen && !(top instanceof ActionKey)) return top;
        }
        throw new AssertionError("no action ran to its end: " + Navigator.getBackstack(activity).getHistory());
    }

    private TestHost() {
    }
}
