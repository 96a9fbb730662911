/*
 * Holds an optional affinity version and a threshold as an immutable value. Being abstract, it is
 * instantiated only through a subclass. The version may be null and is compared null-safely. The
 * threshold is compared and hashed by its bit pattern rather than with ==.
 */
package com.google.social.graph.autocomplete.client.common;

abstract class $AutoValue_AffinityContext extends AffinityContext {

  private final Integer affinityVersion;

  private final double affinityThreshold;

  $AutoValue_AffinityContext(
      Integer affinityVersion,
      double affinityThreshold) {
    this.affinityVersion = affinityVersion;
    this.affinityThreshold = affinityThreshold;
  }

  @Override
  public Integer getAffinityVersion() {
    return affinityVersion;
  }

  @Override
  public double getAffinityThreshold() {
    return affinityThreshold;
  }

  @Override
  public String toString() {
    return "AffinityContext{"
        + "affinityVersion=" + affinityVersion + ", "
        + "affinityThreshold=" + affinityThreshold
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AffinityContext) {
      AffinityContext that = (AffinityContext) o;
      // Comparing bit patterns makes NaN equal to NaN and 0.0 unequal to -0.0, unlike ==. This
      // keeps equals consistent with the bit-based hashCode.
      return ((this.affinityVersion == null) ? (that.getAffinityVersion() == null) : this.affinityVersion.equals(that.getAffinityVersion()))
          && (Double.doubleToLongBits(this.affinityThreshold) == Double.doubleToLongBits(that.getAffinityThreshold()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= (affinityVersion == null) ? 0 : affinityVersion.hashCode();
    h *= 1000003;
    // Folds the threshold's 64 bits into 32 by XORing the high half into the low half, the same
    // formula Double.hashCode uses.
    h ^= (int) ((Double.doubleToLongBits(affinityThreshold) >>> 32) ^ Double.doubleToLongBits(affinityThreshold));
    return h;
  }

}
