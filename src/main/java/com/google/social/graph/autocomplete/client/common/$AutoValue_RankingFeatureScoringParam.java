/*
 * Holds scoring parameters for one ranking feature type: a populated flag, the required feature
 * type, a weight, an exponent and a normalize flag. The feature type is the only reference field
 * and is null-checked, so equals and hashCode use it directly. The two doubles are compared and
 * hashed by their bit patterns.
 */
package com.google.social.graph.autocomplete.client.common;

abstract class $AutoValue_RankingFeatureScoringParam extends RankingFeatureScoringParam {

  private final boolean isPopulated;

  private final RankingFeatureType featureType;

  private final double weight;

  private final double exponent;

  private final boolean shouldNormalize;

  $AutoValue_RankingFeatureScoringParam(
      boolean isPopulated,
      RankingFeatureType featureType,
      double weight,
      double exponent,
      boolean shouldNormalize) {
    this.isPopulated = isPopulated;
    // Rejecting a null featureType here is what lets equals call featureType.equals and hashCode
    // call featureType.hashCode without guards.
    if (featureType == null) {
      throw new NullPointerException("Null featureType");
    }
    this.featureType = featureType;
    this.weight = weight;
    this.exponent = exponent;
    this.shouldNormalize = shouldNormalize;
  }

  @Override
  public boolean getIsPopulated() {
    return isPopulated;
  }

  @Override
  public RankingFeatureType getFeatureType() {
    return featureType;
  }

  @Override
  public double getWeight() {
    return weight;
  }

  @Override
  public double getExponent() {
    return exponent;
  }

  @Override
  public boolean getShouldNormalize() {
    return shouldNormalize;
  }

  @Override
  public String toString() {
    return "RankingFeatureScoringParam{"
        + "isPopulated=" + isPopulated + ", "
        + "featureType=" + featureType + ", "
        + "weight=" + weight + ", "
        + "exponent=" + exponent + ", "
        + "shouldNormalize=" + shouldNormalize
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RankingFeatureScoringParam) {
      RankingFeatureScoringParam that = (RankingFeatureScoringParam) o;
      return (this.isPopulated == that.getIsPopulated())
          && (this.featureType.equals(that.getFeatureType()))
          && (Double.doubleToLongBits(this.weight) == Double.doubleToLongBits(that.getWeight()))
          && (Double.doubleToLongBits(this.exponent) == Double.doubleToLongBits(that.getExponent()))
          && (this.shouldNormalize == that.getShouldNormalize());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= isPopulated ? 1231 : 1237;
    h *= 1000003;
    h ^= featureType.hashCode();
    h *= 1000003;
    // Folds each double's 64 bits into an int by XORing the high and low halves; for example, a
    // weight of 2.0 has bits 0x4000000000000000, which gives 0x40000000.
    h ^= (int) ((Double.doubleToLongBits(weight) >>> 32) ^ Double.doubleToLongBits(weight));
    h *= 1000003;
    h ^= (int) ((Double.doubleToLongBits(exponent) >>> 32) ^ Double.doubleToLongBits(exponent));
    h *= 1000003;
    h ^= shouldNormalize ? 1231 : 1237;
    return h;
  }

}
