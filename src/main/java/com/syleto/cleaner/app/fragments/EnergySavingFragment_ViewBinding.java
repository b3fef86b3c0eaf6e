/*
 * Binds the eight views EnergySavingFragment uses from the inflated layout into its fields: the
 * three mode buttons, their hour labels, the total-hours label and the save button. The
 * constructor finds and casts each view by id, throwing if one is missing or is of another type.
 * unbind drops the fragment reference and then nulls every field, so calling it twice is rejected.
 */
package com.syleto.cleaner.app.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.syleto.cleaner.app.R;

public class EnergySavingFragment_ViewBinding implements Unbinder {
  private EnergySavingFragment target;

  public EnergySavingFragment_ViewBinding(EnergySavingFragment target, View source) {
    this.target = target;

    target.hoursWork = Utils.findRequiredViewAsType(source, R.id.hoursWork, "field 'hoursWork'", TextView.class);
    target.normalButton = Utils.findRequiredViewAsType(source, R.id.normal_button, "field 'normalButton'", LinearLayout.class);
    target.ultraButton = Utils.findRequiredViewAsType(source, R.id.ultra_button, "field 'ultraButton'", LinearLayout.class);
    target.extremeButton = Utils.findRequiredViewAsType(source, R.id.extreme_button, "field 'extremeButton'", LinearLayout.class);
    target.normalHourText = Utils.findRequiredViewAsType(source, R.id.normal_hour, "field 'normalHourText'", TextView.class);
    target.ultraHourText = Utils.findRequiredViewAsType(source, R.id.ultra_hour, "field 'ultraHourText'", TextView.class);
    target.extremeHourText = Utils.findRequiredViewAsType(source, R.id.extreme_hour, "field 'extremeHourText'", TextView.class);
    // Each field is set independently from the same root view, so the order of these lookups does
    // not matter.
    target.energyButton = Utils.findRequiredViewAsType(source, R.id.energySave, "field 'energyButton'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    EnergySavingFragment target = this.target;
    // A null target here means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hoursWork = null;
    target.normalButton = null;
    target.ultraButton = null;
    target.extremeButton = null;
    target.normalHourText = null;
    target.ultraHourText = null;
    target.extremeHourText = null;
    target.energyButton = null;
  }
}
