/*
 * Parcelable form of ActionKey. writeToParcel writes action, the flag and params in that order,
 * and the Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.syleto.cleaner.app.navigation;

import app.optimizer.ScanCategory;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ActionKey extends $AutoValue_ActionKey {
  /**
   * Passed to readValue so the ScanCategory and Bundle values can be resolved when they are read
   * back.
   */
  private static final ClassLoader CL = AutoValue_ActionKey.class.getClassLoader();

  public static final Parcelable.Creator<AutoValue_ActionKey> CREATOR
      = new Parcelable.Creator<AutoValue_ActionKey>() {
    @Override
    public AutoValue_ActionKey createFromParcel(Parcel in) {
      return new AutoValue_ActionKey(in);
    }

    @Override
    public AutoValue_ActionKey[] newArray(int size) {
      return new AutoValue_ActionKey[size];
    }
  };

  public AutoValue_ActionKey(
      ScanCategory action,
      boolean afterRewarded,
      Bundle params) {
    super(action, afterRewarded, params);
  }

  private AutoValue_ActionKey(Parcel in) {
    this(
      (ScanCategory) in.readValue(CL),
      (Boolean) in.readValue(CL),
      (Bundle) in.readValue(CL));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order must match the reads in the Parcel constructor; changing one side alone would
    // hand a value to the wrong parameter.
    dest.writeValue(getAction());
    dest.writeValue(isAfterRewarded());
    dest.writeValue(getParams());
  }
}
