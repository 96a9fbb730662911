package com.google.social.graph.autocomplete.client.common;

/** The affinity version and threshold that came with a people response. */
public abstract class AffinityContext {

  /**
   * No version, and a threshold below every score, so that nothing is cut off by the threshold
   * when the server sent none.
   */
  public static final AffinityContext DEFAULT_AFFINITY_CONTEXT =
      builder().setAffinityThreshold(Double.NEGATIVE_INFINITY).build();

  public static class Builder {
    private Integer affinityVersion;
    private Double affinityThreshold;

    public Builder() {}

    public Builder setAffinityVersion(Integer affinityVersion) {
      this.affinityVersion = affinityVersion;
      return this;
    }

    public Builder setAffinityThreshold(double affinityThreshold) {
      this.affinityThreshold = affinityThreshold;
      return this;
    }

    public AffinityContext build() {
      if (affinityThreshold == null) {
        throw new IllegalStateException("Missing required properties: affinityThreshold");
      }
      return new AutoValue_AffinityContext(affinityVersion, affinityThreshold.doubleValue());
    }
  }

  /** May be null. */
  public abstract Integer getAffinityVersion();

  public abstract double getAffinityThreshold();

  public static Builder builder() {
    return new Builder();
  }
}
