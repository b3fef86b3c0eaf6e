/*
 * Wraps the incoming context with Wrapper before attaching it, then applies Wrapper's
 * configuration to this activity's resources so subclasses load resources with it.
 */
package com.syleto.cleaner.app.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import LocaleHelper.Wrapper;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Wrapper.wrap(newBase));
        // Resources can be fetched here only because the base context was attached just above.
        Resources res = getResources();
        Configuration config = Wrapper.getConfig(this);
        DisplayMetrics dm = res.getDisplayMetrics();
        res.updateConfiguration(config, dm);
    }
}
