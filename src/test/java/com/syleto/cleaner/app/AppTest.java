/*
 * Checks the start-up that App performs when the test process creates it: an install time is
 * stored once, the SDK is started so its event dispatcher logs events, and App hears the process
 * come to the foreground. Log lines are read back through Robolectric's ShadowLog by tag and text.
 */
package com.syleto.cleaner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.test.core.app.ApplicationProvider;

import app.sdk.core.SdkCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The process starts App, which stores the install time once and starts the SDK with its
 * listeners; App hears the process come to the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void startsTheSdkAndHearsTheForeground() {
        App app = ApplicationProvider.getApplicationContext();
        SharedPreferences install = app.getSharedPreferences("app_install", Context.MODE_PRIVATE);
        long installTime = install.getLong("app_install_time", 0);
        assertTrue(installTime > 0);
        // Running onCreate a second time must keep the stored install time unchanged.
        app.onCreate();
        assertEquals(installTime, install.getLong("app_install_time", 0));

        SdkCore.getInstance().getEventDispatcher().logEvent("probe_event");
        // The SDK logs each dispatched event as "event <name>".
        assertTrue(logged("TerraSDK", "event probe_event"));

        // Android runs the manifest's providers at process start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // Starting any activity moves the process lifecycle to started, which App logs under its
        // own tag.
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(logged("CleanCleaner", "App foregrounded"));
    }
}
