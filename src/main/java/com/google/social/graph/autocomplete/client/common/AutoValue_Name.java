/*
 * Adds Parcel support to a name value made of display name, label and metadata kept in its
 * superclass. Each field is written as a presence byte followed by its data only when present, and
 * the Parcel constructor reads the same three pairs in the same order, so null fields survive the
 * round trip.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoValue_Name extends $AutoValue_Name implements Parcelable {
    private static final ClassLoader CLASS_LOADER = AutoValue_Name.class.getClassLoader();
    public static final Creator<AutoValue_Name> CREATOR = new Creator<AutoValue_Name>() {
        public AutoValue_Name createFromParcel(Parcel in) {
            return new AutoValue_Name(in);
        }

        public AutoValue_Name[] newArray(int size) {
            return new AutoValue_Name[size];
        }
    };

    AutoValue_Name(java.lang.CharSequence displayName, java.lang.CharSequence label, com.google.social.graph.autocomplete.client.common.PersonFieldMetadata metadata) {
        super(displayName, label, metadata);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(getDisplayName() == null ? (byte) 0 : (byte) 1);
        if (getDisplayName() != null) {
            // The CharSequence is written as a String, so a restored Name holds String values even
            // if another CharSequence type was stored.
            dest.writeString(getDisplayName() != null ? getDisplayName().toString() : "");
        }
        dest.writeByte(getLabel() == null ? (byte) 0 : (byte) 1);
        if (getLabel() != null) {
            dest.writeString(getLabel() != null ? getLabel().toString() : "");
        }
        dest.writeByte(getMetadata() == null ? (byte) 0 : (byte) 1);
        if (getMetadata() != null) {
            // The metadata is cast to Parcelable on write and read back as PersonFieldMetadata
            // with this class's loader, so the stored object must implement Parcelable.
            dest.writeParcelable((Parcelable) getMetadata(), 0);
        }
    }

    AutoValue_Name(Parcel in) {
        // Any flag byte other than 1 counts as absent and yields null for that field.
        this(in.readByte() == (byte) 1 ? in.readString() : (String) null, in.readByte() == (byte) 1 ? in.readString() : (String) null, in.readByte() == (byte) 1 ? (PersonFieldMetadata) in.readParcelable(CLASS_LOADER) : null);
    }
}
