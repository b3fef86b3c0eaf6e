/*
 * Concrete, parcelable ResultKey that carries action and step. CREATOR rebuilds an instance from a
 * Parcel by reading the two values in the same order writeToParcel writes them.
 */
package com.syleto.cleaner.app.navigation;

import android.os.Parcel;

final class AutoValue_ResultKey extends $AutoValue_ResultKey {

  public static final Creator<AutoValue_ResultKey> CREATOR
      = new Creator<AutoValue_ResultKey>() {
    @Override
    public AutoValue_ResultKey createFromParcel(Parcel in) {
      return new AutoValue_ResultKey(in);
    }

    @Override
    public AutoValue_ResultKey[] newArray(int size) {
      return new AutoValue_ResultKey[size];
    }
  };

  private static final ClassLoader CL = AutoValue_ResultKey.class.getClassLoader();

  public AutoValue_ResultKey(
      final int action,
      final int step) {
    super(action, step);
  }

  /**
   * Reads action, then step, as boxed Integers. The order must match writeToParcel, and a null
   * value would throw on unboxing.
   */
  private AutoValue_ResultKey(Parcel in) {
    super(
      (Integer) in.readValue(CL),
      (Integer) in.readValue(CL)
    );
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(getAction());
    dest.writeValue(getStep());
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are reported.
    return 0;
  }
}
