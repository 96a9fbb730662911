/*
 * Immutable ranking data for a result, made of three flags, cloud and device scores and an
 * optional list of scoring params, which can be written to and rebuilt from an Android Parcel.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

public class AutoValue_AffinityMetadata extends $AutoValue_AffinityMetadata implements Parcelable {

  public static final Parcelable.Creator<AutoValue_AffinityMetadata> CREATOR =
      new Parcelable.Creator<AutoValue_AffinityMetadata>() {
        @Override
        public AutoValue_AffinityMetadata createFromParcel(Parcel in) {
          return new AutoValue_AffinityMetadata(in);
        }

        @Override
        public AutoValue_AffinityMetadata[] newArray(int size) {
          return new AutoValue_AffinityMetadata[size];
        }
      };

  private static final ClassLoader CLASS_LOADER = AutoValue_AffinityMetadata.class.getClassLoader();

  AutoValue_AffinityMetadata(
      boolean isPopulated,
      boolean isDeviceDataKnown,
      boolean isDirectClientInteraction,
      double cloudScore,
      double deviceScore,
      ImmutableList<RankingFeatureScoringParam> scoringParams) {
    super(isPopulated, isDeviceDataKnown, isDirectClientInteraction, cloudScore, deviceScore,
        scoringParams);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Each flag is boxed and written with writeValue, which records a type tag before the value;
    // the reader needs readValue and a Boolean cast to undo it.
    dest.writeValue(Boolean.valueOf(getIsPopulated()));
    dest.writeValue(Boolean.valueOf(getIsDeviceDataKnown()));
    dest.writeValue(Boolean.valueOf(getIsDirectClientInteraction()));
    dest.writeDouble(getCloudScore());
    dest.writeDouble(getDeviceScore());
    // A presence byte precedes the nullable scoring params.
    dest.writeByte((byte) (getScoringParams() == null ? 0 : 1));
    if (getScoringParams() != null) {
      // The list is copied into an AutoValue_RankingFeatureScoringParam array, so every element
      // must be that class or toArray throws ArrayStoreException.
      dest.writeTypedArray(
          getScoringParams().toArray(new AutoValue_RankingFeatureScoringParam[0]), 0);
    }
  }

  AutoValue_AffinityMetadata(Parcel in) {
    // Mirrors the write order exactly: three tagged booleans, two doubles, then the presence byte
    // and, when it is 1, the typed array rebuilt with its CREATOR and copied into an
    // ImmutableList.
    this(
        ((Boolean) in.readValue(CLASS_LOADER)).booleanValue(),
        ((Boolean) in.readValue(CLASS_LOADER)).booleanValue(),
        ((Boolean) in.readValue(CLASS_LOADER)).booleanValue(),
        in.readDouble(),
        in.readDouble(),
        in.readByte() == 1
            ? ImmutableList.<RankingFeatureScoringParam>copyOf(
                in.createTypedArray(AutoValue_RankingFeatureScoringParam.CREATOR))
            : null);
  }

}
