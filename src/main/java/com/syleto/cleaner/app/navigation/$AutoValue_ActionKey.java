/*
 * Holds the three values of an ActionKey and gives them value semantics. Equality, hash code and
 * string form all depend on action, afterRewarded and params, and equals compares against any
 * ActionKey through its getters.
 */
package com.syleto.cleaner.app.navigation;

import app.optimizer.ScanCategory;

import android.os.Bundle;

abstract class $AutoValue_ActionKey extends ActionKey {

  private final ScanCategory action;
  private final boolean afterRewarded;
  private final Bundle params;

  $AutoValue_ActionKey(
      ScanCategory action,
      boolean afterRewarded,
      Bundle params) {
    // action is required and params is optional, which is why the methods below use action
    // directly but null-check params.
    if (action == null) {
      throw new NullPointerException("Null action");
    }
    this.action = action;
    this.afterRewarded = afterRewarded;
    this.params = params;
  }

  @Override
  public ScanCategory getAction() {
    return action;
  }

  @Override
  public boolean isAfterRewarded() {
    return afterRewarded;
  }

  @Override
  public Bundle getParams() {
    return params;
  }

  @Override
  public String toString() {
    return "ActionKey{"
         + "action=" + action + ", "
         + "afterRewarded=" + afterRewarded + ", "
         + "params=" + params
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ActionKey) {
      ActionKey that = (ActionKey) o;
      return this.action.equals(that.getAction())
           && this.afterRewarded == that.isAfterRewarded()
           && (this.params == null ? that.getParams() == null : this.params.equals(that.getParams()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= action.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Java's Boolean.hashCode gives for true and false.
    h$ ^= afterRewarded ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (params == null) ? 0 : params.hashCode();
    return h$;
  }

}
