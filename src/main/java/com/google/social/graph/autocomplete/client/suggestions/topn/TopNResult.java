package com.google.social.graph.autocomplete.client.suggestions.topn;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.AffinityContext;
import com.google.social.graph.autocomplete.client.common.AutocompletionCallbackMetadata;
import com.google.social.graph.autocomplete.client.common.DataSourceResponseStatus;
import com.google.social.graph.autocomplete.client.suggestions.common.PeopleApiLoaderItem;
import com.google.social.graph.autocomplete.client.suggestions.common.RankingScoringParam;

/** Top N data source response. */
public abstract class TopNResult {
  /** Defines empty Top N result. */
  public static final TopNResult EMPTY =
      create(
          AffinityContext.DEFAULT_AFFINITY_CONTEXT, ImmutableList.of(), DataSourceResponseStatus.FAILED_UNKNOWN);

  /** Returns affinity context for the current response. */
  public abstract AffinityContext getAffinityContext();

  /** Returns response with list of PeopleApiLoaderItems. */
  public abstract ImmutableList<PeopleApiLoaderItem> getItems();

  /** Returns the list of ranking scoring params. */
  public abstract ImmutableList<RankingScoringParam> getScoringParams();

  /** Returns the status of the data source response. */
  public abstract DataSourceResponseStatus getStatus();

  /** Returns the time when the cache was last updated, or null if it is not known. */
  public abstract Long getCacheLastUpdatedTime();

  /** Returns the metadata to be supplied to the autocomplete callback. */
  public abstract AutocompletionCallbackMetadata getCallbackMetadata();

  // Cached value of getTrimmedItems().
  private volatile ImmutableList<PeopleApiLoaderItem> trimmedItems;

  /**
   * Lazily built at most once per instance with double-checked locking: the volatile field
   * publishes the finished list to other threads, and the second null check stops two threads from
   * both building it.
   */
  public ImmutableList<PeopleApiLoaderItem> getTrimmedItems() {
    if (trimmedItems == null) {
      synchronized (this) {
        if (trimmedItems == null) {
          ImmutableList.Builder<PeopleApiLoaderItem> trimmedItemsBuilder = ImmutableList.builder();

          for (PeopleApiLoaderItem item : getItems()) {
            // Items for which trimming returns null are dropped, so the result can be shorter than
            // getItems() or empty.
            PeopleApiLoaderItem trimmedItem = item.trimFieldsWithNoAffinity();
            if (trimmedItem != null) {
              trimmedItemsBuilder.add(trimmedItem);
            }
          }

          // Assigned only after the list is fully built, so no reader sees a partial list.
          this.trimmedItems = trimmedItemsBuilder.build();
        }
      }
    }
    return this.trimmedItems;
  }

  @Deprecated
  public static TopNResult create(
      AffinityContext affinityContext,
      ImmutableList<PeopleApiLoaderItem> result,
      DataSourceResponseStatus responseStatus) {
    // Callback metadata defaults to an empty built instance.
    return create(
        affinityContext,
        result,
        responseStatus,
        AutocompletionCallbackMetadata.builder().build());
  }

  public static TopNResult create(
      AffinityContext affinityContext,
      ImmutableList<PeopleApiLoaderItem> result,
      DataSourceResponseStatus responseStatus,
      AutocompletionCallbackMetadata callbackMetadata) {
    // Scoring params default to empty and the cache update time to null (unknown).
    return createWithCacheInformation(
        affinityContext,
        ImmutableList.<RankingScoringParam>of(),
        result,
        responseStatus,
        null,
        callbackMetadata);
  }

  /** Returns a {@link TopNResult} with cache information for the current response. */
  public static TopNResult createWithCacheInformation(
      AffinityContext affinityContext,
      ImmutableList<RankingScoringParam> scoringParams,
      ImmutableList<PeopleApiLoaderItem> items,
      DataSourceResponseStatus status,
      Long cacheLastUpdatedTime,
      AutocompletionCallbackMetadata callbackMetadata) {
    return new AutoValue_TopNResult(
        affinityContext, scoringParams, items, status, cacheLastUpdatedTime, callbackMetadata);
  }
}
