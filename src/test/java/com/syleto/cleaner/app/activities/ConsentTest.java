/*
 * Drives MainActivity's consent step through TestHost launches, with UserMessagingPlatform set to
 * need no form, to need a form, or to fail the request. After each launch the tests check three
 * things: the flags ConsentManager stores, the ias_ events logged under the TerraSDK tag, and
 * whether the splash interstitial flow carried on. Every test marks the referrer as already
 * checked, so consent is requested at launch; the one splash-path test clears that mark first. The
 * platform's settings are static, so the after-method resets them.
 */
package com.syleto.cleaner.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.lanbelix.sdk.ads.ConsentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * On the consent service's stand-in: every outcome is stored and logged, and the splash
 * flow goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    /**
     * The application context, whose shared preferences the tests seed and ConsentManager reads.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startProcess() {
        TestHost.startProcess();
        // the referrer was checked on an earlier start: consent is asked at once
        context.getSharedPreferences("SplashInterPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("referrer_settings_has_checked", true).commit();
    }

    @After
    public void restoreTheConsentService() {
        // Both settings are static, so they are cleared after each test; a form left as required
        // would make later launches wait on it.
        UserMessagingPlatform.setFormRequired(false);
        UserMessagingPlatform.setErrors(null, null);
    }

    /** The splash's flow continued: the splash progress ran and its start event was logged. */
    private static boolean flowWentOn(MainActivity activity) {
        // All three must hold: the splash interstitial start event counted exactly once, a
        // progress label ending in a percent sign such as "40%", and a hidden splash group. A
        // launch held by the consent form fails the first check with a count of 0.
        return AdsTest.events("show_splash_inter_oncreate") == 1
                && activity.splashProgressText.getText().toString().endsWith("%")
                && activity.splashGroup.getVisibility() == View.GONE;
    }

    private static boolean reported(String event, String text) {
        // Matches TerraSDK lines that begin with "event ias_" plus the event name and contain the
        // text. An empty text matches every such line, so reported(event, "") only asks whether
        // the event was logged at all.
        return ShadowLog.getLogsForTag("TerraSDK").stream()
                .anyMatch(item -> item.msg.startsWith("event ias_" + event) && item.msg.contains(text));
    }

    @Test
    public void withoutAFormConsentIsGivenAndNotAskedAgain() {
        MainActivity activity = TestHost.launchMain();
        assertTrue(ConsentManager.isConsentChecked(context));
        assertTrue(ConsentManager.isConsentGiven(context));
        assertTrue(reported("consent_was_given", "consent_given=true"));
        assertTrue(flowWentOn(activity));

        // Clears the captured logs so the checks below see only the second launch.
        ShadowLog.reset();
        // Requiring a form now shows that the stored check is honoured: the second launch shows no
        // form and reports consent as given again.
        UserMessagingPlatform.setFormRequired(true);
        TestHost.launchMain();
        assertFalse(reported("consent_form_showing", ""));
        assertTrue(reported("consent_was_given", "consent_given=true"));
    }

    /** The splash read the referrer, so the main screen asks for consent once. */
    @Test
    public void afterTheSplashReadTheReferrerConsentIsAskedOnce() throws Exception {
        // Removes the before-method's mark so the splash's referrer path runs, and marks the
        // install details as captured.
        context.getSharedPreferences("SplashInterPrefs", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("ReferrerPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("install_details_has_been_captured", true).commit();
        UserMessagingPlatform.setFormRequired(true);
        // The main activity is built from the intent the splash started.
        Robolectric.buildActivity(MainActivity.class, LaunchTest.runSplash()).setup();
        // the main screen reads the referrer again off the main thread
        Thread.sleep(300);
        TestHost.idle(Duration.ofMillis(100));
        // Exactly one showing event means the form is requested once, although both the splash and
        // the main screen read the referrer.
        assertEquals(1, AdsTest.events("ias_consent_form_showing"));
    }

    @Test
    public void theFormHoldsTheFlowUntilItIsAnswered() {
        UserMessagingPlatform.setFormRequired(true);
        MainActivity activity = TestHost.launchMain();
        assertTrue(reported("consent_form_showing", ""));
        // While the form is open nothing is stored and the splash interstitial has not started.
        assertFalse(ConsentManager.isConsentChecked(context));
        assertEquals(0, AdsTest.events("show_splash_inter_oncreate"));

        // A refusal still completes the check: it is stored as checked but not given, and the flow
        // resumes.
        UserMessagingPlatform.answerForm(false);
        TestHost.idle(Duration.ofMillis(100));
        assertTrue(ConsentManager.isConsentChecked(context));
        assertFalse(ConsentManager.isConsentGiven(context));
        assertTrue(reported("consent_was_given", "consent_given=false"));
        assertTrue(flowWentOn(activity));
    }

    @Test
    public void aFailedRequestIsLoggedWithItsCodeAndTheFlowGoesOn() {
        UserMessagingPlatform.setErrors(new FormError(2, "no network"), null);
        MainActivity activity = TestHost.launchMain();
        assertTrue(reported("consent_was_failure", "error_code=302"));
        // A failed request stores nothing, so the check stays false, yet the splash flow still
        // goes on instead of waiting.
        assertFalse(ConsentManager.isConsentChecked(context));
        assertTrue(flowWentOn(activity));
    }
}
