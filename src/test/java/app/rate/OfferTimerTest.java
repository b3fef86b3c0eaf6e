/*
 * Tests OfferTimer, which keeps the promo window's start time in the "timer_prefs" preferences.
 * The first timer stores the current time if no start is there, and later timers read it back.
 * Tests move the start into the past through startedAgo to check expiry near the 12-hour end and
 * the countdown text.
 */
package app.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * The promo window: its start is kept across instances, and it ends 12 hours later.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferTimerTest {
    private static final long WINDOW = TimeUnit.HOURS.toMillis(12);
    private final Context context = ApplicationProvider.getApplicationContext();
    private final SharedPreferences prefs = context.getSharedPreferences("timer_prefs", Context.MODE_PRIVATE);

    /**
     * commit() writes synchronously, so the next timer reads the new start.
     */
    private void startedAgo(long millis) {
        prefs.edit().putLong("offer_timer_start_time", System.currentTimeMillis() - millis).commit();
    }

    @Test
    public void theFirstStartIsKeptAcrossInstances() {
        // No start was stored before, so constructing a timer stores one.
        assertFalse(new OfferTimer(context).isExpired());
        long start = prefs.getLong("offer_timer_start_time", 0);
        assertTrue(start > 0);

        assertFalse(new OfferTimer(context).isExpired());
        assertEquals(start, prefs.getLong("offer_timer_start_time", 0));
    }

    @Test
    public void expiresInTheLastTenSeconds() {
        // With 20 s of the window left the timer has not expired; with 5 s left it has, so the
        // cut-off lies within the last ten seconds.
        startedAgo(WINDOW - TimeUnit.SECONDS.toMillis(20));
        assertFalse(new OfferTimer(context).isExpired());

        startedAgo(WINDOW - TimeUnit.SECONDS.toMillis(5));
        assertTrue(new OfferTimer(context).isExpired());
    }

    @Test
    public void countsDownTheRestOfTheWindowAndFinishesAfterIt() {
        TextView text = new TextView(context);
        OfferTimer timer = new OfferTimer(context);
        // The start changes after the timer was built, so the countdown reads the stored start
        // when it begins: 11 h minus 30 s ago leaves 1 h 0 min 30 s of the 12 h.
        startedAgo(TimeUnit.HOURS.toMillis(11) - TimeUnit.SECONDS.toMillis(30));
        timer.startCountdown(text, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(timer.isRunning());
        // Allows the seconds to be in the twenties or thirties, since the countdown may already
        // have ticked.
        assertTrue(text.getText().toString(), text.getText().toString().matches("1:00:[23]\\d"));
        timer.stopCountdown();
        assertFalse(timer.isRunning());

        boolean[] finished = {false};
        // A start 13 h ago lies past the window, so the countdown calls the finish action at once
        // and stops running.
        startedAgo(TimeUnit.HOURS.toMillis(13));
        timer.startCountdown(text, () -> finished[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finished[0]);
        assertFalse(timer.isRunning());
    }
}
