package com.syleto.cleaner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.sdk.core.SdkCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsTheSdk() {
        App app = ApplicationProvider.getApplicationContext();
        assertTrue(app.getSharedPreferences("app_install", Context.MODE_PRIVATE).getLong("app_install_time", 0) > 0);
        assertNotNull(SdkCore.getInstance());
        assertNotNull(SdkCore.getInstance().getCoreConfig());
    }
}
