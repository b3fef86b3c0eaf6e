/*
 * Navigation key with no properties that opens an OfferFragment. create returns the AutoValue
 * implementation, so any two OfferKeys compare equal.
 */
package com.syleto.cleaner.app.navigation;

import com.google.auto.value.AutoValue;
import com.syleto.cleaner.app.fragments.OfferFragment;

import base.BaseFragment;

@AutoValue
public abstract class OfferKey extends BaseKey {

    public static OfferKey create() {
        return new AutoValue_OfferKey();
    }

    @Override
    protected BaseFragment createFragment() {
        return new OfferFragment();
    }
}
