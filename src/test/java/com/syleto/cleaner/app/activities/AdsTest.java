/*
 * Runs MainActivity against the MobileAds classes that this test setup provides, whose fill and
 * error code are static switches: banner retries, interstitial retries, the offline path, the
 * paused state and consent. Each test starts the process through TestHost first, and @After sets
 * the switches back to no fill with ERROR_CODE_NO_FILL so one test's settings don't reach the
 * next. Ad outcomes are counted from the SDK's "event <name>" log lines through events().
 */
package com.syleto.cleaner.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lanbelix.sdk.ads.AdRequestFactory;
import com.lanbelix.sdk.ads.ConsentManager;
import com.lanbelix.sdk.ads.InterstitialAdManager;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/**
 * On the ad service's stand-in: banner, interstitial, ad counter, paid events.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startProcess() {
        TestHost.startProcess();
    }

    @After
    public void restoreTheAdService() {
        MobileAds.setFill(false);
        MobileAds.setErrorCode(AdRequest.ERROR_CODE_NO_FILL);
    }

    static long events(String name) {
        // The added space makes the match exact: "event failed_load_banner " matches the message
        // "event failed_load_banner" but not "event failed_load_banner_x".
        return ShadowLog.getLogsForTag("TerraSDK").stream().filter(item -> (item.msg + " ").startsWith("event " + name + " ")).count();
    }

    @Test
    public void aFailedBannerIsRetriedThreeTimesButNeverForCodeOne() {
        MainActivity activity = TestHost.launchMain();
        // The banner container keeps its single ad view even after all loads failed.
        assertEquals(1, activity.bannerView.getChildCount());
        // With the default no-fill code the first load and three retries give four failures.
        assertEquals(4, events("failed_load_banner"));

        ShadowLog.reset();
        // ERROR_CODE_INVALID_REQUEST is code 1, which the test name says is never retried, so only
        // one failure is logged.
        MobileAds.setErrorCode(AdRequest.ERROR_CODE_INVALID_REQUEST);
        TestHost.launchMain();
        assertEquals(1, events("failed_load_banner"));
    }

    @Test
    public void theBannerLoadsAgainAfterAScreenWithoutIt() throws Exception {
        MobileAds.setFill(true);
        MainActivity activity = TestHost.launchMain();
        TestHost.waitForBilling(activity);
        activity.premium.performClick();
        TestHost.idle(Duration.ofMillis(100));
        // The premium screen hides the banner.
        assertEquals(View.GONE, activity.bannerView.getVisibility());

        activity.onBackPressed();
        TestHost.idle(Duration.ofMillis(100));
        AdView banner = (AdView) activity.bannerView.getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Back on the main screen the ad view is shown again and has a response, so it loaded
        // anew.
        assertNotNull(banner.getResponseInfo());
    }

    @Test
    public void anInterstitialThatNeverLoadsIsTriedThreeTimesMoreAndTheResultStillOpens() {
        MainActivity activity = TestHost.launchMain();
        activity.getMainFragment().getView().findViewById(R.id.memory_button).performClick();
        assertTrue(TestHost.runUntilResult(activity) instanceof ResultKey);
        // The interstitial never fills: the first load plus three retries give four failures, and
        // the result screen still opens.
        assertEquals(3, events("inter_retrying_to_load"));
        assertEquals(4, events("failed_load_inter"));
    }

    @Test
    public void offlineTheBannerFailureHidesTheSplash() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Reports a disconnected Wi-Fi network as the active one.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        MainActivity activity = TestHost.launchMain();
        // Offline, the banner fails once, and that failure hides the splash.
        assertEquals(1, events("failed_load_banner"));
        assertEquals(View.GONE, activity.splashGroup.getVisibility());
    }

    @Test
    public void anInterstitialFailsAtOnceOutsideTheResumedState() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets start-up work run before the activity is paused.
        TestHost.idle(Duration.ofSeconds(1));
        controller.pause();
        boolean[] failed = {false};
        controller.get().getAdsManager().getInterstitialManager().loadInterstitial(true, new InterstitialAdManager.AdCallback() {
            @Override
            public void onAdFailed() {
                failed[0] = true;
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        // The callback has already run when loadInterstitial returns, without idling the looper,
        // so outside the resumed state the failure comes at once.
        assertTrue(failed[0]);
        assertFalse(controller.get().getAdsManager().isInterstitialReady());
    }

    @Test
    public void adRequestsAreNonPersonalisedUntilConsentIsGiven() {
        context.getSharedPreferences("consent_prefs", Context.MODE_PRIVATE).edit().clear().commit();
        // With no consent stored, requests carry "npa" set to "1" in the AdMob network extras.
        assertEquals("1", AdRequestFactory.createAdRequestBuilder(context).build().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        context.getSharedPreferences("consent_prefs", Context.MODE_PRIVATE).edit().putBoolean("consent_was_given", true).commit();
        assertTrue(ConsentManager.isConsentGiven(context));
        // Once consent is stored, the "npa" key is absent, so getString returns null.
        assertNull(AdRequestFactory.createAdRequestBuilder(context).build().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }
}
