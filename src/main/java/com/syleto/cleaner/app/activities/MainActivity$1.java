package com.syleto.cleaner.app.activities;

import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import analytics.EventLogger;

/**
 * startBundle and startTime are assigned by the creator. startBundle must be non-null before the
 * lifecycle event arrives, or logging throws.
 */
class MainActivity$1 implements DefaultLifecycleObserver {
    Bundle startBundle;
    long startTime;

    MainActivity$1() {
    }

    // Reports the time since loading started once, then stops observing the process lifecycle
    @Override
    public void y0On4HI1cPLOgH9PYR2btvKpzV(LifecycleOwner owner) {
        long passedTime = System.currentTimeMillis() - this.startTime;
        this.startBundle.putLong("t_since_load_started", passedTime);
        EventLogger.log("app_rsm_psd_bf_spl_loaded", this.startBundle);
        ProcessLifecycleOwner.get().getLifecycle().WgdKB2wDGkmNZGCeR6YkGTP(this);
    }
}
