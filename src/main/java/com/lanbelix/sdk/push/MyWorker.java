/*
 * Runs as a WorkManager job that turns the strings queued by MyFirebaseMessagingService into a
 * posted notification. doWork asks Glide for the icon as a bitmap. The success callback, which the
 * failure callback also reaches with a null bitmap, calls showNotification. That method builds the
 * tap Intent and PendingIntent and creates the channel on Android O and later. It chooses the
 * custom gradient layout when fontColor is non-empty, or the standard title-and-text layout
 * otherwise. Each notification is posted under the same id, so a new one replaces the previous
 * one. After posting, the SDK's health manager is told.
 */
package com.lanbelix.sdk.push;

import app.sdk.core.SdkCore;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lanbelix.sdk.R;

import java.util.Objects;

public class MyWorker extends Worker {

    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Draws a left-to-right gradient from bgColorFrom to bgColorTo into a bitmap as wide as the
     * default display and 180 pixels high. It places that bitmap, the icon, and the title and body
     * in the custom RemoteViews layout. All three colour strings must be accepted by
     * Color.parseColor, such as "#FF0000"; otherwise it throws IllegalArgumentException.
     */
    private NotificationCompat.Builder buildLargeNotification(String channelId,
                                                              Bitmap icon,
                                                              String title,
                                                              String body,
                                                              String fontColor,
                                                              String bgColorFrom,
                                                              String bgColorTo,
                                                              PendingIntent contentIntent) {
        int colorFrom = Color.parseColor(bgColorFrom);
        int colorTo = Color.parseColor(bgColorTo);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorFrom, colorTo});
        gd.setCornerRadius(0f);
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // The bitmap width is the display width in pixels. On a 1080-pixel-wide screen the bitmap
        // is 1080 by 180 at 4 bytes per pixel, which is 777,600 bytes.
        display.getSize(size);
        int width = size.x;
        int height = 180;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds start empty, so without this the gradient would draw nothing. Setting them to the
        // whole canvas fills the bitmap.
        gd.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        gd.draw(canvas);
        RemoteViews contentView = new RemoteViews(getApplicationContext().getPackageName(), com.lanbelix.sdk.R.layout.sdkLayout);
        // The one fontColor is used for both title and body text. The gradient goes into one image
        // view and the icon into another; the icon may be null after a failed load.
        contentView.setCharSequence(R.id.viewIdThirteen, "setText", title);
        contentView.setTextColor(R.id.viewIdThirteen, Color.parseColor(fontColor));
        contentView.setCharSequence(R.id.viewIdTwo, "setText", body);
        contentView.setTextColor(R.id.viewIdTwo, Color.parseColor(fontColor));
        contentView.setImageViewBitmap(R.id.viewIdFour, bitmap);
        contentView.setImageViewBitmap(R.id.viewIdEight, icon);
        NotificationCompat.Builder builder;
        // The two branches differ only in the extra setPriority(PRIORITY_MAX) call below
        // Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From O on, priority comes from the channel's importance, so it is not set on the
            // builder.
            builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                    .setSmallIcon(R.drawable.sdkDrawable)
                    .setCustomContentView(contentView)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                    .setSmallIcon(R.drawable.sdkDrawable)
                    .setCustomContentView(contentView)
                    .setAutoCancel(true)
                    .setContentIntent(contentIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        }
        return builder;
    }

    private void showNotification(String title,
                                  String body,
                                  Bitmap bitmap,
                                  String fontColor,
                                  String bgColorFrom,
                                  String bgColorTo,
                                  String uuid,
                                  String url,
                                  String action) {
        // The fixed id serves as both the PendingIntent request code and the notification id. Each
        // new notification replaces the shown one, and its intent matches the same request code.
        int id = 3548;
        Context context = getApplicationContext();
        final SdkCore sdkCore = SdkCore.getInstance();
        // The activity that opens on tap comes from SdkCore's activity config. sdkCore is used
        // without a null check, so the SDK must be initialised before this job runs.
        Intent intent = new Intent(context, sdkCore.getActivityConfig().getActivityClass());
        // uuid is added even when it is "" because only null is skipped. url and action are added
        // only when non-empty. For example, url "" leaves no "url" extra.
        if (uuid != null) {
            intent.putExtra("uuid", uuid);
        }
        if (url != null && !url.isEmpty()) {
            intent.putExtra("url", url);
        }
        if (action != null && !action.isEmpty()) {
            intent.setAction(action);
        }
        // Every tap intent carries these two boolean extras, whatever the payload.
        intent.putExtra("fromNotification", true);
        intent.putExtra("serverNotify", true);

        NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id comes from a string resource and also serves as the channel's visible
        // name.
        String channelId = getApplicationContext().getString(com.lanbelix.sdk.R.string.sdkStringOne);
        NotificationChannel channel;

        // NotificationChannel exists only from API 26. Creating a channel whose id already exists
        // keeps that channel's importance, so the values set here apply only the first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = channelId;// The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            channel = new NotificationChannel(channelId, name, importance);
            channel.enableLights(false);
            channel.enableVibration(true);
            channel.setImportance(importance);
            Objects.requireNonNull(m).createNotificationChannel(channel);
        }

        // CLEAR_TOP makes an existing instance of the target activity come forward and clears the
        // activities above it, instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent contentIntent;
        // Android 12 and later require a mutability flag on PendingIntent, so FLAG_IMMUTABLE is
        // added there. FLAG_ONE_SHOT lets the intent be sent only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        NotificationCompat.Builder builder;
        // A non-empty fontColor selects the gradient layout. Then bgColorFrom and bgColorTo must
        // also be valid colours. A null or empty fontColor selects the plain layout.
        if (fontColor != null && !fontColor.isEmpty()) {
            builder = buildLargeNotification(
                    channelId,
                    bitmap,
                    title,
                    body,
                    fontColor,
                    bgColorFrom,
                    bgColorTo,
                    contentIntent);
        } else {
            builder = buildSimpleNotification(channelId, bitmap, title, body, contentIntent);
        }

        Objects.requireNonNull(m).notify(id, builder.build());
        // This is reached only after notify returns, so a failure while building or posting skips
        // the health report.
        sdkCore.getHealthManager().onNotificationShown();
    }

    /**
     * Builds the standard layout with the loaded bitmap as large icon, which may be null, and the
     * device's default notification sound. From O on, the channel's own sound setting governs
     * instead.
     */
    private NotificationCompat.Builder buildSimpleNotification(String channelId,
                                                               Bitmap bitmap,
                                                               String title,
                                                               String body,
                                                               PendingIntent contentIntent) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        return new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setSmallIcon(R.drawable.sdkDrawable)
                .setLargeIcon(bitmap)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(contentIntent);
    }

    @Override
    public Result doWork() {
        // A one-element array lets the anonymous callback store the loaded bitmap, since locals
        // used inside it must be effectively final.
        Bitmap[] bitmap = {null};
        // The "icon" input string is handed to Glide as the image source. Either callback below
        // ends in a posted notification.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(getInputData().getString("icon"))
                .into(new CustomTarget<Bitmap>() {
                    // In this class showNotification is called only from this callback, which
                    // onLoadFailed also runs, with no bitmap.
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                        Transition<? super Bitmap> transition) {
                        bitmap[0] = resource;
                        try {

                            showNotification(getInputData().getString("title"),
                                    getInputData().getString("body"),
                                    bitmap[0],
                                    getInputData().getString("fontColor"),
                                    getInputData().getString("bgColorFrom"),
                                    getInputData().getString("bgColorTo"),
                                    getInputData().getString("uuid"),
                                    getInputData().getString("url"),
                                    getInputData().getString("action")
                            );
                        } catch (OutOfMemoryError throwable) {
                            // An OutOfMemoryError while building the notification is recorded to
                            // Crashlytics and logged as a "throwable_icon" event with the icon
                            // string. The notification is then posted again without a bitmap. That
                            // retry is not guarded.
                            FirebaseCrashlytics.getInstance().recordException(throwable);
                            Bundle b = new Bundle();
                            b.putString("icon", getInputData().getString("icon"));
                            SdkCore.getInstance().getEventDispatcher().logEvent("throwable_icon", b);
                            showNotification(getInputData().getString("title"),
                                    getInputData().getString("body"),
                                    null,
                                    getInputData().getString("fontColor"),
                                    getInputData().getString("bgColorFrom"),
                                    getInputData().getString("bgColorTo"),
                                    getInputData().getString("uuid"),
                                    getInputData().getString("url"),
                                    getInputData().getString("action")
                            );
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Without its icon the notification is still posted, as a loaded one is.
                        onResourceReady(null, null);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
        // Success is returned whether or not the icon loads, and whatever the callbacks later do.
        return Result.success();
    }
}
