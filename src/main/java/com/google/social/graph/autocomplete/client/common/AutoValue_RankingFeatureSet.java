/*
 * Holds two contact-ranking numbers and two owner-account strings as a value object that can cross
 * Android process boundaries as a Parcelable. writeToParcel flattens the four fields, and CREATOR
 * rebuilds an instance through the Parcel constructor, which must read them back in the same
 * order.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoValue_RankingFeatureSet extends $AutoValue_RankingFeatureSet implements Parcelable {
  public static final Parcelable.Creator<AutoValue_RankingFeatureSet> CREATOR =
      new Parcelable.Creator<AutoValue_RankingFeatureSet>() {
        @Override
        public AutoValue_RankingFeatureSet createFromParcel(Parcel in) {
          return new AutoValue_RankingFeatureSet(in);
        }

        @Override
        public AutoValue_RankingFeatureSet[] newArray(int size) {
          return new AutoValue_RankingFeatureSet[size];
        }
      };

  private static final ClassLoader CLASS_LOADER = AutoValue_RankingFeatureSet.class.getClassLoader();

  AutoValue_RankingFeatureSet(
      int timesContacted,
      long lastTimeContacted,
      java.lang.String ownerAccountType,
      java.lang.String ownerAccountName) {
    super(timesContacted, lastTimeContacted, ownerAccountType, ownerAccountName);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order is int, long, string, string, and the Parcel constructor below reads that
    // same sequence, so reordering either side misaligns every later field.
    dest.writeInt(getTimesContacted());
    dest.writeLong(getLastTimeContacted());
    dest.writeString(getOwnerAccountType());
    dest.writeString(getOwnerAccountName());
  }

  AutoValue_RankingFeatureSet(Parcel in) {
    this(
        in.readInt(),
        in.readLong(),
        in.readString(),
        in.readString());
  }

}
