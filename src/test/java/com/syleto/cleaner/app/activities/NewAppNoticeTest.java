/*
 * Checks that a health answer marking the app as banned opens ShowNewAppActivity, and that its
 * button leads to the store page of the package named in that answer. The before hook starts the
 * process and the backend on port 18089, the same port the icon URL points at. The test backdates
 * the last check, brings an activity to the foreground to start the check, then waits for an
 * activity to be started. The after hook stops the backend so the next test can bind the same
 * port.
 */
package com.syleto.cleaner.app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.syleto.cleaner.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import terra.backend.BackendServer;

/**
 * Alone in its process: the daily health check runs when the process comes to the
 * foreground, which happens once a process.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAppNoticeTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        TestHost.startProcess();
        backend = TestHost.startBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aBannedHealthAnswerOpensTheNewApp() throws Exception {
        backend.setHealth(true, "http://127.0.0.1:18089/icon.png", "Cleaner Two", "org.example.cleaner2");
        // Setting check_last_time two days back makes the daily check due; a recent time here
        // would skip the request, and no activity would ever be started.
        context.getSharedPreferences("terra_app_health", Context.MODE_PRIVATE).edit()
                .putLong("check_last_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).commit();
        // Any activity coming to the foreground starts the check, so a plain Activity is enough;
        // it is finished at the end of the test.
        android.app.Activity any = Robolectric.buildActivity(android.app.Activity.class).setup().get();

        Intent[] opened = new Intent[1];
        // Polls through BackendTest.await until the application records a started activity. The
        // one-element array holds the intent because a lambda cannot assign a local variable.
        BackendTest.await(() -> (opened[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(ShowNewAppActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("GET", backend.received("health/strike").get(0).method);
        assertEquals(1, AdsTest.events("start_checking_app_health"));
        assertEquals(1, AdsTest.events("app_health:banned:true"));

        // Building the notice from that same intent means it shows what the health answer carried:
        // the name in the greeting and the package in the market link.
        ShowNewAppActivity notice = Robolectric.buildActivity(ShowNewAppActivity.class, opened[0]).setup().get();
        assertEquals(notice.getString(R.string.test_open, "Cleaner Two"),
                ((TextView) notice.findViewById(R.id.tNameHi)).getText().toString());
        notice.findViewById(R.id.openApp).performClick();
        assertEquals("market://details?id=org.example.cleaner2", shadowOf(notice).getNextStartedActivity().getDataString());
        any.finish();
    }

}
