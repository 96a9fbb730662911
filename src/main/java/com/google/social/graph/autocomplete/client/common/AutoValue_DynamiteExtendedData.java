/*
 * Immutable wrapper for a single presence enum that crosses an Android Parcel as that enum's
 * ordinal.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoValue_DynamiteExtendedData extends $AutoValue_DynamiteExtendedData
    implements Parcelable {

  public static final Parcelable.Creator<AutoValue_DynamiteExtendedData> CREATOR =
      new Parcelable.Creator<AutoValue_DynamiteExtendedData>() {
        @Override
        public AutoValue_DynamiteExtendedData createFromParcel(Parcel in) {
          return new AutoValue_DynamiteExtendedData(in);
        }

        @Override
        public AutoValue_DynamiteExtendedData[] newArray(int size) {
          return new AutoValue_DynamiteExtendedData[size];
        }
      };

  private static final ClassLoader CLASS_LOADER =
      AutoValue_DynamiteExtendedData.class.getClassLoader();

  AutoValue_DynamiteExtendedData(
      DynamiteExtendedData.Presence presence) {
    super(presence);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Presence must be non-null, since its ordinal is taken directly.
    dest.writeInt(getPresence().ordinal());
  }

  AutoValue_DynamiteExtendedData(Parcel in) {
    // The int indexes Presence.values(), so decoding depends on the constant order being the same
    // at both ends; an out-of-range value throws.
    this(DynamiteExtendedData.Presence.values()[in.readInt()]);
  }

}
