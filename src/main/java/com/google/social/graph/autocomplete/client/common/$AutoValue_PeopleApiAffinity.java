/*
 * Holds an affinity score together with a logging id, affinity metadata and a populated flag. The
 * double score is compared and hashed through its bit pattern, while the object fields are handled
 * null-safely.
 */
package com.google.social.graph.autocomplete.client.common;

abstract class $AutoValue_PeopleApiAffinity extends PeopleApiAffinity {

  private final double value;

  private final String loggingId;

  private final AffinityMetadata affinityMetadata;

  private final boolean isPopulated;

  $AutoValue_PeopleApiAffinity(
      double value,
      String loggingId,
      AffinityMetadata affinityMetadata,
      boolean isPopulated) {
    // No argument is checked, so loggingId and affinityMetadata may be null.
    this.value = value;
    this.loggingId = loggingId;
    this.affinityMetadata = affinityMetadata;
    this.isPopulated = isPopulated;
  }

  @Override
  public double getValue() {
    return value;
  }

  @Override
  public String getLoggingId() {
    return loggingId;
  }

  @Override
  public AffinityMetadata getAffinityMetadata() {
    return affinityMetadata;
  }

  @Override
  public boolean getIsPopulated() {
    return isPopulated;
  }

  @Override
  public String toString() {
    return "PeopleApiAffinity{"
        + "value=" + value + ", "
        + "loggingId=" + loggingId + ", "
        + "affinityMetadata=" + affinityMetadata + ", "
        + "isPopulated=" + isPopulated
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PeopleApiAffinity) {
      PeopleApiAffinity that = (PeopleApiAffinity) o;
      // Comparing doubleToLongBits makes NaN equal to NaN and makes 0.0 differ from -0.0, unlike
      // ==, which keeps equals consistent with hashCode.
      return (Double.doubleToLongBits(this.value) == Double.doubleToLongBits(that.getValue()))
          && ((this.loggingId == null) ? (that.getLoggingId() == null) : this.loggingId.equals(that.getLoggingId()))
          && ((this.affinityMetadata == null) ? (that.getAffinityMetadata() == null) : this.affinityMetadata.equals(that.getAffinityMetadata()))
          && (this.isPopulated == that.getIsPopulated());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // Folds the 64-bit pattern into an int by XORing its high and low halves; for example, 1.0 has
    // bits 0x3FF0000000000000, which gives 0x3FF00000.
    h ^= (int) ((Double.doubleToLongBits(value) >>> 32) ^ Double.doubleToLongBits(value));
    h *= 1000003;
    h ^= (loggingId == null) ? 0 : loggingId.hashCode();
    h *= 1000003;
    h ^= (affinityMetadata == null) ? 0 : affinityMetadata.hashCode();
    h *= 1000003;
    // Booleans hash to 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h ^= isPopulated ? 1231 : 1237;
    return h;
  }

}
