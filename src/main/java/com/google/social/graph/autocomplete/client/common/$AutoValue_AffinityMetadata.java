/*
 * Holds the affinity data for scoring as an immutable value: three flags, a cloud score, a device
 * score and a list of scoring params. Being abstract, it is instantiated only through a subclass.
 * The constructor validates nothing, and scoringParams may be null. equals compares the flags with
 * ==, the scores by their bit patterns and the list null-safely. hashCode mixes the same six
 * fields, so equal values hash alike.
 */
package com.google.social.graph.autocomplete.client.common;

import com.google.common.collect.ImmutableList;

abstract class $AutoValue_AffinityMetadata extends AffinityMetadata {

  private final boolean isPopulated;

  private final boolean isDeviceDataKnown;

  private final boolean isDirectClientInteraction;

  private final double cloudScore;

  private final double deviceScore;

  private final ImmutableList<RankingFeatureScoringParam> scoringParams;

  $AutoValue_AffinityMetadata(
      boolean isPopulated,
      boolean isDeviceDataKnown,
      boolean isDirectClientInteraction,
      double cloudScore,
      double deviceScore,
      ImmutableList<RankingFeatureScoringParam> scoringParams) {
    this.isPopulated = isPopulated;
    this.isDeviceDataKnown = isDeviceDataKnown;
    this.isDirectClientInteraction = isDirectClientInteraction;
    this.cloudScore = cloudScore;
    this.deviceScore = deviceScore;
    // Stored unchecked, so getScoringParams may return null; equals, hashCode and toString all
    // accept that.
    this.scoringParams = scoringParams;
  }

  @Override
  public boolean getIsPopulated() {
    return isPopulated;
  }

  @Override
  public boolean getIsDeviceDataKnown() {
    return isDeviceDataKnown;
  }

  @Override
  public boolean getIsDirectClientInteraction() {
    return isDirectClientInteraction;
  }

  @Override
  public double getCloudScore() {
    return cloudScore;
  }

  @Override
  public double getDeviceScore() {
    return deviceScore;
  }

  @Override
  public ImmutableList<RankingFeatureScoringParam> getScoringParams() {
    return scoringParams;
  }

  @Override
  public String toString() {
    return "AffinityMetadata{"
        + "isPopulated=" + isPopulated + ", "
        + "isDeviceDataKnown=" + isDeviceDataKnown + ", "
        + "isDirectClientInteraction=" + isDirectClientInteraction + ", "
        + "cloudScore=" + cloudScore + ", "
        + "deviceScore=" + deviceScore + ", "
        + "scoringParams=" + scoringParams
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AffinityMetadata) {
      AffinityMetadata that = (AffinityMetadata) o;
      // The scores go through doubleToLongBits, so a NaN score equals another NaN, while 0.0 and
      // -0.0 differ. This matches how hashCode treats them.
      return (this.isPopulated == that.getIsPopulated())
          && (this.isDeviceDataKnown == that.getIsDeviceDataKnown())
          && (this.isDirectClientInteraction == that.getIsDirectClientInteraction())
          && (Double.doubleToLongBits(this.cloudScore) == Double.doubleToLongBits(that.getCloudScore()))
          && (Double.doubleToLongBits(this.deviceScore) == Double.doubleToLongBits(that.getDeviceScore()))
          && ((this.scoringParams == null) ? (that.getScoringParams() == null) : this.scoringParams.equals(that.getScoringParams()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each flag adds 1231 when true and 1237 when false, as Boolean.hashCode does. Every step is
    // then multiplied by 1000003 with silent int overflow.
    int h = 1000003;
    h ^= isPopulated ? 1231 : 1237;
    h *= 1000003;
    h ^= isDeviceDataKnown ? 1231 : 1237;
    h *= 1000003;
    h ^= isDirectClientInteraction ? 1231 : 1237;
    h *= 1000003;
    // Folds each score's 64 bits into an int by XORing the high 32 bits into the low ones, as
    // Double.hashCode does.
    h ^= (int) ((Double.doubleToLongBits(cloudScore) >>> 32) ^ Double.doubleToLongBits(cloudScore));
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(deviceScore) >>> 32) ^ Double.doubleToLongBits(deviceScore));
    h *= 1000003;
    // A null list adds 0, so null and an empty list hash differently whenever the empty list's
    // hash is not 0.
    h ^= (scoringParams == null) ? 0 : scoringParams.hashCode();
    return h;
  }

}
