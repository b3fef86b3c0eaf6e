/*
 * Tests the SDK's event dispatcher and the EventReporter with two recording listeners, "a" and
 * "b", which are added to the shared dispatcher before each test. Each listener appends a
 * "name:event" string to received and, for events that carry a bundle, keeps that bundle in
 * bundles, so the assertions read both the order of delivery and what was sent. The
 * launch-scenario tests build lifecycle bundles and read the "scenario" int the reporter put into
 * the bundle it forwarded. The hide test follows one bundle through several reports to see the
 * counters the reporter keeps in it.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.sdk.core.SdkCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Events fan out to every listener of the SDK's dispatcher; launch-scenario events.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final List<String> received = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();

    /**
     * Prefixes each entry with the listener's name so the fan-out order shows: one
     * onEvent("country", "US") yields "a:country=US" then "b:country=US".
     */
    private Analytics.Listener recorder(String name) {
        return new Analytics.Listener() {
            @Override
            public void onEvent(String eventName, String eventKey) {
                received.add(name + ":" + eventName + "=" + eventKey);
            }

            @Override
            public void onEventWithBundle(String eventName, Bundle bundle) {
                received.add(name + ":" + eventName);
                bundles.add(bundle);
            }

            @Override
            public void setUserId(String userId) {
                received.add(name + ":user=" + userId);
            }

            @Override
            public String getSessionId() {
                // Each listener answers with its own name, so the session id the dispatcher
                // returns shows which listener it asked.
                return name;
            }
        };
    }

    private EventDispatcher storage;

    @Before
    public void addRecorders() {
        // The dispatcher comes from the SdkCore singleton, so the recorders join whatever the SDK
        // itself already uses.
        storage = SdkCore.getInstance().getEventDispatcher();
        storage.addListener(recorder("a"));
        storage.addListener(recorder("b"));
    }

    @Test
    public void eachCallNameReachesEveryListenerOnceInOrder() {
        storage.onEvent("country", "US");
        storage.onEventWithBundle("with_bundle", new Bundle());
        // The expected "a:name_only" has no "=key" part, so logEvent with a name only reaches
        // listeners through onEventWithBundle, not onEvent.
        storage.logEvent("name_only");
        storage.logEvent("name_and_bundle", new Bundle());
        storage.setUserId("someone");

        assertEquals(List.of("a:country=US", "b:country=US", "a:with_bundle", "b:with_bundle",
                "a:name_only", "b:name_only", "a:name_and_bundle", "b:name_and_bundle",
                "a:user=someone", "b:user=someone"), received);
        // "b" is the later-added listener, so the dispatcher's session id is the last listener's
        // answer.
        assertEquals("b", storage.getSessionId());
    }

    /**
     * on_newintent always mirrors onStart; when extra is given, an extras bundle flags both that
     * key and serverNotify.
     */
    private Bundle session(boolean onCreate, boolean onStart, String extra) {
        Bundle b = new Bundle();
        b.putBoolean("on_create", onCreate);
        b.putBoolean("on_start", onStart);
        b.putBoolean("on_newintent", onStart);
        if (extra != null) {
            Bundle extras = new Bundle();
            extras.putBoolean(extra, true);
            extras.putBoolean("serverNotify", true);
            b.putBundle("extras", extras);
        }
        return b;
    }

    /**
     * Both logs are cleared first so only this report counts; the result is the scenario of the
     * first forwarded bundle, or 0 when no listener received any.
     */
    private int reportedScenario(Bundle b) {
        received.clear();
        bundles.clear();
        EventReporter.report("probe", b);
        return bundles.isEmpty() ? 0 : bundles.get(0).getInt("scenario");
    }

    @Test
    public void launchScenariosFollowTheLifecycleAndTheIntent() {
        // The expected values pair lifecycle with source: created from a widget 4, created from a
        // notification 10, started from a widget 5, started from a notification 11.
        assertEquals(4, reportedScenario(session(true, false, "fromWidget")));
        assertEquals(10, reportedScenario(session(true, false, "fromNotification")));
        assertEquals(5, reportedScenario(session(false, true, "fromWidget")));
        assertEquals(11, reportedScenario(session(false, true, "fromNotification")));
        // A created session with no extras is still sent, with -1.
        assertEquals(-1, reportedScenario(session(true, false, null)));
        // The reporter sends the event name with "ias_" in front.
        assertEquals("a:ias_probe", received.get(0));
        Bundle plainStart = new Bundle();
        plainStart.putBoolean("on_start", true);
        // A bare on_start with no extras gives 3.
        assertEquals(3, reportedScenario(plainStart));
        // scenario 0 (neither created nor started) is not sent
        assertEquals(0, reportedScenario(new Bundle()));
        assertTrue(received.isEmpty());
    }

    @Test
    public void aHideEndsTheReportsTwoEventsLater() {
        // The bundle is created from a widget and also carries add_hide_splash and an error code,
        // to see what the hide report removes.
        Bundle b = session(true, false, "fromWidget");
        Bundle hide = new Bundle();
        hide.putString("source", "start_flow");
        b.putBundle("add_hide_splash", hide);
        b.putInt("error_code", 7);
        EventReporter.report("hide_splash", b);
        // The hide report marks the bundle itself: from_hide and step both start at 1.
        assertEquals(1, b.getInt("from_hide"));
        assertEquals(1, b.getInt("step"));
        assertFalse(b.containsKey("error_code"));
        assertFalse(b.containsKey("add_hide_splash"));

        EventReporter.report("after1", b);
        EventReporter.report("after2", b);
        // Each later report raises from_hide by one, so two reports take it from 1 to 3.
        assertEquals(3, b.getInt("from_hide"));
        bundles.clear();
        // With from_hide at 3 the next report forwards nothing, and step stays at 3.
        EventReporter.report("after3", b);
        assertTrue(bundles.isEmpty());
        assertEquals(3, b.getInt("step"));
    }

    @Test
    public void adEventsCarryTheTypeAndPlacement() {
        new AdEvents(storage).logAdClick(AdEvents.AdType.BANNER, "unit-1");
        new AdEvents(storage).logAdImpression(AdEvents.AdType.INTERSTITIAL, "unit-2");
        // Ad events go out with "_mine" after their names and reach both listeners.
        assertEquals(List.of("a:ad_click_mine", "b:ad_click_mine", "a:ad_impression_mine", "b:ad_impression_mine"), received);
        assertEquals("BANNER", bundles.get(0).getString("adType"));
        assertEquals("unit-1", bundles.get(0).getString("placementId"));
        // Each event puts two bundles in the list, one per listener, so index 2 is the first
        // bundle of the impression.
        assertEquals("INTERSTITIAL", bundles.get(2).getString("adType"));
    }
}
