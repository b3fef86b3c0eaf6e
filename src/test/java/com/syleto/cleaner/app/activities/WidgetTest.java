/*
 * Exercises the status widget notification and the receivers around it. The foreground service
 * posts the widget under id 1523, and its icons follow the boost and cooling state of SdkCore's
 * managers. Widget intents to MainActivity switch tabs or ask whether to close the widget,
 * BootReceiver restarts it unless it was closed, AppUninstallReceiver logs removals but not
 * updates, and connecting power opens ChargingActivity. Each read of the application's
 * started-service queue removes the entry it returns, which is why widgetServiceStarted is called
 * before an action: it empties the queue so only the starts that follow are counted.
 */
package com.syleto.cleaner.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.lanbelix.sdk.notifications.AppUninstallReceiver;
import com.lanbelix.sdk.notifications.BootReceiver;
import com.lanbelix.sdk.notifications.ForegroundService;
import com.syleto.cleaner.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.sdk.core.SdkCore;

/**
 * The status widget and its buttons, boot, an app removed, the charging
 * popup.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void startProcess() {
        TestHost.startProcess();
    }

    private Notification widget() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1523);
    }

    /** The drawable resource each state icon of the widget shows. */
    private int icon(Notification widget, int viewId) {
        // apply inflates the RemoteViews into real views so the ImageView can be found.
        // getCreatedFromResId gives the resource its drawable was built from.
        View views = widget.contentView.apply(context, new FrameLayout(context));
        ImageView icon = views.findViewById(viewId);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theWidgetIconsFollowTheManagers() {
        SdkCore.getInstance().startForegroundService();
        Intent started = shadowOf(runtimeApplication()).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        // Creates the service from the recorded intent and starts it with flags 0 and start id 1.
        // It then posts the widget as a foreground notification.
        ServiceController<ForegroundService> service = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1);
        Notification widget = widget();
        assertEquals(R.layout.activity_app_health, widget.contentView.getLayoutId());
        assertTrue((widget.flags & Notification.FLAG_FOREGROUND_SERVICE) != 0);
        // Before any boost the boost icon is code1; boost switches it to code2, and reset switches
        // it back.
        assertEquals(R.drawable.code1, icon(widget, R.id.boostIcon));

        SdkCore.getInstance().getManagerProvider().getBoostManager().boost();
        assertEquals(R.drawable.code2, icon(widget(), R.id.boostIcon));
        SdkCore.getInstance().getManagerProvider().getBoostManager().reset();
        assertEquals(R.drawable.code1, icon(widget(), R.id.boostIcon));

        // The broadcast is sticky, so later reads of ACTION_BATTERY_CHANGED during cooling see the
        // temperature extra set here.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 440));
        SdkCore.getInstance().getManagerProvider().getAppTracker().startCooling();
        assertEquals(R.drawable.separator_line, icon(widget(), R.id.coolIcon));
        // the cooled window ends after 20 minutes: the icon shows the device hot again
        TestHost.idle(Duration.ofMinutes(21));
        assertEquals(R.drawable.qr_shape, icon(widget(), R.id.coolIcon));
        service.destroy();
    }

    private static android.app.Application runtimeApplication() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** Whether the status widget's service was among the services started since the last look. */
    private static boolean widgetServiceStarted() {
        boolean started = false;
        // Pops recorded service intents until none are left, so calling this also empties the
        // queue. It returns true if any of them was for ForegroundService.
        for (Intent next = shadowOf(runtimeApplication()).getNextStartedService(); next != null;
             next = shadowOf(runtimeApplication()).getNextStartedService()) {
            started |= next.getComponent() != null
                    && next.getComponent().getClassName().equals(ForegroundService.class.getName());
        }
        return started;
    }

    /** A widget button opens its tab; close_widget asks, stops the widget, and it can be reopened. */
    @Test
    public void widgetButtonsOpenTheirTabsAndTheWidgetCanBeClosedAndReopened() {
        MainActivity activity = TestHost.launchMain();
        // A widget intent with action cpu1 and fromWidget moves the main pager to index 2 and sets
        // the toolbar title to cpu_cooling.
        activity.onNewIntent(new Intent(context, MainActivity.class).setAction("cpu1").putExtra("fromWidget", true));
        TestHost.idle(Duration.ofMillis(100));
        ViewPager pager = activity.getMainFragment().getView().findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.cpu_cooling), activity.toolbarTitile.getText().toString());

        activity.onNewIntent(new Intent(context, MainActivity.class).setAction("close_widget"));
        TestHost.idle(Duration.ofMillis(100));
        AlertDialog close = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.close_widget_message),
                ((android.widget.TextView) close.findViewById(android.R.id.message)).getText().toString());
        // In this dialog the negative button closes the widget: ForegroundService is stopped and
        // isWidgetStarted becomes true, the same state that keeps BootReceiver from starting the
        // service.
        close.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.idle(Duration.ofMillis(100));
        assertTrue(SdkCore.getInstance().isWidgetStarted());
        assertEquals(ForegroundService.class.getName(), shadowOf(runtimeApplication()).getNextStoppedService().getComponent().getClassName());

        MainActivity later = TestHost.launchMain();
        AlertDialog reopen = (AlertDialog) ShadowDialog.getLatestDialog();
        // Empties the services started by the launch itself, so the later check counts only what
        // the reopen button starts.
        widgetServiceStarted();
        reopen.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle(Duration.ofMillis(100));
        // The positive button clears that state and starts ForegroundService again.
        assertFalse(SdkCore.getInstance().isWidgetStarted());
        assertTrue(widgetServiceStarted());
        later.finish();
    }

    @Test
    public void bootStartsTheWidgetUnlessItWasClosed() {
        // Empties earlier starts so the assertion sees only what BootReceiver starts.
        widgetServiceStarted();
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue(widgetServiceStarted());
        SdkCore.getInstance().setWidgetStarted(true);
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertFalse(widgetServiceStarted());
    }

    @Test
    public void aRemovedAppIsReportedButAnUpdateIsNot() {
        // EXTRA_REPLACING set to true marks the removal as part of an update, and no app_removed
        // event is counted for it.
        new AppUninstallReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_REMOVED,
                Uri.parse("package:org.example.game")).putExtra(Intent.EXTRA_REPLACING, true));
        assertEquals(0, AdsTest.events("app_removed"));
        new AppUninstallReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.game")));
        // The real removal is checked through the TerraSDK log, whose line must start with the
        // event name and contain the package.
        assertTrue(ShadowLog.getLogsForTag("TerraSDK").stream().anyMatch(i -> i.msg.startsWith("event app_removed") && i.msg.contains("org.example.game")));
    }

    @Test
    public void powerConnectedShowsTheChargingPopup() {
        context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        TestHost.idle(Duration.ofMillis(100));
        Intent popup = shadowOf(runtimeApplication()).getNextStartedActivity();
        assertEquals(ChargingActivity.class.getName(), popup.getComponent().getClassName());
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // The popup intent carries its notification's id in notifyID. The default of -1 would make
        // the lookup below find nothing if the extra were missing.
        int id = popup.getIntExtra("notifyID", -1);
        assertNotNull(shadowOf(notifications).getNotification(id));

        ChargingActivity activity = Robolectric.buildActivity(ChargingActivity.class, popup).setup().get();
        assertEquals(activity.getString(R.string.charging_text), ((android.widget.TextView) activity.findViewById(R.id.tvBody)).getText().toString());
        activity.onBackPressed();
        // Back leaves the popup open. Only imBtn finishes it, cancels its notification and opens
        // MainActivity.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.imBtn).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(notifications).getNotification(id));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
