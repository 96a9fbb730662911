/*
 * Adds Parcel support to extended person data made of a placeholder flag and optional Dynamite
 * extended data. The flag is written first as a boxed Boolean, then a presence byte and, when it
 * is 1, the nested Parcelable. The Parcel constructor reads them back in that same order.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoValue_PersonExtendedData extends $AutoValue_PersonExtendedData implements Parcelable {
    private static final ClassLoader CLASS_LOADER = AutoValue_PersonExtendedData.class.getClassLoader();
    public static final Creator<AutoValue_PersonExtendedData> CREATOR = new Creator<AutoValue_PersonExtendedData>() {
        public AutoValue_PersonExtendedData createFromParcel(Parcel in) {
            return new AutoValue_PersonExtendedData(in);
        }

        public AutoValue_PersonExtendedData[] newArray(int size) {
            return new AutoValue_PersonExtendedData[size];
        }
    };

    AutoValue_PersonExtendedData(boolean tlsIsPlaceholder, com.google.social.graph.autocomplete.client.common.DynamiteExtendedData dynamiteExtendedData) {
        super(tlsIsPlaceholder, dynamiteExtendedData);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Boolean.valueOf(getTlsIsPlaceholder()));
        dest.writeByte(getDynamiteExtendedData() == null ? (byte) 0 : (byte) 1);
        if (getDynamiteExtendedData() != null) {
            // The nested object is cast to Parcelable, so any DynamiteExtendedData stored here
            // must implement it; it is read back with this class's loader.
            dest.writeParcelable((Parcelable) getDynamiteExtendedData(), 0);
        }
    }

    AutoValue_PersonExtendedData(Parcel in) {
        this(((Boolean) in.readValue(CLASS_LOADER)).booleanValue(), in.readByte() == (byte) 1 ? (DynamiteExtendedData) in.readParcelable(CLASS_LOADER) : null);
    }
}
