/*
 * Navigation key that holds an action and a step. createFragment copies both ints into the new
 * ResultFragment's arguments under "action" and "step", and BaseKey.toFragment then adds the key
 * to that same bundle. Equality and parceling come from the AutoValue implementation that create
 * builds.
 */
package com.syleto.cleaner.app.navigation;

import android.os.Bundle;

import com.google.auto.value.AutoValue;
import com.syleto.cleaner.app.fragments.ResultFragment;

import base.BaseFragment;

@AutoValue
public abstract class ResultKey extends BaseKey {

    public static ResultKey create(int action, int step) {
        return new AutoValue_ResultKey(action, step);
    }

    @Override
    protected BaseFragment createFragment() {
        ResultFragment fragment = new ResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("action", getAction());
        bundle.putInt("step", getStep());
        fragment.setArguments(bundle);
        return fragment;
    }

    public abstract int getStep();

    public abstract int getAction();

}
