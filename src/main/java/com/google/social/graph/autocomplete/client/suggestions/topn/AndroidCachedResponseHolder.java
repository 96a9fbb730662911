/*
 * Holds the latest People API top-N response in an atomic reference, and gates readers with a
 * latch that a publish releases. `onBeginUpdate` arms a new latch once the last one is spent.
 * `publishResponse` swaps in a response only if the current one isn't preferred over it, tells an
 * observer, then marks the cache available and releases the latch. `get` lazily replaces an
 * expired response with an empty placeholder. `CachedResponse` is the immutable value stored,
 * built through its own builder.
 */
package com.google.social.graph.autocomplete.client.suggestions.topn;

import android.util.Log;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Maps;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.ListRankedTargetsLiteResponse;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.RankedTargetLite;
import com.google.social.graph.autocomplete.client.common.AffinityContext;
import com.google.social.graph.autocomplete.client.common.Consumer;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.DataSourceResponseStatus;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.PeopleApiTopNClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.PersonId;
import com.google.social.graph.autocomplete.client.suggestions.common.AndroidPeopleApiParser;
import com.google.social.graph.autocomplete.client.suggestions.common.AndroidPeopleApiUtil;
import com.google.social.graph.autocomplete.client.suggestions.common.Field;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.common.LoaderField;
import com.google.social.graph.autocomplete.client.suggestions.common.PeopleApiLoaderItem;
import com.google.social.graph.autocomplete.client.suggestions.common.PhoneNumbers;
import com.google.social.graph.autocomplete.client.suggestions.common.RankingScoringParam;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A mutable holder for cached responses that is thread safe and handles comparing prospective
 * cached responses with the existing data to ensure that it is only updating with more fresh
 * responses.
 */
public class AndroidCachedResponseHolder {
  private static final String TAG = AndroidCachedResponseHolder.class.getSimpleName();

  /**
   * Starts at count 1, so a reader calling `getWhenAvailable(true)` before the first publish
   * blocks until `publishResponse` counts it down.
   */
  private final AtomicReference<CountDownLatch> pendingLatch;

  /**
   * Never null: it starts as the empty `FAILED_UNKNOWN` placeholder, whose `lastUpdated` is 0.
   */
  private final AtomicReference<CachedResponse> cachedResponse;

  /**
   * Becomes true after the first `publishResponse` finishes, even if the new response was rejected
   * or the observer threw. Nothing here sets it back to false.
   */
  private final AtomicBoolean isCacheAvailable;

  public AndroidCachedResponseHolder() {
    this.pendingLatch = new AtomicReference<>(new CountDownLatch(1));
    this.cachedResponse = new AtomicReference<>(
        CachedResponse.createEmptyResponse(DataSourceResponseStatus.FAILED_UNKNOWN)
    );
    isCacheAvailable = new AtomicBoolean(false);
  }

  public void onBeginUpdate() {
    CountDownLatch currentLatch = pendingLatch.get();
    if (currentLatch.getCount() == 0) {
      // A latch still at count 1 is kept, so threads already waiting on it are released by the
      // next publish. The compare-and-set lets only one of several concurrent callers install the
      // new latch.
      pendingLatch.compareAndSet(currentLatch, new CountDownLatch(1));
    }
  }

  CachedResponse get() {
    CachedResponse currentCachedResponse = cachedResponse.get();
    // If the cached response exists, then the response was set & must have a valid timestamp,
    // only then check if it needs to get expired.
    if (currentCachedResponse.getLastUpdated() > 0
        && currentCachedResponse.isExpired()) {
      Log.d(TAG, "Reset cache response because current response is expired");
      // Reset to empty response
      cachedResponse.compareAndSet(
          currentCachedResponse,
          CachedResponse.createEmptyResponse(DataSourceResponseStatus.FAILED_UNKNOWN)
      );
    }
    // Re-reads the reference, so the caller sees whichever value won any concurrent swap.
    return cachedResponse.get();
  }

  CachedResponse getWhenAvailable() throws InterruptedException {
    // Doesn't wait on the latch.
    return getWhenAvailable(false);
  }

  /**
   * Gets the current cache, optionally waiting for a pending update to finish first.
   */
  CachedResponse getWhenAvailable(boolean checkLatchFirst) throws InterruptedException {
    if (checkLatchFirst) {
      // Returns at once if the latch is already at zero, that is, when no `onBeginUpdate` has come
      // since the last publish. It may throw `InterruptedException` while blocked.
      pendingLatch.get().await();
    }

    return this.get();
  }

  boolean isAvailable() {
    return isCacheAvailable.get();
  }

  boolean compareAndSet(CachedResponse expectedValue, CachedResponse newValue) {
    // Compares by reference, as `AtomicReference` does, so `expectedValue` must be the exact
    // instance returned by `get`.
    return cachedResponse.compareAndSet(expectedValue, newValue);
  }

  void set(CachedResponse newValue) {
    // Overwrites without any preference check, and leaves the latch and availability flag alone.
    cachedResponse.set(newValue);
  }

  void publishResponse(
      CachedResponse newResponse,
      boolean overwriteAnyExistingCache,
      Consumer<Iterator<PeopleApiLoaderItem>> responseObserver
  ) {
    try {
      // Retries until the new response is stored or rejected. A failed compare-and-set means
      // another thread changed the cache, so the preference check is run again against the new
      // current value.
      while (true) {
        CachedResponse currentResponse = this.get();
        // Ties go to the new response, because `isPreferredOver` must return true for the current
        // one to be kept.
        if (overwriteAnyExistingCache || !currentResponse.isPreferredOver(newResponse)) {
          if (this.compareAndSet(currentResponse, newResponse)) {
            Log.v(
                TAG,
                String.format("Updated cached response: %d items", newResponse.getItems().size())
            );
            // The observer runs on the publishing thread and only after the new response is
            // stored; it is not called when the old response is kept.
            if (responseObserver != null) {
              responseObserver.accept(newResponse.iterator());
            }
            break;
          }
        } else {
          Log.v(TAG, "Preferring old response to new one.");
          break;
        }
      }
    } finally {
      // Runs even if the observer throws, so waiting readers are always released and the cache is
      // marked available.
      this.isCacheAvailable.set(true);
      pendingLatch.get().countDown();
    }
  }

  /**
   * AutoValue value type, constructed only through the builder below. Iterating it walks
   * `getItems()`.
   */
  @AutoValue
  public abstract static class CachedResponse implements Iterable<PeopleApiLoaderItem> {
    /**
     * The AffinityContext from the ListRankedTargetsLiteResponse.
     */
    public abstract AffinityContext getAffinityContext();

    /**
     * The scoring params from the ListRankedTargetsLiteResponse.
     */
    public abstract ImmutableList<RankingScoringParam> getScoringParams();

    /**
     * Parsed representation of items from the relevant ListRankedTargetsLiteResponse.
     */
    public abstract ImmutableList<PeopleApiLoaderItem> getItems();

    /**
     * A mapping of field keys to the original matching InAppNotificationTarget.
     */
    public abstract ImmutableSetMultimap<String, InAppNotificationTarget>
    getFieldInAppNotificationTargetMap();

    /**
     * Time in msec at which this cache entry was last updated.
     */
    public abstract long getLastUpdated();

    /**
     * The type of request used to populate this cache.
     */
    public abstract AndroidPeopleApiUtil.RequestType getRequestType();

    /**
     * The window in msec after the last update during which this cache is considered fresh.
     */
    public abstract long getCacheRefreshWindowMsec();

    /**
     * The time after which this cache should be invalidated (if >= 0).
     */
    public abstract long getCacheInvalidateTimeMsec();

    /**
     * The status associated with the data source.
     */
    public abstract DataSourceResponseStatus getDataSourceResponseStatus();

    /**
     * True iff this cached response is from an empty response. When true, this implies that
     * {@link #getItems()} is empty. The converse is however not true.
     */
    public abstract boolean isEmptyResponse();

    /**
     * Maps each person id to the result of the first item in the response that carried it.
     */
    public abstract ImmutableMap<PersonId, InternalResult> getPersonIdInternalResultMap();

    /**
     * Builds a placeholder with no items, `lastUpdated` 0, and both refresh window and invalidate
     * time 0.
     */
    public static CachedResponse createEmptyResponse(DataSourceResponseStatus status) {
      return builder().fromEmptyResponse(status).build();
    }

    @Override
    public Iterator<PeopleApiLoaderItem> iterator() {
      return getItems().iterator();
    }

    /**
     * Fresh means not expired and younger than the refresh window. With `lastUpdated` 1000 and
     * window 500, it is fresh at 1400 (age 400) but not at 1500. A window of 0 is never fresh for
     * a non-negative age.
     */
    public boolean isFresh() {
      final long currentTime = System.currentTimeMillis();

      return !isExpired() && (currentTime - getLastUpdated()) < getCacheRefreshWindowMsec();
    }

    public boolean isExpired() {
      // Note: we only invalidate cache entries when the time is >=0
      if (getCacheInvalidateTimeMsec() >= 0) {
        // For example, with invalidate time 60000 and `lastUpdated` 100000, the response expires
        // at time 160000, because 60000 >= 60000.
        return System.currentTimeMillis() - getLastUpdated() >= getCacheInvalidateTimeMsec();
      }
      // A negative invalidate time turns expiry off.
      return false;
    }

    /**
     * Returns true when this response should be kept instead of `that`.
     */
    public boolean isPreferredOver(CachedResponse that) {
      boolean preferThis;
      final boolean betterCountExists = this.getItems().size() > that.getItems().size();

      // Two empty responses compare by update time alone; equal times give false.
      if (this.isEmptyResponse() && that.isEmptyResponse()) {
        // Both are empty: prefer the more recently updated one.
        preferThis = this.getLastUpdated() > that.getLastUpdated();
      } else {
        // If this has more items, it wins unless it is stale while `that` is fresh.
        if (betterCountExists) {
          preferThis = this.isFresh() || !that.isFresh();
        } else {
          // With equal or fewer items, this wins only when it is fresh and `that` is stale. For
          // example, 3 stale items against 3 fresh items gives false.
          preferThis = this.isFresh() && !that.isFresh();
        }
      }

      return preferThis;
    }

    public ImmutableList<InAppNotificationTarget> getInAppNotificationTarget(Field field) {
      // Returns null, not an empty list, when the whole map is empty. Otherwise it returns the
      // targets stored under the field's key, which is an empty list if that key is absent.
      return (getFieldInAppNotificationTargetMap().isEmpty()) ? null :
          getFieldInAppNotificationTargetMap().get(field.getKey()).asList();
    }

    public ImmutableList<InAppNotificationTarget> getInAppNotificationTargets(
        ContactMethodField field) {
      // Same lookup as above, keyed by a `ContactMethodField` instead.
      return (getFieldInAppNotificationTargetMap().isEmpty()) ? null :
          getFieldInAppNotificationTargetMap().get(field.getKey()).asList();
    }

    public static Builder builder() {
      return new Builder();
    }

    /**
     * Every property is held boxed or as a reference, so null means "not set" and `build` can name
     * each missing one.
     */
    public static class Builder {

      private AffinityContext affinityContext;
      private ImmutableList<RankingScoringParam> scoringParams;
      private ImmutableList<PeopleApiLoaderItem> items;
      private ImmutableSetMultimap<String, InAppNotificationTarget> fieldInAppNotificationTargetMap;
      private Long lastUpdated;
      private AndroidPeopleApiUtil.RequestType requestType;
      private Long cacheRefreshWindowMsec;
      private Long cacheInvalidateTimeMsec;
      private DataSourceResponseStatus dataSourceResponseStatus;
      private ImmutableMap<PersonId, InternalResult> personIdInternalResultMap;
      private Boolean emptyResponse;

      public Builder() {}

      public Builder setAffinityContext(AffinityContext affinityContext) {
        this.affinityContext = affinityContext;
        return this;
      }

      public Builder setScoringParams(ImmutableList<RankingScoringParam> scoringParams) {
        this.scoringParams = scoringParams;
        return this;
      }

      public Builder setItems(ImmutableList<PeopleApiLoaderItem> items) {
        this.items = items;
        return this;
      }

      public Builder setFieldInAppNotificationTargetMap(
          ImmutableSetMultimap<String, InAppNotificationTarget> fieldInAppNotificationTargetMap) {
        this.fieldInAppNotificationTargetMap = fieldInAppNotificationTargetMap;
        return this;
      }

      public Builder setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
        return this;
      }

      public Builder setRequestType(AndroidPeopleApiUtil.RequestType requestType) {
        this.requestType = requestType;
        return this;
      }

      public Builder setCacheRefreshWindowMsec(long cacheRefreshWindowMsec) {
        this.cacheRefreshWindowMsec = cacheRefreshWindowMsec;
        return this;
      }

      public Builder setCacheInvalidateTimeMsec(long cacheInvalidateTimeMsec) {
        this.cacheInvalidateTimeMsec = cacheInvalidateTimeMsec;
        return this;
      }

      public Builder setDataSourceResponseStatus(
          DataSourceResponseStatus dataSourceResponseStatus) {
        this.dataSourceResponseStatus = dataSourceResponseStatus;
        return this;
      }

      public Builder setPersonIdInternalResultMap(
          ImmutableMap<PersonId, InternalResult> personIdInternalResultMap) {
        this.personIdInternalResultMap = personIdInternalResultMap;
        return this;
      }

      public Builder setEmptyResponse(boolean emptyResponse) {
        this.emptyResponse = emptyResponse;
        return this;
      }

      public Builder fromEmptyResponse(DataSourceResponseStatus dataSourceResponseStatus) {
        // Sets all eleven properties, including `lastUpdated` 0, so `build` succeeds with no
        // further calls.
        return setEmptyResponse(true)
            .setRequestType(AndroidPeopleApiUtil.RequestType.EMPTY_CACHE)
            .setAffinityContext(AffinityContext.DEFAULT_AFFINITY_CONTEXT)
            .setScoringParams(ImmutableList.of())
            .setItems(ImmutableList.of())
            .setDataSourceResponseStatus(dataSourceResponseStatus)
            .setFieldInAppNotificationTargetMap(ImmutableSetMultimap.of())
            .setPersonIdInternalResultMap(ImmutableMap.of())
            .setLastUpdated(0L)
            .setCacheRefreshWindowMsec(0L)
            .setCacheInvalidateTimeMsec(0L);
      }

      /**
       * Helper method to build a new cached response using a response and config.
       *
       * @param response The remote response.
       * @param config The associated config.
       */
      public Builder fromResponse(ListRankedTargetsLiteResponse response,
          PeopleApiTopNClientConfigInternal config,
          Locale locale) {
        // A null response produces the full empty placeholder with `FAILED_UNKNOWN`.
        if (response == null) {
          return fromEmptyResponse(DataSourceResponseStatus.FAILED_UNKNOWN);
        }

        // A single `PhoneNumbers` for the locale is shared by every item parsed from this
        // response.
        final PhoneNumbers phoneNumbers = new PhoneNumbers(locale);
        ImmutableList.Builder<PeopleApiLoaderItem> itemsBuilder = ImmutableList.builder();
        ImmutableSetMultimap.Builder<String, InAppNotificationTarget>
            setMultiFieldInAppNotificationTargetMap = ImmutableSetMultimap.builder();

        Map<PersonId, InternalResult> personIdInternalResultMap = Maps.newHashMap();
        for (RankedTargetLite filteredItem : response.rankedTarget) {
          // Entries without a person are dropped, so there can be fewer items than ranked targets.
          if (filteredItem.person == null) {
            continue;
          }

          PeopleApiLoaderItem loaderItem = AndroidPeopleApiParser.toPeopleApiLoaderItem(
              filteredItem.person, config.getPeopleApiAppType(), phoneNumbers,
              config.getAffinityType());
          InternalResult internalResult = loaderItem.toInternalResult();
          for (LoaderField loaderField : loaderItem.getLoaderFields()) {
            final PersonId personId = loaderField.getPersonId();
            // First one wins: when two items share a person id, the earlier-ranked item keeps the
            // mapping.
            if (!personIdInternalResultMap.containsKey(personId)) {
              personIdInternalResultMap.put(personId, internalResult);
            }
          }

          for (InAppNotificationTarget target : loaderItem.getInAppNotificationTargets()) {
            // Each target is indexed under every originating field's key and under its own key, so
            // lookups by either kind of key find it. The set multimap keeps at most one copy of
            // each key and target pair.
            for (ContactMethodField field : target.getOriginatingFields()) {
              setMultiFieldInAppNotificationTargetMap.put(field.getKey(), target);
            }
            setMultiFieldInAppNotificationTargetMap.put(target.getKey(), target);
          }

          itemsBuilder.add(loaderItem);
        }

        // `lastUpdated`, `requestType` and `dataSourceResponseStatus` are not set here. The caller
        // must set them before `build`, or `build` throws.
        return setEmptyResponse(false)
            .setAffinityContext(
                AndroidPeopleApiParser.toAffinityContext(response.affinityResponseContext))
            .setScoringParams(
                AndroidPeopleApiParser.parseScoringParams(response.affinityResponseContext))
            .setItems(itemsBuilder.build())
            .setFieldInAppNotificationTargetMap(setMultiFieldInAppNotificationTargetMap.build())
            .setPersonIdInternalResultMap(ImmutableMap.copyOf(personIdInternalResultMap))
            .setCacheRefreshWindowMsec(config.getCacheRefreshWindowMs())
            .setCacheInvalidateTimeMsec(config.getCacheInvalidateTimeMs());
      }

      public CachedResponse build() {
        // Collects the names of every unset property, each with a leading space. For example,
        // leaving two unset gives "Missing required properties: lastUpdated requestType".
        String missing = "";

        if (affinityContext == null) {
          missing += " affinityContext";
        }

        if (scoringParams == null) {
          missing += " scoringParams";
        }

        if (items == null) {
          missing += " items";
        }

        if (fieldInAppNotificationTargetMap == null) {
          missing += " fieldInAppNotificationTargetMap";
        }

        if (lastUpdated == null) {
          missing += " lastUpdated";
        }

        if (requestType == null) {
          missing += " requestType";
        }

        if (cacheRefreshWindowMsec == null) {
          missing += " cacheRefreshWindowMsec";
        }

        if (cacheInvalidateTimeMsec == null) {
          missing += " cacheInvalidateTimeMsec";
        }

        if (dataSourceResponseStatus == null) {
          missing += " dataSourceResponseStatus";
        }

        if (personIdInternalResultMap == null) {
          missing += " personIdInternalResultMap";
        }

        if (emptyResponse == null) {
          missing += " emptyResponse";
        }

        if (!missing.isEmpty()) {
          throw new IllegalStateException("Missing required properties:" + missing);
        }

        // The arguments follow the declaration order of the abstract getters, which the generated
        // constructor expects. The boxed values are unboxed here, which is safe because none is
        // null by now.
        return new AutoValue_AndroidCachedResponseHolder_CachedResponse(
            affinityContext, scoringParams, items, fieldInAppNotificationTargetMap, lastUpdated,
            requestType, cacheRefreshWindowMsec, cacheInvalidateTimeMsec, dataSourceResponseStatus,
            personIdInternalResultMap, emptyResponse);
      }
    }
  }
}
