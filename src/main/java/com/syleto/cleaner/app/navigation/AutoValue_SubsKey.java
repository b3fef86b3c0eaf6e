/*
 * Parcelable SubsKey with no properties, so nothing is written to or read from the Parcel, and
 * every restored instance is built empty.
 */
package com.syleto.cleaner.app.navigation;

import android.os.Parcel;

final class AutoValue_SubsKey extends $AutoValue_SubsKey {

  public static final Creator<AutoValue_SubsKey> CREATOR
      = new Creator<AutoValue_SubsKey>() {
    @Override
    public AutoValue_SubsKey createFromParcel(Parcel in) {
      return new AutoValue_SubsKey(in);
    }

    @Override
    public AutoValue_SubsKey[] newArray(int size) {
      return new AutoValue_SubsKey[size];
    }
  };

  private static final ClassLoader CL = AutoValue_SubsKey.class.getClassLoader();

  public AutoValue_SubsKey() {
    super();
  }

  /**
   * Reads nothing from the parcel, which matches the empty writeToParcel.
   */
  private AutoValue_SubsKey(Parcel in) {
    super();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
