/*
 * Immutable container id and container type that can be written to and rebuilt from an Android
 * Parcel.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoValue_EdgeKeyInfo extends $AutoValue_EdgeKeyInfo implements Parcelable {

  public static final Parcelable.Creator<AutoValue_EdgeKeyInfo> CREATOR =
      new Parcelable.Creator<AutoValue_EdgeKeyInfo>() {
        @Override
        public AutoValue_EdgeKeyInfo createFromParcel(Parcel in) {
          return new AutoValue_EdgeKeyInfo(in);
        }

        @Override
        public AutoValue_EdgeKeyInfo[] newArray(int size) {
          return new AutoValue_EdgeKeyInfo[size];
        }
      };

  private static final ClassLoader CLASS_LOADER = AutoValue_EdgeKeyInfo.class.getClassLoader();

  AutoValue_EdgeKeyInfo(
      String containerId,
      ContainerType containerType) {
    super(containerId, containerType);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeString accepts null and readString returns it, so the id round-trips even when absent;
    // the type, by contrast, must be non-null for ordinal.
    dest.writeString(getContainerId());
    dest.writeInt(getContainerType().ordinal());
  }

  AutoValue_EdgeKeyInfo(Parcel in) {
    // Reads the id, then the type's ordinal, in the same order they were written.
    this(in.readString(), ContainerType.values()[in.readInt()]);
  }

}
