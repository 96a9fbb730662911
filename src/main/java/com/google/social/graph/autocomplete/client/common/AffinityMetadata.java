/*
 * Holds an affinity's cloud and device scores, three flags and the ranking scoring parameters
 * behind them. Every instance comes through a Builder whose build() refuses to produce one until
 * all six properties are set. createDefault() runs that same builder with every property filled,
 * and builder() is the entry point for all other callers.
 */
package com.google.social.graph.autocomplete.client.common;

import com.google.common.collect.ImmutableList;

/** Cloud and device scores of an affinity, with the scoring parameters behind them. */
public abstract class AffinityMetadata {

  /**
   * Each property sits in a boxed field so that null can mean "not yet set". The flag and score
   * setters take primitives, so once called they always leave a non-null value. setScoringParams
   * stores the list as given, so passing it null leaves that property unset.
   */
  public static class Builder {
    private Boolean isPopulated;
    private Boolean isDeviceDataKnown;
    private Boolean isDirectClientInteraction;
    private Double cloudScore;
    private Double deviceScore;
    private ImmutableList<RankingFeatureScoringParam> scoringParams;

    public Builder() {}

    public Builder setIsPopulated(boolean isPopulated) {
      this.isPopulated = isPopulated;
      return this;
    }

    public Builder setIsDeviceDataKnown(boolean isDeviceDataKnown) {
      this.isDeviceDataKnown = isDeviceDataKnown;
      return this;
    }

    public Builder setIsDirectClientInteraction(boolean isDirectClientInteraction) {
      this.isDirectClientInteraction = isDirectClientInteraction;
      return this;
    }

    public Builder setCloudScore(double cloudScore) {
      this.cloudScore = cloudScore;
      return this;
    }

    public Builder setDeviceScore(double deviceScore) {
      this.deviceScore = deviceScore;
      return this;
    }

    public Builder setScoringParams(ImmutableList<RankingFeatureScoringParam> scoringParams) {
      this.scoringParams = scoringParams;
      return this;
    }

    /**
     * Collects the name of every unset property before failing, so one exception reports all gaps
     * at once. For example, a builder given only the two scores throws "Missing required
     * properties: isPopulated isDeviceDataKnown isDirectClientInteraction scoringParams".
     */
    public AffinityMetadata build() {
      String missing = "";
      if (isPopulated == null) {
        missing += " isPopulated";
      }
      if (isDeviceDataKnown == null) {
        missing += " isDeviceDataKnown";
      }
      if (isDirectClientInteraction == null) {
        missing += " isDirectClientInteraction";
      }
      if (cloudScore == null) {
        missing += " cloudScore";
      }
      if (deviceScore == null) {
        missing += " deviceScore";
      }
      if (scoringParams == null) {
        missing += " scoringParams";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Reaching this line means none of the six values is null, so the constructor receives every
      // property set.
      return new AutoValue_AffinityMetadata(isPopulated, isDeviceDataKnown,
          isDirectClientInteraction, cloudScore, deviceScore, scoringParams);
    }
  }

  public abstract boolean getIsPopulated();

  public abstract boolean getIsDeviceDataKnown();

  public abstract boolean getIsDirectClientInteraction();

  public abstract double getCloudScore();

  public abstract double getDeviceScore();

  public abstract ImmutableList<RankingFeatureScoringParam> getScoringParams();

  /** Not populated, with zero scores and no scoring parameters. */
  public static AffinityMetadata createDefault() {
    // Sets all six properties, so this build() call cannot throw. scoringParams is an empty list
    // rather than null.
    return builder()
        .setIsPopulated(false)
        .setIsDeviceDataKnown(false)
        .setIsDirectClientInteraction(false)
        .setCloudScore(0)
        .setDeviceScore(0)
        .setScoringParams(ImmutableList.<RankingFeatureScoringParam>of())
        .build();
  }

  public static Builder builder() {
    return new Builder();
  }
}
