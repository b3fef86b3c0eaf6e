/*
 * Shows a dialog-style window pinned to the top of the screen, filled with the body text, button
 * label and icon passed as intent extras. onCreate reads the notification ID, sizes the window and
 * hooks a touch listener on the decor view that drags the window sideways and closes it on
 * release. The button closes it and opens MainActivity. Each way of closing goes through
 * cancelNotification, which finishes the activity and may remove the matching notification.
 */
package com.syleto.cleaner.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.syleto.cleaner.app.App;
import com.syleto.cleaner.app.R;
import screen.Dimens;

public class ChargingActivity extends Activity {
    private View dialogView;

    private void configureWindow() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.TOP;
        // The width is the screen width from Dimens minus 18 dp, and setLayout below gets the same
        // width with a height that wraps the content.
        attributes.width = Dimens.getScreenWidth(this) - Dimens.dpToPx(18);
        // FLAG_NOT_TOUCH_MODAL passes touches outside this window to the windows behind it.
        getWindow().setLayout(attributes.width, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setAttributes(attributes);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
    }

    /**
     * Finishes first, then cancels the notification only for a positive ID on Android versions
     * above P. The -1 and 0 defaults from onCreate skip the cancel.
     */
    private void cancelNotification(int notify) {
        finish();
        if (notify > 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            NotificationManagerCompat.from(App.instance).cancel(notify);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned exactly once in each branch so it stays effectively final for the
        // touch-listener lambda.
        int notifyID;
        super.onCreate(savedInstanceState);
        Log.d("BATTERY_RECEIVER","CHARGING_ACTIVITY_SHOW");

        if (getIntent() != null) {
            notifyID = getIntent().getIntExtra("notifyID", -1);
            Log.d("BATTERY_RECEIVE1", "notifyID: " + notifyID);
        } else {
            notifyID = 0;
        }
        // FEATURE_NO_TITLE must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_charging);
        configureWindow();
        View decor = getWindow().getDecorView().getRootView();
        decor.setOnTouchListener((view, motionEvent) -> handleSlideTouch(decor, notifyID, view, motionEvent));
        populateViews();
    }

    // Lets the dialog be dragged sideways; releasing the touch closes it and cancels the notification.
    private boolean handleSlideTouch(View view, int notifyID, View touchedView, MotionEvent event) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float width = view.getWidth();
        // limit is the x that centres the view on screen. For example, a 1080 px screen and a 1000
        // px view give 540 - 500 = 40. widthPixels / 2 is integer division, so an odd screen width
        // drops half a pixel.
        float limit = (displayMetrics.widthPixels / 2) - (width / 2.0f);
        // Zero-duration animations make the view follow the finger.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float eventX = event.getRawX();
            if (eventX - width < limit) {
                view.animate().x(Math.min(limit, eventX - (width / 2.0f))).setDuration(0).start();
            }
            // This test holds whenever raw x is positive, so this animation usually runs after the
            // first one, and its x, capped at the view width, is the one applied.
            if (eventX + width > width) {
                view.animate().x(Math.min(eventX - (width / 2.0f), width)).setDuration(0).start();
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float rawX = event.getRawX();
            if (rawX < 500.0f) {
                cancelNotification(notifyID);
            } else if (rawX > 500.0f) {
                cancelNotification(notifyID);
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the later move and up events
        // of the gesture coming to this listener.
        touchedView.performClick();
        return true;
    }

    private void populateViews() {
        ImageView imIcon;
        TextView tvBody;
        TextView tvbtn;

        dialogView = findViewById(R.id.content_root);
        imIcon = findViewById(R.id.imIcon);
        tvBody = findViewById(R.id.tvBody);
        tvbtn = findViewById(R.id.imBtn);
        if (getIntent() != null) {
            tvBody.setText(getIntent().getStringExtra("ACTIVITY_BODY"));
            tvbtn.setText(getIntent().getStringExtra("ACTIVITY_BUTTON"));

            // A value of -1 means no icon was passed, and the app icon is used instead. With a
            // null intent, neither the texts nor the icon are set.
            int imageId = getIntent().getIntExtra("ACTIVITY_ICON", -1);
            if (imageId != -1) {
                imIcon.setImageDrawable(ContextCompat.getDrawable(this, imageId));
            } else {
                imIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_app_icon_100));
            }
        }
        tvbtn.setOnClickListener(v -> openMainFromNotification(v));
    }

    private void openMainFromNotification(View view) {
        // The ID is read the same way as in onCreate. finish only schedules closing, so starting
        // MainActivity afterwards still works.
        cancelNotification(getIntent() != null ? getIntent().getIntExtra("notifyID", -1) : 0);
        Intent intent = new Intent(ChargingActivity.this, MainActivity.class);
        intent.putExtra("fromNotification", true);
        intent.setAction(getIntent().getAction());
        startActivity(intent);
    }

    // The back key is swallowed so the dialog can only be closed by swiping or the button.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false reports it unhandled and skips super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
    }
}
