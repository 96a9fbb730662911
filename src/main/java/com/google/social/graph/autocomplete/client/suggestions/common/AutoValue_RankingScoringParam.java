/*
 * Holds one ranking feature type with its weight and exponent as an immutable value, and gives
 * equality, hashing and a readable string based on all three fields. Two instances with the same
 * feature type and the same weight and exponent bit patterns are equal and hash alike.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

// AutoValue: @AutoValue
// com.google.social.graph.autocomplete.client.suggestions.common.RankingScoringParam
final class AutoValue_RankingScoringParam extends RankingScoringParam {

  private final RankingFeatureType featureType;
  private final double weight;
  private final double exponent;

  AutoValue_RankingScoringParam(
      RankingFeatureType featureType,
      double weight,
      double exponent) {
    this.featureType = featureType;
    this.weight = weight;
    this.exponent = exponent;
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
  public String toString() {
    return "RankingScoringParam{"
        + "featureType=" + featureType + ", "
        + "weight=" + weight + ", "
        + "exponent=" + exponent
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RankingScoringParam) {
      RankingScoringParam that = (RankingScoringParam) o;
      // Doubles are compared by bit pattern, not with ==, so two NaN weights count as equal while
      // 0.0 and -0.0 do not, which keeps equals consistent with hashCode.
      return (this.featureType.equals(that.getFeatureType()))
          && (Double.doubleToLongBits(this.weight) == Double.doubleToLongBits(that.getWeight()))
          && (Double.doubleToLongBits(this.exponent) == Double.doubleToLongBits(that.getExponent()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplying by 1000003 before each xor mixes the fields so that their order affects the
    // hash.
    h *= 1000003;
    h ^= this.featureType.hashCode();
    h *= 1000003;
    // Folds the 64-bit pattern into the int hash by xoring its high and low halves; the compound
    // assignment keeps only the low 32 bits, so a weight of 1.0 (bits 0x3FF0000000000000)
    // contributes 0x3FF00000.
    h ^= (Double.doubleToLongBits(this.weight) >>> 32) ^ Double.doubleToLongBits(this.weight);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.exponent) >>> 32) ^ Double.doubleToLongBits(this.exponent);
    return h;
  }

}
