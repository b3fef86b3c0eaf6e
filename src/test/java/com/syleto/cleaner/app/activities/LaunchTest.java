/*
 * Runs the launch path. runSplash builds SplashScreenActivity and pumps the main looper until the
 * splash starts another activity. The tests check which activity is opened and which test flow is
 * stored, then build MainActivity from that same intent and inspect the main screen. A backend
 * from TestHost runs for each test and is stopped afterwards. runSplash is package-private and
 * static because ConsentTest also launches through the splash.
 */
package com.syleto.cleaner.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.syleto.cleaner.app.R;
import com.syleto.cleaner.app.fragments.MainFragment;
import com.syleto.cleaner.app.navigation.MainKey;
import com.zhuinden.simplestack.navigator.Navigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.rate.TestFlowStore;
import terra.backend.BackendServer;

/**
 * The start command: the launcher's splash opens the main activity, which
 * reaches the main screen. Prints the screens reached and what they show.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Started before each test and stopped after it.
     */
    private BackendServer backend;

    @Before
    public void startProcess() throws Exception {
        TestHost.startProcess();
        backend = TestHost.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the splash until it starts the next activity (the referrer is read off the main thread). */
    static Intent runSplash() throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Up to 200 rounds of idling the main looper and sleeping 20 ms, about four seconds,
        // because the splash reads the referrer on another thread. The first started intent found
        // is returned.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        // Reached only when no activity was started in all 200 rounds.
        throw new AssertionError("the splash opened nothing");
    }

    @Test
    public void splashStoresTheReferrerFlowAndOpensTheMainActivity() throws Exception {
        // Stored source parameters plus captured install details; the splash must turn these into
        // test flow 1.
        context.getSharedPreferences("source_prefs", Context.MODE_PRIVATE).edit()
                .putString("params_string", "{\"rab\":\"1\",\"src\":\"ads\"}").commit();
        context.getSharedPreferences("ReferrerPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("install_details_has_been_captured", true).commit();

        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertEquals(1, new TestFlowStore(context).getTestCaseFlow());
    }

    @Test
    public void withoutThePlayReferrerServiceTheSplashStillOpensTheMainActivity() throws Exception {
        // Nothing is seeded, so the flow stays 0 and the splash still moves on.
        Intent next = runSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, new TestFlowStore(context).getTestCaseFlow());
    }

    @Test
    public void theMainActivityReachesTheMainScreen() throws Exception {
        Intent next = runSplash();
        System.out.println("Started App, then SplashScreenActivity, which opened " + next.getComponent().getShortClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the work MainActivity posted during setup before the screen is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Navigator.getBackstack(activity).getHistory().top() instanceof MainKey);
        MainFragment mainFragment = activity.getMainFragment();
        assertNotNull(mainFragment);
        ViewPager pager = mainFragment.getView().findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((com.google.android.material.bottomnavigation.BottomNavigationView)
                mainFragment.getView().findViewById(R.id.bottom_nav)).getMenu().size());
        assertEquals(activity.getString(R.string.memory_boost), activity.toolbarTitile.getText().toString());
        assertEquals(View.GONE, activity.splashGroup.getVisibility());
        assertEquals(View.VISIBLE, activity.premium.getVisibility());
        // Hours, minutes and seconds, such as "12:05:09"; the hours may have any number of digits.
        assertTrue(activity.toolbarTimer.getText().toString().matches("\\d+:\\d\\d:\\d\\d"));

        System.out.println("MainActivity shows the main screen \"" + activity.toolbarTitile.getText()
                + "\" with " + pager.getAdapter().getCount() + " tabs: " + tabTitles(mainFragment)
                + "; premium button with the offer countdown " + activity.toolbarTimer.getText()
                + "; splash hidden");
    }

    private static String tabTitles(MainFragment fragment) {
        android.view.Menu menu = ((com.google.android.material.bottomnavigation.BottomNavigationView)
                fragment.getView().findViewById(R.id.bottom_nav)).getMenu();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) {
            // The separator goes before every title but the first, so three titles give "A, B, C".
            titles.append(i == 0 ? "" : ", ").append(menu.getItem(i).getTitle());
        }
        return titles.toString();
    }
}
