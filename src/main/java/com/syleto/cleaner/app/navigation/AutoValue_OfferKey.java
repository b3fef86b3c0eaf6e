/*
 * Parcelable form of a key that has no fields. writeToParcel writes nothing, and reading through
 * CREATOR just builds a fresh empty key, so nothing has to be stored.
 */
package com.syleto.cleaner.app.navigation;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_OfferKey extends $AutoValue_OfferKey {
  private static final ClassLoader CL = AutoValue_OfferKey.class.getClassLoader();

  public static final Parcelable.Creator<AutoValue_OfferKey> CREATOR
      = new Parcelable.Creator<AutoValue_OfferKey>() {
    @Override
    public AutoValue_OfferKey createFromParcel(Parcel in) {
      return new AutoValue_OfferKey(in);
    }

    @Override
    public AutoValue_OfferKey[] newArray(int size) {
      return new AutoValue_OfferKey[size];
    }
  };

  public AutoValue_OfferKey() {
  }

  private AutoValue_OfferKey(Parcel in) {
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
