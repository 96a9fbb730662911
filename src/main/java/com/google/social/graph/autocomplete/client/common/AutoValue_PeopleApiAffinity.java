/*
 * Adds Parcel support to an affinity value: a double score, a logging id, optional affinity
 * metadata and a populated flag. writeToParcel and the Parcel constructor share one fixed order.
 * Only the metadata carries a presence byte, while the logging id relies on writeString and
 * readString to carry null themselves.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoValue_PeopleApiAffinity extends $AutoValue_PeopleApiAffinity implements Parcelable {
    private static final ClassLoader CLASS_LOADER = AutoValue_PeopleApiAffinity.class.getClassLoader();
    public static final Creator<AutoValue_PeopleApiAffinity> CREATOR = new Creator<AutoValue_PeopleApiAffinity>() {
        public AutoValue_PeopleApiAffinity createFromParcel(Parcel in) {
            return new AutoValue_PeopleApiAffinity(in);
        }

        public AutoValue_PeopleApiAffinity[] newArray(int size) {
            return new AutoValue_PeopleApiAffinity[size];
        }
    };

    AutoValue_PeopleApiAffinity(double value, java.lang.String loggingId, com.google.social.graph.autocomplete.client.common.AffinityMetadata affinityMetadata, boolean isPopulated) {
        super(value, loggingId, affinityMetadata, isPopulated);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(getValue());
        dest.writeString(getLoggingId());
        dest.writeByte(getAffinityMetadata() == null ? (byte) 0 : (byte) 1);
        if (getAffinityMetadata() != null) {
            dest.writeParcelable((Parcelable) getAffinityMetadata(), 0);
        }
        // The boolean goes out through writeValue as a boxed Boolean, and the reader unboxes what
        // readValue returns, so the two calls must stay paired.
        dest.writeValue(Boolean.valueOf(getIsPopulated()));
    }

    AutoValue_PeopleApiAffinity(Parcel in) {
        // Reads a double, a string, a flag with optional metadata, then the boxed Boolean, in that
        // order.
        this(in.readDouble(), in.readString(), in.readByte() == (byte) 1 ? (AffinityMetadata) in.readParcelable(CLASS_LOADER) : null, ((Boolean) in.readValue(CLASS_LOADER)).booleanValue());
    }
}
