/*
 * Holds per-contact ranking features: a contact count, a last-contact time as a long, and the
 * owner account type and name. Nothing is validated. equals and hashCode compare the primitives
 * directly and the two strings null-safely.
 */
package com.google.social.graph.autocomplete.client.common;

abstract class $AutoValue_RankingFeatureSet extends RankingFeatureSet {

  private final int timesContacted;

  private final long lastTimeContacted;

  private final String ownerAccountType;

  private final String ownerAccountName;

  $AutoValue_RankingFeatureSet(
      int timesContacted,
      long lastTimeContacted,
      String ownerAccountType,
      String ownerAccountName) {
    // No range check is made, so negative counts or times are stored as given.
    this.timesContacted = timesContacted;
    this.lastTimeContacted = lastTimeContacted;
    this.ownerAccountType = ownerAccountType;
    this.ownerAccountName = ownerAccountName;
  }

  @Override
  public int getTimesContacted() {
    return timesContacted;
  }

  @Override
  public long getLastTimeContacted() {
    return lastTimeContacted;
  }

  @Override
  public String getOwnerAccountType() {
    return ownerAccountType;
  }

  @Override
  public String getOwnerAccountName() {
    return ownerAccountName;
  }

  @Override
  public String toString() {
    return "RankingFeatureSet{"
        + "timesContacted=" + timesContacted + ", "
        + "lastTimeContacted=" + lastTimeContacted + ", "
        + "ownerAccountType=" + ownerAccountType + ", "
        + "ownerAccountName=" + ownerAccountName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RankingFeatureSet) {
      RankingFeatureSet that = (RankingFeatureSet) o;
      // The two primitive comparisons run first and short-circuit before any string comparison.
      return (this.timesContacted == that.getTimesContacted())
          && (this.lastTimeContacted == that.getLastTimeContacted())
          && ((this.ownerAccountType == null) ? (that.getOwnerAccountType() == null) : this.ownerAccountType.equals(that.getOwnerAccountType()))
          && ((this.ownerAccountName == null) ? (that.getOwnerAccountName() == null) : this.ownerAccountName.equals(that.getOwnerAccountName()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // timesContacted is XORed in unchanged, so it directly flips bits of the starting 1000003.
    h ^= timesContacted;
    h *= 1000003;
    // Folds the long's high and low 32 bits together; for example, 1L<<32 gives 1 ^ (1L<<32),
    // whose low 32 bits are 1.
    h ^= (int) ((lastTimeContacted >>> 32) ^ lastTimeContacted);
    h *= 1000003;
    h ^= (ownerAccountType == null) ? 0 : ownerAccountType.hashCode();
    h *= 1000003;
    h ^= (ownerAccountName == null) ? 0 : ownerAccountName.hashCode();
    return h;
  }

}
