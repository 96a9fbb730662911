/*
 * Instances are obtained only through builder(). Its build step rejects any of the three
 * properties left unset and names each missing one in the exception.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

/** The weight and exponent of one ranking feature, as the top-N response gives them. */
public abstract class RankingScoringParam {
  public abstract RankingFeatureType getFeatureType();

  public abstract double getWeight();

  public abstract double getExponent();

  public static Builder builder() {
    return new Builder();
  }

  /** Builder for {@link RankingScoringParam}; every property is required. */
  public static class Builder {
    private RankingFeatureType featureType;
    /**
     * Boxed, like exponent, so that build can tell an unset value (null) from 0.0.
     */
    private Double weight;
    private Double exponent;

    Builder() {}

    /**
     * No null check here, so a null feature type is caught only when build runs and is reported as
     * missing.
     */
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

    public RankingScoringParam build() {
      // For example, setting only the weight makes build fail with "Missing required properties:
      // featureType exponent".
      String missing = "";
      if (featureType == null) {
        missing += " featureType";
      }
      if (weight == null) {
        missing += " weight";
      }
      if (exponent == null) {
        missing += " exponent";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RankingScoringParam(featureType, weight, exponent);
    }
  }
}
