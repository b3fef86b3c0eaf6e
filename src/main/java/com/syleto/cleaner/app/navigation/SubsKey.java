/*
 * Navigation key with no properties that opens a SubscriptionFragment. create returns the
 * AutoValue implementation, so any two SubsKeys compare equal.
 */
package com.syleto.cleaner.app.navigation;

import com.google.auto.value.AutoValue;
import com.syleto.cleaner.app.fragments.SubscriptionFragment;

import base.BaseFragment;

@AutoValue
public abstract class SubsKey extends BaseKey {

    public static SubsKey create() {
        return new AutoValue_SubsKey();
    }

    @Override
    protected BaseFragment createFragment() {
        return new SubscriptionFragment();
    }
}
