/*
 * Base for navigation keys. Each subclass supplies its fragment, and toFragment stores the key
 * itself in that fragment's arguments under "KEY", so the key travels with the fragment.
 */
package com.syleto.cleaner.app.navigation;

import android.os.Bundle;
import android.os.Parcelable;

import base.BaseFragment;

public abstract class BaseKey implements Parcelable {
    protected abstract BaseFragment createFragment();

    public final BaseFragment toFragment() {
        BaseFragment fragment = createFragment();

        // Arguments already set by createFragment, such as ResultKey's action and step, are kept,
        // and the key is added next to them.
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }

        args.putParcelable("KEY", this);
        fragment.setArguments(args);

        return fragment;
    }

    public String asString() {
        return toString();
    }

}
