/*
 * Adds Parcel support to a photo value: an int source, a value string, optional metadata and a
 * default flag. writeToParcel and the Parcel constructor use the same order. Only the metadata has
 * a presence byte, and the value string relies on writeString and readString to carry null.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoValue_Photo extends $AutoValue_Photo implements Parcelable {
    private static final ClassLoader CLASS_LOADER = AutoValue_Photo.class.getClassLoader();
    public static final Creator<AutoValue_Photo> CREATOR = new Creator<AutoValue_Photo>() {
        public AutoValue_Photo createFromParcel(Parcel in) {
            return new AutoValue_Photo(in);
        }

        public AutoValue_Photo[] newArray(int size) {
            return new AutoValue_Photo[size];
        }
    };

    AutoValue_Photo(int source, java.lang.String value, com.google.social.graph.autocomplete.client.common.PersonFieldMetadata metadata, boolean isDefault) {
        super(source, value, metadata, isDefault);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getSource());
        dest.writeString(getValue());
        dest.writeByte(getMetadata() == null ? (byte) 0 : (byte) 1);
        if (getMetadata() != null) {
            dest.writeParcelable((Parcelable) getMetadata(), 0);
        }
        // The flag is written as a boxed Boolean and read back by unboxing the result of
        // readValue.
        dest.writeValue(Boolean.valueOf(getIsDefault()));
    }

    AutoValue_Photo(Parcel in) {
        this(in.readInt(), in.readString(), in.readByte() == (byte) 1 ? (PersonFieldMetadata) in.readParcelable(CLASS_LOADER) : null, ((Boolean) in.readValue(CLASS_LOADER)).booleanValue());
    }
}
