/*
 * Process-lifecycle observer that turns a wall-clock start timestamp into an elapsed time and
 * sends it, inside its bundle, as one analytics event on the first process resume.
 */
package com.syleto.cleaner.app.activities;

import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.analytics.EventReporter;

class MainActivity$1 implements DefaultLifecycleObserver {
    /**
     * The constructor sets neither field, so both must be filled before the first resume; a
     * startTime of 1000 and a resume at 3500 report 2500.
     */
    Bundle startBundle;
    long startTime;

    MainActivity$1() {
    }

    // Reports the time since loading started once, then stops observing the process lifecycle
    @Override
    public void onResume(LifecycleOwner owner) {
        long passedTime = System.currentTimeMillis() - this.startTime;
        this.startBundle.putLong("t_since_load_started", passedTime);
        EventReporter.report("app_rsm_psd_bf_spl_loaded", this.startBundle);
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
    }
}
