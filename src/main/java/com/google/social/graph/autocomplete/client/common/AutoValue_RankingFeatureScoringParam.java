/*
 * Adds Parcel support to a ranking feature scoring parameter: populated flag, feature type,
 * weight, exponent and normalize flag. writeToParcel writes them in that order with no presence
 * bytes, so none of them may be absent, and the Parcel constructor reads them back in the same
 * order.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoValue_RankingFeatureScoringParam extends $AutoValue_RankingFeatureScoringParam implements Parcelable {
    private static final ClassLoader CLASS_LOADER = AutoValue_RankingFeatureScoringParam.class.getClassLoader();
    public static final Creator<AutoValue_RankingFeatureScoringParam> CREATOR = new Creator<AutoValue_RankingFeatureScoringParam>() {
        public AutoValue_RankingFeatureScoringParam createFromParcel(Parcel in) {
            return new AutoValue_RankingFeatureScoringParam(in);
        }

        public AutoValue_RankingFeatureScoringParam[] newArray(int size) {
            return new AutoValue_RankingFeatureScoringParam[size];
        }
    };

    AutoValue_RankingFeatureScoringParam(boolean isPopulated, com.google.social.graph.autocomplete.client.common.RankingFeatureType featureType, double weight, double exponent, boolean shouldNormalize) {
        super(isPopulated, featureType, weight, exponent, shouldNormalize);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Boolean.valueOf(getIsPopulated()));
        // The feature type travels as its ordinal and is looked up in RankingFeatureType.values(),
        // so reordering that enum changes what stored parcels decode to; a null type would throw
        // here.
        dest.writeInt(getFeatureType().ordinal());
        dest.writeDouble(getWeight());
        // Weight and exponent are both doubles, so swapping their order in only one of the two
        // methods would silently exchange the values instead of failing.
        dest.writeDouble(getExponent());
        dest.writeValue(Boolean.valueOf(getShouldNormalize()));
    }

    AutoValue_RankingFeatureScoringParam(Parcel in) {
        this(((Boolean) in.readValue(CLASS_LOADER)).booleanValue(), RankingFeatureType.values()[in.readInt()], in.readDouble(), in.readDouble(), ((Boolean) in.readValue(CLASS_LOADER)).booleanValue());
    }
}
