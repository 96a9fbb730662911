/*
 * Immutable email entry made of a value, person-field metadata and extended data, any of which may
 * be null, that can cross an Android Parcel.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoValue_Email extends $AutoValue_Email implements Parcelable {

  public static final Parcelable.Creator<AutoValue_Email> CREATOR =
      new Parcelable.Creator<AutoValue_Email>() {
        @Override
        public AutoValue_Email createFromParcel(Parcel in) {
          return new AutoValue_Email(in);
        }

        @Override
        public AutoValue_Email[] newArray(int size) {
          return new AutoValue_Email[size];
        }
      };

  private static final ClassLoader CLASS_LOADER = AutoValue_Email.class.getClassLoader();

  AutoValue_Email(
      CharSequence value,
      PersonFieldMetadata metadata,
      Email.ExtendedData extendedData) {
    super(value, metadata, extendedData);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each nullable field is preceded by a presence byte.
    dest.writeByte((byte) (getValue() == null ? 0 : 1));
    if (getValue() != null) {
      // The CharSequence is flattened with toString, so it always comes back as a String and any
      // non-String form, such as styled text, is lost.
      dest.writeString(getValue() != null ? getValue().toString() : "");
    }
    dest.writeByte((byte) (getMetadata() == null ? 0 : 1));
    if (getMetadata() != null) {
      // The casts require the metadata and extended data objects to implement Parcelable, or
      // writing throws ClassCastException.
      dest.writeParcelable((Parcelable) getMetadata(), 0);
    }
    dest.writeByte((byte) (getExtendedData() == null ? 0 : 1));
    if (getExtendedData() != null) {
      dest.writeParcelable((Parcelable) getExtendedData(), 0);
    }
  }

  AutoValue_Email(Parcel in) {
    // Each presence byte decides whether the next item is read, and a byte of 0 yields null
    // without reading further; readParcelable uses this class's loader to find the stored class.
    this(
        in.readByte() == 1 ? in.readString() : null,
        in.readByte() == 1 ? (PersonFieldMetadata) in.readParcelable(CLASS_LOADER) : null,
        in.readByte() == 1 ? (Email.ExtendedData) in.readParcelable(CLASS_LOADER) : null);
  }

}
