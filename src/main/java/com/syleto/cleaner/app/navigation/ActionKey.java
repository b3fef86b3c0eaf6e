/*
 * Navigation key that names a scan category, a flag for running after a rewarded step, and
 * optional parameters. createFragment turns it into an ActionFragment whose arguments carry the
 * same three values.
 */
package com.syleto.cleaner.app.navigation;

import app.optimizer.ScanCategory;

import android.os.Bundle;

import base.BaseFragment;

import com.google.auto.value.AutoValue;
import com.syleto.cleaner.app.fragments.ActionFragment;

@AutoValue
public abstract class ActionKey extends BaseKey {

  public static ActionKey create(ScanCategory action,
      boolean afterRewarded,
      Bundle params) {
    // The value class throws NullPointerException for a null action; params may be null.
    return new AutoValue_ActionKey(action, afterRewarded, params);
  }

  public abstract Bundle getParams();

  public abstract boolean isAfterRewarded();

  public abstract ScanCategory getAction();

  @Override
  protected BaseFragment createFragment() {
    ActionFragment fragment = new ActionFragment();
    Bundle initArgs = new Bundle();
    initArgs.putSerializable("id", getAction());
    initArgs.putBoolean("after_rewarded_argument", isAfterRewarded());
    // params is stored only when present, so the fragment finds no "params" entry at all rather
    // than a null one.
    if (getParams() != null) {
      initArgs.putBundle("params", getParams());
    }
    fragment.setArguments(initArgs);
    return fragment;
  }
}
