/*
 * Immutable top-N result bundling an affinity context, scoring params, items, a status, an
 * optional cache update time and callback metadata. The constructor throws NullPointerException
 * for every part but cacheLastUpdatedTime, so equals, hashCode and toString guard against null for
 * that one field only. Equality compares all six parts, and the hash folds them in declaration
 * order.
 */
package com.google.social.graph.autocomplete.client.suggestions.topn;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.AffinityContext;
import com.google.social.graph.autocomplete.client.common.AutocompletionCallbackMetadata;
import com.google.social.graph.autocomplete.client.common.DataSourceResponseStatus;
import com.google.social.graph.autocomplete.client.suggestions.common.PeopleApiLoaderItem;
import com.google.social.graph.autocomplete.client.suggestions.common.RankingScoringParam;

final class AutoValue_TopNResult extends TopNResult {

  private final AffinityContext affinityContext;

  private final ImmutableList<RankingScoringParam> scoringParams;

  private final ImmutableList<PeopleApiLoaderItem> items;

  private final DataSourceResponseStatus status;

  /**
   * Boxed and nullable: the only part the constructor accepts as null, and toString then prints it
   * as null.
   */
  private final Long cacheLastUpdatedTime;

  private final AutocompletionCallbackMetadata callbackMetadata;

  AutoValue_TopNResult(
      AffinityContext affinityContext,
      ImmutableList<RankingScoringParam> scoringParams,
      ImmutableList<PeopleApiLoaderItem> items,
      DataSourceResponseStatus status,
      Long cacheLastUpdatedTime,
      AutocompletionCallbackMetadata callbackMetadata) {
    // Checks run in parameter order, so when several parts are null the exception names the first
    // of them and the constructor does not return.
    if (affinityContext == null) {
      throw new NullPointerException("Null affinityContext");
    }
    this.affinityContext = affinityContext;
    if (scoringParams == null) {
      throw new NullPointerException("Null scoringParams");
    }
    this.scoringParams = scoringParams;
    if (items == null) {
      throw new NullPointerException("Null items");
    }
    this.items = items;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    this.cacheLastUpdatedTime = cacheLastUpdatedTime;
    if (callbackMetadata == null) {
      throw new NullPointerException("Null callbackMetadata");
    }
    this.callbackMetadata = callbackMetadata;
  }

  @Override
  public AffinityContext getAffinityContext() {
    return affinityContext;
  }

  @Override
  public ImmutableList<RankingScoringParam> getScoringParams() {
    return scoringParams;
  }

  @Override
  public ImmutableList<PeopleApiLoaderItem> getItems() {
    return items;
  }

  @Override
  public DataSourceResponseStatus getStatus() {
    return status;
  }

  @Override
  public Long getCacheLastUpdatedTime() {
    return cacheLastUpdatedTime;
  }

  @Override
  public AutocompletionCallbackMetadata getCallbackMetadata() {
    return callbackMetadata;
  }

  @Override
  public String toString() {
    return "TopNResult{"
        + "affinityContext=" + affinityContext + ", "
        + "scoringParams=" + scoringParams + ", "
        + "items=" + items + ", "
        + "status=" + status + ", "
        + "cacheLastUpdatedTime=" + cacheLastUpdatedTime + ", "
        + "callbackMetadata=" + callbackMetadata
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any TopNResult and reads the other side through its getters, so it can equal other
    // implementations of the type.
    if (o instanceof TopNResult) {
      TopNResult that = (TopNResult) o;
      // Short-circuits at the first differing part; for cacheLastUpdatedTime, null equals only
      // null and a non-null time is compared with Long.equals.
      return (this.affinityContext.equals(that.getAffinityContext()))
          && (this.scoringParams.equals(that.getScoringParams()))
          && (this.items.equals(that.getItems()))
          && (this.status.equals(that.getStatus()))
          && ((this.cacheLastUpdatedTime == null) ? (that.getCacheLastUpdatedTime() == null) : this.cacheLastUpdatedTime.equals(that.getCacheLastUpdatedTime()))
          && (this.callbackMetadata.equals(that.getCallbackMetadata()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each part's hash is XORed into h, and h is multiplied by 1000003 between parts with int
    // wraparound. A null cacheLastUpdatedTime adds 0, the same as 0L, whose Long hash is 0 ^ 0 =
    // 0, so those two collide in the hash while equals still tells them apart.
    int h = 1000003;
    h ^= affinityContext.hashCode();
    h *= 1000003;
    h ^= scoringParams.hashCode();
    h *= 1000003;
    h ^= items.hashCode();
    h *= 1000003;
    h ^= status.hashCode();
    h *= 1000003;
    h ^= (cacheLastUpdatedTime == null) ? 0 : cacheLastUpdatedTime.hashCode();
    h *= 1000003;
    h ^= callbackMetadata.hashCode();
    return h;
  }

}
