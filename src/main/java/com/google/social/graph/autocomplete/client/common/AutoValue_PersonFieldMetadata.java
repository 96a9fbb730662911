/*
 * Adds Parcel support to per-field metadata: ranking features, primary and A-to-Z flags,
 * container, encoded container id, edge key infos, query and query session id. writeToParcel
 * writes those eight values in that order and the Parcel constructor reads them in the same order.
 * Presence bytes guard only the ranking feature set, the edge key list and the session id; the two
 * strings rely on writeString and readString to carry null.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

public class AutoValue_PersonFieldMetadata extends $AutoValue_PersonFieldMetadata implements Parcelable {
    private static final ClassLoader CLASS_LOADER = AutoValue_PersonFieldMetadata.class.getClassLoader();
    public static final Creator<AutoValue_PersonFieldMetadata> CREATOR = new Creator<AutoValue_PersonFieldMetadata>() {
        public AutoValue_PersonFieldMetadata createFromParcel(Parcel in) {
            return new AutoValue_PersonFieldMetadata(in);
        }

        public AutoValue_PersonFieldMetadata[] newArray(int size) {
            return new AutoValue_PersonFieldMetadata[size];
        }
    };

    AutoValue_PersonFieldMetadata(com.google.social.graph.autocomplete.client.common.RankingFeatureSet rankingFeatureSet, boolean isPrimary, boolean isAzList, com.google.social.graph.autocomplete.client.common.PersonFieldMetadata.Container container, java.lang.String encodedContainerId, ImmutableList<com.google.social.graph.autocomplete.client.common.EdgeKeyInfo> edgeKeyInfos, java.lang.String query, java.lang.Long querySessionId) {
        super(rankingFeatureSet, isPrimary, isAzList, container, encodedContainerId, edgeKeyInfos, query, querySessionId);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(getRankingFeatureSet() == null ? (byte) 0 : (byte) 1);
        if (getRankingFeatureSet() != null) {
            dest.writeParcelable((Parcelable) getRankingFeatureSet(), 0);
        }
        dest.writeValue(Boolean.valueOf(getIsPrimary()));
        dest.writeValue(Boolean.valueOf(getIsAzList()));
        // The container travels as its ordinal and is looked up in Container.values(), so the enum
        // order is part of the parcel format; a null container would throw here.
        dest.writeInt(getContainer().ordinal());
        dest.writeString(getEncodedContainerId());
        dest.writeByte(getEdgeKeyInfos() == null ? (byte) 0 : (byte) 1);
        if (getEdgeKeyInfos() != null) {
            // Entries are copied into an AutoValue_EdgeKeyInfo array, so each one must be of that
            // class, and writeTypedArray stores no per-element class name, so the reader must use
            // AutoValue_EdgeKeyInfo.CREATOR.
            dest.writeTypedArray((Parcelable[]) getEdgeKeyInfos().toArray(new AutoValue_EdgeKeyInfo[0]), 0);
        }
        dest.writeString(getQuery());
        dest.writeByte(getQuerySessionId() == null ? (byte) 0 : (byte) 1);
        if (getQuerySessionId() != null) {
            // The Long is unboxed to a primitive; the byte before it is what lets a null session
            // id survive the round trip.
            dest.writeLong(getQuerySessionId().longValue());
        }
    }

    AutoValue_PersonFieldMetadata(Parcel in) {
        // Reads in write order; both booleans are unboxed from readValue results and the edge key
        // array is wrapped in an ImmutableList.
        this(in.readByte() == (byte) 1 ? (RankingFeatureSet) in.readParcelable(CLASS_LOADER) : null, ((Boolean) in.readValue(CLASS_LOADER)).booleanValue(), ((Boolean) in.readValue(CLASS_LOADER)).booleanValue(), Container.values()[in.readInt()], in.readString(), in.readByte() == (byte) 1 ? ImmutableList.copyOf(in.createTypedArray(AutoValue_EdgeKeyInfo.CREATOR)) : null, in.readString(), in.readByte() == (byte) 1 ? Long.valueOf(in.readLong()) : null);
        // The mutable state is not in the parcel; it gets the builder's defaults back.
        setPeopleApiAffinity(PeopleApiAffinity.DEFAULT_AFFINITY);
        setMatchInfos(ImmutableList.of());
    }
}
