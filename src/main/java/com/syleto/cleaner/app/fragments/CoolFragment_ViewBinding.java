/*
 * Binds four views of a cooling screen layout into fields of CoolFragment and clears them again.
 * The constructor looks up each view by id under the given root and casts it, failing if a
 * required view is missing or is of another type. unbind drops the fragment reference first, then
 * nulls the fields, so a second unbind is rejected.
 */
package com.syleto.cleaner.app.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.syleto.cleaner.app.R;

public class CoolFragment_ViewBinding implements Unbinder {
    private CoolFragment target;

    public CoolFragment_ViewBinding(CoolFragment target, View source) {
        this.target = target;

        target.frostButton = Utils.findRequiredViewAsType(source, R.id.cool_button, "field 'frostButton'", AppCompatButton.class);
        target.temperatureN = Utils.findRequiredViewAsType(source, R.id.finalTemperature, "field 'temperatureN'", AppCompatTextView.class);
        target.temperatureText = Utils.findRequiredViewAsType(source, R.id.temperatureText, "field 'temperatureText'", AppCompatTextView.class);
        target.coolingProgressBack = Utils.findRequiredViewAsType(source, R.id.coolingProgressBack, "field 'coolingProgressBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        CoolFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields is what makes any later unbind call hit the
        // exception above.
        this.target = null;

        target.frostButton = null;
        target.temperatureN = null;
        target.temperatureText = null;
        target.coolingProgressBack = null;
    }
}
