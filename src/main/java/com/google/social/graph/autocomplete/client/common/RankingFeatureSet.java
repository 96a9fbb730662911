/*
 * Carries per-contact ranking inputs: how many times the contact was reached, when it was last
 * reached, and optionally the owner account type and name. The Builder requires timesContacted and
 * lastTimeContacted, and build() passes all four values to AutoValue_RankingFeatureSet.
 * DEFAULT_RANKING_FEATURE_SET supplies zero for both contact values with no owner account.
 */
package com.google.social.graph.autocomplete.client.common;

/**
 * Set of features regarding how good a match a user is for the current query
 */
public abstract class RankingFeatureSet {

  /**
   * Default value for the RankingFeatureSet.
   */
  public static final RankingFeatureSet DEFAULT_RANKING_FEATURE_SET =
      RankingFeatureSet.builder()
          .setTimesContacted(0)
          .setLastTimeContacted(0L)
          .build();

  /**
   * Builder for {@link RankingFeatureSet}.
   */
  public static class Builder {
    /**
     * Boxed so that build() can detect the unset case; an explicit 0 counts as set, as the default
     * instance relies on.
     */
    private Long lastTimeContacted;
    private String ownerAccountName;
    private String ownerAccountType;
    private Integer timesContacted;

    public Builder() {}

    public Builder setTimesContacted(int timesContacted) {
      this.timesContacted = timesContacted;
      return this;
    }

    public Builder setLastTimeContacted(long lastTimeContacted) {
      this.lastTimeContacted = lastTimeContacted;
      return this;
    }

    public Builder setOwnerAccountType(String ownerAccountType) {
      this.ownerAccountType = ownerAccountType;
      return this;
    }

    public Builder setOwnerAccountName(String ownerAccountName) {
      this.ownerAccountName = ownerAccountName;
      return this;
    }

    public RankingFeatureSet build() {
      String missing = "";
      if (timesContacted == null) {
        missing += " timesContacted";
      }
      if (lastTimeContacted == null) {
        missing += " lastTimeContacted";
      }
      // The owner account type and name are not checked, so a set built without them carries null
      // for both into the result.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RankingFeatureSet(timesContacted.intValue(),
          lastTimeContacted.longValue(), ownerAccountType, ownerAccountName);
    }
  }

  public abstract int getTimesContacted();
  public abstract long getLastTimeContacted();
  public abstract String getOwnerAccountType();
  public abstract String getOwnerAccountName();

  public static Builder builder() {
    return new Builder();
  }

}
