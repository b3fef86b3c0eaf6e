/*
 * Checks MainActivity's ad accounting in one launch. The banner's paid-impression callback is
 * logged with its value converted from micros, and an interstitial shown at the end of a memory
 * boost raises the counter stored in ad_cnt_prefs. Dismissing the ad leaves the ads manager ready
 * again, and only then does the result screen appear. The counter starts at 8, so one shown
 * interstitial and two direct increments through AdCounter cross ten exactly once.
 */
package com.syleto.cleaner.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.syleto.cleaner.app.R;
import com.syleto.cleaner.app.navigation.ResultKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.rate.AdCounter;

/**
 * Alone in its process (the ad counter lives for a process): a shown interstitial counts,
 * and the tenth sends inter_10 once; paid events reach analytics.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startProcess() {
        TestHost.startProcess();
    }

    @After
    public void restoreTheAdService() {
        MobileAds.setFill(false);
    }

    @Test
    public void aShownInterstitialCountsAndItsPaidEventReachesAnalytics() {
        // Seeded at 8: the interstitial takes it to 9, and the two increments below take it to 11,
        // passing 10 once.
        context.getSharedPreferences("ad_cnt_prefs", Context.MODE_PRIVATE).edit().putInt("fs_ad_cntr", 8).commit();
        MobileAds.setFill(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.idle(Duration.ofSeconds(1));
        MainActivity activity = controller.get();

        // The banner's AdView is the banner container's first child.
        AdView banner = (AdView) activity.bannerView.getChildAt(0);
        // AdValue holds micros, so 2500 is logged as 2500 / 1 000 000 = 0.0025 USD, with the
        // banner's ad unit.
        banner.getOnPaidEventListener().onPaidEvent(new AdValue(1, "USD", 2500));
        String paid = ShadowLog.getLogsForTag("TerraSDK").stream().filter(i -> i.msg.startsWith("event paid_ad_impression")).findFirst().get().msg;
        // The whole logged line is the failure message.
        assertTrue(paid, paid.contains("value=0.0025") && paid.contains("currency=USD") && paid.contains("adUnit=banner-unit"));

        activity.getMainFragment().getView().findViewById(R.id.memory_button).performClick();
        TestHost.runUntilAction(activity);
        // Ten seconds cover the action screen, after which the interstitial shows.
        TestHost.idle(Duration.ofSeconds(10));
        // the result waits while the interstitial is on screen: the ad's own screen pauses this one
        assertEquals(9, context.getSharedPreferences("ad_cnt_prefs", Context.MODE_PRIVATE).getInt("fs_ad_cntr", 0));
        // Pausing and resuming plays the ad's screen covering this one and then leaving.
        controller.pause().resume();
        TestHost.idle(Duration.ofMillis(100));
        // closing the ad preloads the next one
        com.google.android.gms.ads.interstitial.InterstitialAd.getShown().dismiss();
        TestHost.idle(Duration.ofMillis(100));
        assertTrue(activity.getAdsManager().isInterstitialReady());
        assertTrue(com.zhuinden.simplestack.navigator.Navigator.getBackstack(activity).getHistory().top() instanceof ResultKey);

        AdCounter.getInstance(context).incrementAdCounter();
        AdCounter.getInstance(context).incrementAdCounter();
        // inter_10 goes both to analytics and to the attribution tracker, once each.
        assertEquals(1, AdsTest.events("inter_10"));
        assertEquals(1, attribution.AttributionTracker.getTrackedCount("inter_10"));
    }

}
