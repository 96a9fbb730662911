/*
 * Adds Parcel support to a profile id value and its optional metadata held by the superclass. The
 * value and the metadata are each written as a presence byte and then, when present, the data. The
 * Parcel constructor reads the same pairs in that order, so a null value or null metadata survives
 * the round trip.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoValue_ProfileId extends $AutoValue_ProfileId implements Parcelable {
    private static final ClassLoader CLASS_LOADER = AutoValue_ProfileId.class.getClassLoader();
    public static final Creator<AutoValue_ProfileId> CREATOR = new Creator<AutoValue_ProfileId>() {
        public AutoValue_ProfileId createFromParcel(Parcel in) {
            return new AutoValue_ProfileId(in);
        }

        public AutoValue_ProfileId[] newArray(int size) {
            return new AutoValue_ProfileId[size];
        }
    };

    AutoValue_ProfileId(java.lang.CharSequence value, com.google.social.graph.autocomplete.client.common.PersonFieldMetadata metadata) {
        super(value, metadata);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(getValue() == null ? (byte) 0 : (byte) 1);
        if (getValue() != null) {
            // Only the String form of the CharSequence is kept in the parcel.
            dest.writeString(getValue() != null ? getValue().toString() : "");
        }
        dest.writeByte(getMetadata() == null ? (byte) 0 : (byte) 1);
        if (getMetadata() != null) {
            dest.writeParcelable((Parcelable) getMetadata(), 0);
        }
    }

    AutoValue_ProfileId(Parcel in) {
        // The metadata is read with this class's loader and cast to PersonFieldMetadata.
        this(in.readByte() == (byte) 1 ? in.readString() : (String) null, in.readByte() == (byte) 1 ? (PersonFieldMetadata) in.readParcelable(CLASS_LOADER) : null);
    }
}
