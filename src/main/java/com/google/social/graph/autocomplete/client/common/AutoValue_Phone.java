/*
 * Adds Parcel support to a phone value and its optional metadata, both held by the superclass.
 * Each field is written as a presence byte and then its data when present, and the Parcel
 * constructor reads them back in that order.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoValue_Phone extends $AutoValue_Phone implements Parcelable {
    private static final ClassLoader CLASS_LOADER = AutoValue_Phone.class.getClassLoader();
    public static final Creator<AutoValue_Phone> CREATOR = new Creator<AutoValue_Phone>() {
        public AutoValue_Phone createFromParcel(Parcel in) {
            return new AutoValue_Phone(in);
        }

        public AutoValue_Phone[] newArray(int size) {
            return new AutoValue_Phone[size];
        }
    };

    AutoValue_Phone(java.lang.CharSequence value, com.google.social.graph.autocomplete.client.common.PersonFieldMetadata metadata) {
        super(value, metadata);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(getValue() == null ? (byte) 0 : (byte) 1);
        if (getValue() != null) {
            // The CharSequence is stored as a String, so a restored Phone holds a String value.
            dest.writeString(getValue() != null ? getValue().toString() : "");
        }
        dest.writeByte(getMetadata() == null ? (byte) 0 : (byte) 1);
        if (getMetadata() != null) {
            dest.writeParcelable((Parcelable) getMetadata(), 0);
        }
    }

    AutoValue_Phone(Parcel in) {
        // A flag byte of 1 means the data follows; anything else yields null and reads nothing
        // more for that field.
        this(in.readByte() == (byte) 1 ? in.readString() : (String) null, in.readByte() == (byte) 1 ? (PersonFieldMetadata) in.readParcelable(CLASS_LOADER) : null);
    }
}
