/*
 * Parcelable form of a key that has no fields. writeToParcel writes nothing, and reading through
 * CREATOR just builds a fresh empty key, so nothing has to be stored.
 */
package com.syleto.cleaner.app.navigation;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_MainKey extends $AutoValue_MainKey {
  private static final ClassLoader CL = AutoValue_MainKey.class.getClassLoader();

  public static final Parcelable.Creator<AutoValue_MainKey> CREATOR
      = new Parcelable.Creator<AutoValue_MainKey>() {
    @Override
    public AutoValue_MainKey createFromParcel(Parcel in) {
      return new AutoValue_MainKey(in);
    }

    @Override
    public AutoValue_MainKey[] newArray(int size) {
      return new AutoValue_MainKey[size];
    }
  };

  public AutoValue_MainKey() {
  }

  private AutoValue_MainKey(Parcel in) {
    this();
  }

  /**
   * Returns 0 because the parcel holds no file descriptors or other special objects.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }
}
