/*
 * Covers push: a new token is saved in push_token_prefs and posted to the backend's fcm route, and
 * each incoming message becomes a notification. post feeds a message to
 * MyFirebaseMessagingService, finds the single MyWorker job it enqueued, and runs that worker by
 * hand with the input WorkManager stored. It then waits for the notification the worker posts. A
 * data message with colours gives a custom layout whose tap reopens MainActivity and reports the
 * click with the saved conversion id. A notification-only message gives a plain title and text.
 * The backend is started before each test and stopped after it.
 */
package com.syleto.cleaner.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.lanbelix.sdk.push.MyFirebaseMessagingService;
import com.lanbelix.sdk.push.MyWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import terra.backend.BackendServer;

/**
 * The push token goes to the backend; a push message becomes a notification
 * through WorkManager, and its tap is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        TestHost.startProcess();
        backend = TestHost.startBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aNewTokenIsStoredAndSent() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("token-abc");
        // The token is sent asynchronously, so the test waits until token_success is set before
        // reading what the backend received.
        BackendTest.await(() -> context.getSharedPreferences("push_token_prefs", Context.MODE_PRIVATE).getBoolean("token_success", false));
        assertEquals("token-abc", context.getSharedPreferences("push_token_prefs", Context.MODE_PRIVATE).getString("token", null));
        BackendServer.Received sent = backend.received("fcm").get(0);
        assertEquals("token-abc", sent.body.getString("token"));
        assertEquals("en", sent.body.getString("locale"));
        // The timezone is sent as an offset made of a sign and four digits, for example -0500.
        assertTrue(sent.body.getString("timezone").matches("[+-]\\d{4}"));
    }

    /**
     * Writes an 8x8 PNG into the cache directory and returns its path, so the message names an
     * icon file that can be loaded.
     */
    private String icon() throws Exception {
        File file = new File(context.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Hands the message to the service, which enqueues MyWorker; runs that work with its input as
     * WorkManager hands it over, and returns the notification it posts.
     */
    private Notification post(Bundle message) throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
        // Taking a snapshot first lets removeAll keep only the work this message enqueued, even
        // when an earlier post in the same test left its own. The size check fails if the message
        // enqueued no work, or more than one.
        java.util.List<WorkInfo> before = workManager.getWorkInfosByTag(MyWorker.class.getName()).get();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(message));
        java.util.List<WorkInfo> after = workManager.getWorkInfosByTag(MyWorker.class.getName()).get();
        after.removeAll(before);
        assertEquals(1, after.size());
        WorkInfo work = after.get(0);
        // The DAO query runs on a single-thread executor and the test blocks on its result.
        // spec.input is the Data the service put into the work request.
        WorkSpec spec = java.util.concurrent.Executors.newSingleThreadExecutor()
                .submit(() -> workManager.getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString())).get();
        // The parameters reuse the enqueued work's id, input and tags, with run attempt 0 and
        // Runnable::run as a direct executor. doWork therefore runs right here, on this thread,
        // with the same input WorkManager would hand over.
        WorkerParameters parameters = new WorkerParameters(work.getId(), spec.input, work.getTags(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, workManager.getWorkTaskExecutor(),
                WorkerFactory.getDefaultWorkerFactory(), null, null);
        assertEquals(ListenableWorker.Result.success(), new MyWorker(context, parameters).doWork());
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // Waits until the notification manager holds id 3548, then returns that notification.
        BackendTest.await(() -> shadowOf(notifications).getNotification(3548) != null);
        return shadowOf(notifications).getNotification(3548);
    }

    @Test
    public void aDataMessageBecomesAGradientNotificationWhoseTapIsReported() throws Exception {
        // Seeding cnv_id_string lets the test check that the click report carries it as
        // conversionId.
        context.getSharedPreferences("source_prefs", Context.MODE_PRIVATE).edit().putString("cnv_id_string", "cnv-77").commit();
        Bundle data = new Bundle();
        data.putString("titleText", "Phone is slow");
        data.putString("description", "Boost it now");
        data.putString("icon", icon());
        data.putString("uuid", "push-1");
        // A font colour and a from/to background pair are the fields that, per this test, lead to
        // the gradient layout.
        data.putString("fontColor", "#FFFFFF");
        data.putString("bgColorFrom", "#1E88E5");
        data.putString("bgColorTo", "#43A047");
        Notification notification = post(data);
        // the gradient layout carries title and body in its own views
        assertEquals(null, notification.extras.getString(Notification.EXTRA_TITLE));

        // getSavedIntent reads the intent wrapped in the PendingIntent, so the tap can be checked
        // without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("push-1", tap.getStringExtra("uuid"));
        // Starting MainActivity with the tap intent is what sends the push/click report. The test
        // then waits until exactly one has arrived.
        Robolectric.buildActivity(MainActivity.class, tap).setup();
        BackendTest.await(() -> backend.received("push/click").size() == 1);
        assertEquals("cnv-77", backend.received("push/click").get(0).body.getString("conversionId"));
    }

    @Test
    public void aNotificationOnlyMessageBecomesAPlainNotification() throws Exception {
        Bundle message = new Bundle();
        // The gcm.n. keys are how a RemoteMessage bundle carries a notification payload's title,
        // body and icon, as opposed to the plain data keys used in the other test.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Hello");
        message.putString("gcm.n.body", "World");
        message.putString("gcm.n.icon", icon());
        Notification notification = post(message);
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("World", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.contentIntent);

        // an icon that cannot be loaded still leaves the notification, without its picture
        context.getSystemService(NotificationManager.class).cancelAll();
        message.putString("gcm.n.icon", new File(context.getCacheDir(), "missing.png").getAbsolutePath());
        // The first notification was cancelled, so post's wait on the same id can only be met by
        // this second message, whose icon path does not exist.
        assertEquals("Hello", post(message).extras.getString(Notification.EXTRA_TITLE));
    }
}
