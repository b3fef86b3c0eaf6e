/*
 * Runs each cleaning feature end to end: shadow system services and files are seeded, MainActivity
 * is launched through TestHost, a tab is opened in the view pager, and its start button moves the
 * simple-stack backstack from MainKey through the action screen to a ResultKey. That key's action
 * is the feature's title string. Checks then read the figures on the tab, the settings or files
 * changed, and the state left in the SdkCore managers. The top, page and battery helpers read the
 * backstack, switch tabs and publish the battery intent.
 */
package com.syleto.cleaner.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.syleto.cleaner.app.R;
import com.syleto.cleaner.app.navigation.BaseKey;
import com.syleto.cleaner.app.navigation.MainKey;
import com.syleto.cleaner.app.navigation.ResultKey;
import com.zhuinden.simplestack.navigator.Navigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Collections;

import app.rate.TestFlowStore;

/**
 * The cleaning features run from the main screen's tabs through the action screen to
 * the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {
    /**
     * Bytes in one mebibyte; it is a long, so products such as 4096 * MIB are computed in long
     * arithmetic.
     */
    private static final long MIB = 1024 * 1024;
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startProcess() {
        TestHost.startProcess();
    }

    private static BaseKey top(MainActivity activity) {
        // The key at the top of the history: MainKey on the main screen, ResultKey once a feature
        // finishes.
        return Navigator.getBackstack(activity).getHistory().top();
    }

    private static View page(MainActivity activity, int index) {
        ViewPager pager = activity.getMainFragment().getView().findViewById(R.id.view_pager);
        // Tab indexes as used here: 0 memory (shown at launch), 1 energy, 2 cooling, 3 junk.
        pager.setCurrentItem(index);
        // Half a second of idling lets the page change settle; lookups then search the main
        // fragment's whole view.
        TestHost.idle(Duration.ofMillis(500));
        return activity.getMainFragment().getView();
    }

    private void battery(int level, int tenthsOfDegree) {
        // Sent sticky, so a later registration for ACTION_BATTERY_CHANGED receives it at once. The
        // scale is fixed at 100, so level is a percentage, and the temperature is in tenths of a
        // degree, so 425 reads as 42.5°.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsOfDegree));
    }

    @Test
    public void memoryBoostFreesMemoryAndOpensTheResult() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // With 4096 MiB total and 1024 MiB free, the tab shows 4096 - 1024 = 3072 MB used.
        memory.totalMem = 4096 * MIB;
        memory.availMem = 1024 * MIB;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        MainActivity activity = TestHost.launchMain();
        View page = activity.getMainFragment().getView();
        assertEquals("3072 " + activity.getString(R.string.mb_used),
                ((TextView) page.findViewById(R.id.busy_memory_text)).getText().toString());

        // The uptime before the click. The gap to the result must be at least 9000 ms, so the
        // action screen runs at least nine seconds of looper time.
        long clicked = SystemClock.uptimeMillis();
        page.findViewById(R.id.memory_button).performClick();
        BaseKey result = TestHost.runUntilResult(activity);
        assertTrue(SystemClock.uptimeMillis() - clicked >= 9000);

        assertEquals(R.string.home_memory, ((ResultKey) result).getAction());
        assertEquals(activity.getString(R.string.home_memory), activity.toolbarTitile.getText().toString());
        assertEquals(1, AdsTest.events("action_memory"));
        // After the boost, the tracked used memory is below the 3072 MB shown before it.
        assertTrue(app.sdk.core.SdkCore.getInstance().getManagerProvider().getBoostManager().getUsedMemory() < 3072);
        assertNotNull(shadowOf(context.getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }

    @Test
    public void energySavingAsksForThePermissionThenRunsTheChosenMode() throws Exception {
        // Half charge at 30.0°, from which the energy tab derives its hour figures.
        battery(50, 300);
        MainActivity activity = TestHost.launchMain();
        View page = page(activity, 1);
        assertEquals("5" + activity.getString(R.string.hour_general_plural), ((TextView) page.findViewById(R.id.normal_hour)).getText().toString());
        assertEquals("7" + activity.getString(R.string.hour_general_plural), ((TextView) page.findViewById(R.id.ultra_hour)).getText().toString());
        assertEquals("10" + activity.getString(R.string.hour_general_plural), ((TextView) page.findViewById(R.id.extreme_hour)).getText().toString());
        assertEquals("5", ((TextView) page.findViewById(R.id.hoursWork)).getText().toString());

        // Without write-settings permission, the press opens the system's write-settings screen
        // and the backstack stays on MainKey.
        page.findViewById(R.id.energySave).performClick();
        TestHost.idle(Duration.ofMillis(100));
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(top(activity) instanceof MainKey);

        // With permission granted, choosing ultra and pressing again runs the action; the screen
        // timeout that mode leaves is 30 000 ms, that is 30 seconds.
        TestHost.setWriteSettingsAllowed(true);
        Thread.sleep(600);
        page.findViewById(R.id.ultra_button).performClick();
        Thread.sleep(600);
        page.findViewById(R.id.energySave).performClick();
        BaseKey result = TestHost.runUntilResult(activity);
        assertEquals(R.string.home_battery, ((ResultKey) result).getAction());
        assertEquals(102, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(30_000, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void cpuCoolingListsTheRunningAppsAndCoolsWhenHot() {
        // 42.5° at 80% charge: the tab reports overheating and shows its cool button.
        battery(80, 425);
        // One installed, labelled package and one running process naming it, so the running-apps
        // list has exactly one row.
        PackageInfo other = new PackageInfo();
        other.packageName = "org.example.game";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(context.getPackageManager()).installPackage(other);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = other.packageName;
        process.pkgList = new String[]{other.packageName};
        shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));

        MainActivity activity = TestHost.launchMain();
        View page = page(activity, 2);
        assertEquals("42.5°", ((TextView) page.findViewById(R.id.finalTemperature)).getText().toString());
        assertEquals(activity.getString(R.string.overheating_detected), ((TextView) page.findViewById(R.id.temperatureText)).getText().toString());
        ListView apps = page.findViewById(R.id.screen_list);
        assertEquals(1, apps.getAdapter().getCount());
        Button cool = page.findViewById(R.id.cool_button);
        assertEquals(View.VISIBLE, cool.getVisibility());

        cool.performClick();
        BaseKey result = TestHost.runUntilResult(activity);
        assertEquals(R.string.home_cpu, ((ResultKey) result).getAction());
        // Cooling leaves the app tracker no longer hot.
        assertFalse(app.sdk.core.SdkCore.getInstance().getManagerProvider().getAppTracker().isHot());
    }

    @Test
    public void junkCleanDeletesTheJunkTheAppOwns() throws Exception {
        // 2 MiB of cache and a 1 MiB .tmp file are junk; the 10-byte settings.json is not and must
        // survive the clean.
        write(new File(context.getCacheDir(), "images/thumb.bin"), 2 * MIB);
        write(new File(context.getFilesDir(), "download.tmp"), MIB);
        write(new File(context.getFilesDir(), "settings.json"), 10);
        MainActivity activity = TestHost.launchMain();
        View page = page(activity, 3);
        assertEquals("2 " + activity.getString(R.string.mb), ((TextView) page.findViewById(R.id.cashe_text)).getText().toString());
        assertEquals("1 " + activity.getString(R.string.mb), ((TextView) page.findViewById(R.id.temporary_text)).getText().toString());

        page.findViewById(R.id.start_button).performClick();
        BaseKey result = TestHost.runUntilResult(activity);
        assertEquals(R.string.home_junk, ((ResultKey) result).getAction());
        assertFalse(new File(context.getCacheDir(), "images/thumb.bin").exists());
        assertFalse(new File(context.getFilesDir(), "download.tmp").exists());
        assertTrue(new File(context.getFilesDir(), "settings.json").exists());
        // Deleting the files also brings the junk size monitor's total to 0.
        assertEquals(0, app.sdk.core.SdkCore.getInstance().getManagerProvider().getJunkSizeMonitor().getSizes().getTotalSize());
    }

    /**
     * Creates the parent directories, then gives the file its length with setLength instead of
     * writing bytes one by one.
     */
    private static void write(File file, long bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
    }

    /** Continue and back on the dialog resume the progress; stop leaves the action. */
    @Test
    public void backOnTheActionScreenAsksToContinueOrStop() {
        MainActivity activity = TestHost.launchMain();
        // 0 stands for answering with the dialog's own back press instead of a button.
        for (int answer : new int[]{AlertDialog.BUTTON_POSITIVE, 0, AlertDialog.BUTTON_NEGATIVE}) {
            activity.getMainFragment().getView().findViewById(R.id.memory_button).performClick();
            TestHost.runUntilAction(activity);
            // Back on the action screen opens the continue-or-stop dialog instead of leaving.
            activity.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            if (answer == 0) dialog.onBackPressed();
            else dialog.getButton(answer).performClick();
            // Continue and back resume the action, which reaches its result, and a back press
            // there returns to the main screen; stop returns directly. Every round ends on
            // MainKey, so the next round starts from the memory button again.
            if (answer != AlertDialog.BUTTON_NEGATIVE) {
                assertTrue(TestHost.runUntilResult(activity) instanceof ResultKey);
                TestHost.idle(Duration.ofMillis(100));
                activity.onBackPressed();
            }
            TestHost.idle(Duration.ofMillis(100));
            assertTrue(top(activity) instanceof MainKey);
        }
    }

    @Test
    public void theResultOffersExitAndExitFinishes() {
        MainActivity activity = TestHost.launchMain();
        activity.getMainFragment().getView().findViewById(R.id.memory_button).performClick();
        TestHost.runUntilResult(activity);
        // The result fragment is found by its backstack key's tag.
        View result = activity.getSupportFragmentManager().findFragmentByTag(top(activity).asString()).getView();
        Button action = result.findViewById(R.id.result_action_button);
        // With no stored flow, the action button offers exit and the separate exit button is
        // hidden.
        assertEquals(activity.getString(R.string.result_exit), action.getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.exit_button).getVisibility());
        action.performClick();
        assertTrue(activity.isFinishing());
    }

    /** Mode 1: memory, junk, energy, cpu, then memory again. */
    @Test
    public void theStoredFlowChainsTheFeatures() {
        new TestFlowStore(context).setTestCaseFlow(1);
        MainActivity activity = TestHost.launchMain();
        // Granted first, so the energy step of the chain runs instead of stopping at the
        // permission screen.
        TestHost.setWriteSettingsAllowed(true);
        activity.getMainFragment().getView().findViewById(R.id.memory_button).performClick();
        // Chain has one more entry than offers: each of four results offers the next feature, and
        // the fifth result, memory again, is checked after the loop.
        int[] chain = {R.string.home_memory, R.string.home_junk, R.string.home_battery, R.string.home_cpu, R.string.home_memory};
        int[] offers = {R.string.clean, R.string.battery_optimize, R.string.cool, R.string.boost};
        for (int i = 0; i < offers.length; i++) {
            ResultKey result = (ResultKey) TestHost.runUntilResult(activity);
            assertEquals(chain[i], result.getAction());
            View view = activity.getSupportFragmentManager().findFragmentByTag(result.asString()).getView();
            // In a stored flow, the exit button is shown beside the next-step button.
            assertEquals(View.VISIBLE, view.findViewById(R.id.exit_button).getVisibility());
            Button next = view.findViewById(R.id.result_action_button);
            assertEquals(activity.getString(offers[i]), next.getText().toString());
            next.performClick();
        }
        assertEquals(chain[4], ((ResultKey) TestHost.runUntilResult(activity)).getAction());
    }
}
