/*
 * Makes LogEntity values Parcelable so Android can write them to a Parcel and rebuild them later.
 * writeToParcel and the Parcel constructor must handle the twelve fields in the same order and
 * with the same encoding; if either side changes alone, every later field is read from the wrong
 * bytes. CREATOR is what Android calls to rebuild single instances and arrays, as
 * AutoValue_LogEvent does for its entity list.
 */
package com.google.social.graph.autocomplete.client.logging;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoValue_LogEntity extends $AutoValue_LogEntity implements Parcelable {
  public static final Creator<AutoValue_LogEntity> CREATOR =
      new Creator<AutoValue_LogEntity>() {
        @Override
        public AutoValue_LogEntity createFromParcel(Parcel in) {
          return new AutoValue_LogEntity(in);
        }

        @Override
        public AutoValue_LogEntity[] newArray(int size) {
          return new AutoValue_LogEntity[size];
        }
      };

  /**
   * readValue uses this loader when it reads back the boxed Boolean flags.
   */
  private static final ClassLoader CLASS_LOADER = AutoValue_LogEntity.class.getClassLoader();

  AutoValue_LogEntity(
      boolean hasPersonCloudData,
      boolean hasPersonDeviceData,
      boolean hasCloudData,
      boolean hasDeviceData,
      Integer affinityVersion,
      String personLoggingId,
      String fieldLoggingId,
      int personLevelPosition,
      int fieldLevelPosition,
      String displayName,
      String email,
      String phone) {
    super(
        hasPersonCloudData,
        hasPersonDeviceData,
        hasCloudData,
        hasDeviceData,
        affinityVersion,
        personLoggingId,
        fieldLoggingId,
        personLevelPosition,
        fieldLevelPosition,
        displayName,
        email,
        phone);
  }

  @Override
  public int describeContents() {
    // Returns 0 because no field holds a file descriptor or another special object.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeValue writes a type tag before each Boolean, which lets the constructor read it back
    // with readValue.
    dest.writeValue(getHasPersonCloudData());
    dest.writeValue(getHasPersonDeviceData());
    dest.writeValue(getHasCloudData());
    dest.writeValue(getHasDeviceData());
    // The nullable affinityVersion is written after a presence byte: null writes only 0, while 5
    // writes 1 and then 5.
    dest.writeByte((byte) (getAffinityVersion() == null ? 0 : 1));
    if (getAffinityVersion() != null) {
      dest.writeInt(getAffinityVersion());
    }
    // writeString accepts null, so the string fields need no presence byte.
    dest.writeString(getPersonLoggingId());
    dest.writeString(getFieldLoggingId());
    dest.writeInt(getPersonLevelPosition());
    dest.writeInt(getFieldLevelPosition());
    dest.writeString(getDisplayName());
    dest.writeString(getEmail());
    dest.writeString(getPhone());
  }

  AutoValue_LogEntity(Parcel in) {
    // Reads in write order; the affinity version is read as an int only when its presence byte is
    // 1, and is null otherwise.
    this(
        (Boolean) in.readValue(CLASS_LOADER),
        (Boolean) in.readValue(CLASS_LOADER),
        (Boolean) in.readValue(CLASS_LOADER),
        (Boolean) in.readValue(CLASS_LOADER),
        in.readByte() == 1 ? in.readInt() : null,
        in.readString(),
        in.readString(),
        in.readInt(),
        in.readInt(),
        in.readString(),
        in.readString(),
        in.readString());
  }
}
