/*
 * Displays an app's icon, loaded by Glide from its URL, and a greeting built from its name, both
 * taken from the AppHealthInfo in the launching intent. The button opens that app's store page by
 * package name.
 */
package com.syleto.cleaner.app.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.syleto.cleaner.app.R;
import com.lanbelix.sdk.api.AppHealthInfo;

public class ShowNewAppActivity extends AppCompatActivity {

    /**
     * Tries the market: URI first. If no activity can handle it, ActivityNotFoundException sends
     * the same package ID to the Play Store web page instead.
     */
    private void openStore(String name) {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + name)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + name)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_new_app);

        ImageView im = findViewById(R.id.im);
        TextView tNameHi = findViewById(R.id.tNameHi);
        Button bNext = findViewById(R.id.openApp);
        // The launching intent must carry an AppHealthInfo under "app_health"; its fields are read
        // without a null check.
        AppHealthInfo appHealth = (AppHealthInfo) getIntent().getSerializableExtra("app_health");
        Glide.with(this).load(appHealth.iconUrl).into(im);
        // The app name fills the placeholder of the test_open string.
        tNameHi.setText(getString(R.string.test_open, appHealth.appName));

        // The listener captures appHealth, so the package name used is the one read in onCreate.
        bNext.setOnClickListener(v -> onAppClicked(appHealth, v));
    }

    private void onAppClicked(AppHealthInfo appHealth, View view) {
        openStore(appHealth.packageName);
    }
}
