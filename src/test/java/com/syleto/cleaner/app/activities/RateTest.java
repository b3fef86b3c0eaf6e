/*
 * Checks the rating dialog that follows a finished action once the app has started twice and a day
 * has passed. The before hook sets has_visited in MyLanguage, then seeds Rate_prefs with one start
 * and a start_time 25 hours back. The launch inside each test is therefore a second start, past
 * the one-day mark. rateAfterAnAction clicks memory_button on the main screen, runs the main
 * thread until the action has given way to its result, and returns the latest dialog.
 */
package com.syleto.cleaner.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RatingBar;

import androidx.test.core.app.ApplicationProvider;

import com.syleto.cleaner.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * After two starts and a day, the end of an action asks for a rating.
 */
@RunWith(RobolectricTestRunner.class)
public class RateTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private final SharedPreferences rate = context.getSharedPreferences("Rate_prefs", Context.MODE_PRIVATE);

    @Before
    public void startProcess() {
        TestHost.startProcess();
        context.getSharedPreferences("MyLanguage", Context.MODE_PRIVATE).edit().putBoolean("has_visited", true).commit();
        // 25 hours puts start_time just past one day. With start_app at 1, the launch in the test
        // is the second start.
        rate.edit().putInt("start_app", 1).putLong("start_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)).commit();
    }

    private Dialog rateAfterAnAction(MainActivity activity) {
        activity.getMainFragment().getView().findViewById(R.id.memory_button).performClick();
        TestHost.runUntilResult(activity);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fewerThanFiveStarsThankAndMarkRated() {
        MainActivity activity = TestHost.launchMain();
        Dialog dialog = rateAfterAnAction(activity);
        assertTrue(dialog.isShowing());
        assertTrue(AdsTest.events("rate_dialog_error") > 0);
        ((RatingBar) dialog.findViewById(R.id.rating)).setRating(3);
        dialog.findViewById(R.id.rate).performClick();
        assertEquals(activity.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
        // A rating below five gives a thanks toast, sets is_rate_show and closes the dialog.
        assertTrue(rate.getBoolean("is_rate_show", false));
        assertFalse(dialog.isShowing());

        activity.onBackPressed();
        TestHost.idle(java.time.Duration.ofMillis(100));
        // After going back and running another action, the latest dialog is still the same object,
        // so no new rating dialog was shown once is_rate_show was set.
        assertSame(dialog, rateAfterAnAction(activity));
    }

    @Test
    public void laterStartsTheDayAgain() {
        MainActivity activity = TestHost.launchMain();
        Dialog dialog = rateAfterAnAction(activity);
        long before = rate.getLong("start_time", 0);
        dialog.findViewById(R.id.later).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(rate.getBoolean("is_rate_show", false));
        // Later moves start_time to about now, more than 24 hours after the seeded value, so the
        // one-day wait starts over and is_rate_show stays false.
        assertTrue(rate.getLong("start_time", 0) > before + TimeUnit.HOURS.toMillis(24));
    }
}
