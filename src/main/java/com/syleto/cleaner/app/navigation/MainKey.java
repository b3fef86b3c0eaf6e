/*
 * Navigation key with no properties that opens a MainFragment. create returns the AutoValue
 * implementation, so any two MainKeys compare equal.
 */
package com.syleto.cleaner.app.navigation;

import com.google.auto.value.AutoValue;
import com.syleto.cleaner.app.fragments.MainFragment;

import base.BaseFragment;

@AutoValue
public abstract class MainKey extends BaseKey {
    public static MainKey create() {
        return new AutoValue_MainKey();
    }

    @Override
    protected BaseFragment createFragment() {
        return new MainFragment();
    }

}
