/*
 * Receives Firebase Cloud Messaging callbacks. A new registration token goes to the SDK's push
 * registry. Each incoming message is reduced to nine display strings and enqueued with WorkManager
 * as a one-time job for MyWorker. onMessageReceived reads the data map first and uses the
 * notification part only when the data gives no title. The Data keys written here are the ones
 * MyWorker reads back, so both sides must change together.
 */
package com.lanbelix.sdk.push;

import app.sdk.core.SdkCore;

import android.util.Log;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Objects;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Save Token
     *
     * @param token the registration token
     */
    private void saveToken(String token) {
        // Every token Firebase reports is passed on as is, through the SdkCore singleton, which
        // must already exist.
        SdkCore.getInstance().getPushRegistry().updateToken(token);
    }

    private void scheduleNotificationWork(String title,
                                          String body,
                                          String icon,
                                          String uuid,
                                          String url,
                                          String fontColor,
                                          String bgColorFrom,
                                          String bgColorTo,
                                          String deepLink) {
        // These keys must match the getString calls in MyWorker. deepLink is stored under
        // "action", which the worker turns into the Intent action. Values may be null when they
        // come from getNotification().
        Data data = new Data.Builder()
                .putString("title", title)
                .putString("body", body)
                .putString("icon", icon)
                .putString("uuid", uuid)
                .putString("url", url)
                .putString("fontColor", fontColor)
                .putString("bgColorFrom", bgColorFrom)
                .putString("bgColorTo", bgColorTo)
                .putString("action", deepLink)
                .build();

        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(MyWorker.class)
                .setInputData(data)
                .build();
        // getResult() only returns the enqueue operation's future and is not waited on, so this
        // returns once the job is queued. The notification is built later by the worker.
        WorkManager.getInstance(getApplicationContext()).enqueue(workRequest).getResult();
    }

    /**
     * Method to take the Token
     *
     * @param token the new registration token
     */
    @Override
    public void onNewToken(String token) {
        saveToken(token);
    }

    /**
     * Notification or Data message, which method we call
     *
     * @param remoteMessage RemoteMessage remoteMessage
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("TerraSDK", "Is Running");
        if (remoteMessage == null) {
            Log.d("TerraSDK", "RemoteMessage is null");
        }
        // Every field starts as "" so that a message without a data payload still passes empty
        // strings, not nulls, for the styling fields in the fallback branch.
        String title = "";
        String body = "";
        String icon = "";
        String uuid = "";
        String url = "";
        String fontColor = "";
        String bgColorFrom = "";
        String bgColorTo = "";
        String deepLink = "";

        // Only a non-empty data map counts as a data message. Only such messages call
        // onPushMessageReceived, so notification-only messages do not report it.
        if (remoteMessage.getData() != null && !remoteMessage.getData().isEmpty()) {
            Log.d("TerraSDK", String.valueOf(remoteMessage.getData()));
            final SdkCore sdkCore = SdkCore.getInstance();
            if (sdkCore != null) {
                sdkCore.onPushMessageReceived();
            }
            // Each absent key falls back to "". For example, data
            // {"titleText":"Sale","fontColor":"#FFFFFF"} gives title "Sale", fontColor "#FFFFFF"
            // and "" for the other seven fields.
            title = remoteMessage.getData().containsKey("titleText") ? remoteMessage.getData().get("titleText") : "";
            body = remoteMessage.getData().containsKey("description") ? remoteMessage.getData().get("description") : "";
            icon = remoteMessage.getData().containsKey("icon") ? remoteMessage.getData().get("icon") : "";
            bgColorFrom = remoteMessage.getData().containsKey("bgColorFrom") ? remoteMessage.getData().get("bgColorFrom") : "";
            bgColorTo = remoteMessage.getData().containsKey("bgColorTo") ? remoteMessage.getData().get("bgColorTo") : "";
            fontColor = remoteMessage.getData().containsKey("fontColor") ? remoteMessage.getData().get("fontColor") : "";
            uuid = remoteMessage.getData().containsKey("uuid") ? remoteMessage.getData().get("uuid") : "";
            url = remoteMessage.getData().containsKey("url") ? remoteMessage.getData().get("url") : "";
            deepLink = remoteMessage.getData().containsKey("action") ? remoteMessage.getData().get("action") : "";
        }

        // The data payload takes priority. A non-empty titleText schedules work from the data
        // fields alone. Only when it is missing or empty is getNotification() used. Its
        // three values fill title, body and icon, while the other fields keep their data values or
        // "".
        if (title != null && !title.isEmpty()) {
            scheduleNotificationWork(title, body, icon, uuid, url, fontColor, bgColorFrom, bgColorTo, deepLink);
        } else if (remoteMessage.getNotification() != null) {
            // The notification's title and body are passed as returned and may be null. Only the
            // icon is converted from null to "".
            scheduleNotificationWork(
                    remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(),
                    Objects.toString(remoteMessage.getNotification().getIcon(), ""),
                    uuid, url, fontColor, bgColorFrom, bgColorTo, deepLink
            );
        }
    }
}
