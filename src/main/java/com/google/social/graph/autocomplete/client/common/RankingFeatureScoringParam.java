/*
 * Holds one feature's scoring parameters for the autocomplete ranker: its feature type, weight,
 * exponent, whether to normalize it and whether it is populated. The Builder keeps each property
 * boxed so an unset one stays null, and build() reports every unset property in one
 * IllegalStateException before unboxing them into AutoValue_RankingFeatureScoringParam. builder()
 * presets isPopulated to true, so callers of that factory need only set the other four.
 */
package com.google.social.graph.autocomplete.client.common;

/**
 * A single one of the features in the ranker model used to determine ranking of autocomplete
 * results.
 */
public abstract class RankingFeatureScoringParam {

  /**
   * Builder for {@link RankingFeatureScoringParam}.
   */
  public static class Builder {
    /**
     * Boxed types let build() tell an unset property (null) from one explicitly set to zero or
     * false.
     */
    private Double exponent;
    private RankingFeatureType featureType;
    private Boolean isPopulated;
    private Boolean shouldNormalize;
    private Double weight;

    public Builder() {}

    public Builder setIsPopulated(boolean isPopulated) {
      this.isPopulated = isPopulated;
      return this;
    }

    public Builder setFeatureType(RankingFeatureType featureType) {
      this.featureType = featureType;
      return this;
    }

    public Builder setWeight(double weight) {
      this.weight = weight;
      return this;
    }

    public Builder setExponent(double exponent) {
      this.exponent = exponent;
      return this;
    }

    public Builder setShouldNormalize(boolean shouldNormalize) {
      this.shouldNormalize = shouldNormalize;
      return this;
    }

    public RankingFeatureScoringParam build() {
      String missing = "";
      if (isPopulated == null) {
        missing += " isPopulated";
      }
      if (featureType == null) {
        missing += " featureType";
      }
      if (weight == null) {
        missing += " weight";
      }
      if (exponent == null) {
        missing += " exponent";
      }
      if (shouldNormalize == null) {
        missing += " shouldNormalize";
      }
      // For example, if only featureType and weight are set on a builder() result, the message
      // lists " exponent shouldNormalize", because isPopulated was already preset.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RankingFeatureScoringParam(isPopulated.booleanValue(), featureType,
          weight.doubleValue(), exponent.doubleValue(), shouldNormalize.booleanValue());
    }
  }

  public abstract boolean getIsPopulated();
  public abstract RankingFeatureType getFeatureType();
  public abstract double getWeight();
  public abstract double getExponent();
  public abstract boolean getShouldNormalize();

  public static Builder builder() {
    // Fields are marked as populated by default.
    Builder builder = new Builder();
    builder.setIsPopulated(true);
    return builder;
  }

}
