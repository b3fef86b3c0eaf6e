/*
 * Tests two managers taken from SdkCore's manager provider against Robolectric's shadowed system
 * services. The boost test sets the memory the activity manager reports, runs boost() twice, reads
 * the listener's states and then fires the reset alarm by hand. The temperature test posts sticky
 * battery broadcasts on either side of the hot threshold.
 */
package app.optimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.sdk.core.SdkCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The managers' rules: a boost holds until its alarm resets it; the hot threshold.
 */
@RunWith(RobolectricTestRunner.class)
public class OptimizerTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void aBoostHoldsUntilItsAlarmResetsIt() {
        BoostManager boost = SdkCore.getInstance().getManagerProvider().getBoostManager();
        List<Boolean> states = new ArrayList<>();
        boost.addListener("test", states::add);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Shifting by 20 turns MiB into bytes: 4096 MiB total and 1096 MiB free give 4096 - 1096 =
        // 3000 MiB used.
        memory.totalMem = 4096L << 20;
        memory.availMem = 1096L << 20;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        assertEquals(3000, boost.getUsedMemory());
        // another 1000 MiB are free when the boost measures again
        memory.availMem = 2096L << 20;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memory);

        // The boost measures again and returns what it freed: 3000 - 2000 = 1000 MiB, and the
        // listener hears true then false.
        assertEquals(1000, boost.boost());
        assertEquals(2000, boost.getUsedMemory());
        // A second boost while the first still holds frees nothing and adds no state.
        assertEquals(0, boost.boost());
        assertEquals(List.of(true, false), states);

        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        long delay = alarm.getTriggerAtMs() - android.os.SystemClock.elapsedRealtime();
        // The reset alarm is due between 19 and 20 minutes from now; the lower bound leaves room
        // for time spent in the test.
        assertTrue(delay > TimeUnit.MINUTES.toMillis(19) && delay <= TimeUnit.MINUTES.toMillis(20));
        // The alarm is fired by broadcasting its saved intent; idling the main looper lets the
        // receiver run, and the listener hears true again.
        context.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false, true), states);
    }

    @Test
    public void hotFromThirtyEightDegrees() {
        AppUsageTracker tracker = SdkCore.getInstance().getManagerProvider().getAppTracker();
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius: 379 is 37.9 °C and not hot, 380 is
        // 38.0 °C and hot.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 379));
        assertFalse(tracker.isHot());
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 380));
        assertTrue(tracker.isHot());
    }
}
