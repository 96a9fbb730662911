/*
 * An immutable record of one cached response. It holds the affinity context, scoring params,
 * items, a map from field to in-app targets, the last update time, the request type, the refresh
 * window and invalidate time, the response status, results by person id, and an empty-response
 * flag. The constructor rejects null for the eight object values. The three longs and the boolean
 * are primitives and need no check. equals compares every value, and hashCode mixes all of them.
 */
package com.google.social.graph.autocomplete.client.suggestions.topn;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.social.graph.autocomplete.client.common.AffinityContext;
import com.google.social.graph.autocomplete.client.common.DataSourceResponseStatus;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.PersonId;
import com.google.social.graph.autocomplete.client.suggestions.common.AndroidPeopleApiUtil;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.common.PeopleApiLoaderItem;
import com.google.social.graph.autocomplete.client.suggestions.common.RankingScoringParam;

final class AutoValue_AndroidCachedResponseHolder_CachedResponse extends AndroidCachedResponseHolder.CachedResponse {

  private final AffinityContext affinityContext;

  private final ImmutableList<RankingScoringParam> scoringParams;

  private final ImmutableList<PeopleApiLoaderItem> items;

  /**
   * A set multimap, so one field key can map to several targets, but never to the same target
   * twice.
   */
  private final ImmutableSetMultimap<String, InAppNotificationTarget> fieldInAppNotificationTargetMap;

  /**
   * Stored as given, with no check on its range.
   */
  private final long lastUpdated;

  private final AndroidPeopleApiUtil.RequestType requestType;

  /**
   * Unchecked like lastUpdated: zero or negative values are kept as they are.
   */
  private final long cacheRefreshWindowMsec;

  private final long cacheInvalidateTimeMsec;

  private final DataSourceResponseStatus dataSourceResponseStatus;

  /**
   * Keyed by PersonId, so each person maps to at most one InternalResult.
   */
  private final ImmutableMap<PersonId, InternalResult> personIdInternalResultMap;

  /**
   * A primitive flag, false unless the caller sets it. Unlike the object values, it can never be
   * missing.
   */
  private final boolean emptyResponse;

  AutoValue_AndroidCachedResponseHolder_CachedResponse(
      AffinityContext affinityContext,
      ImmutableList<RankingScoringParam> scoringParams,
      ImmutableList<PeopleApiLoaderItem> items,
      ImmutableSetMultimap<String, InAppNotificationTarget> fieldInAppNotificationTargetMap,
      long lastUpdated,
      AndroidPeopleApiUtil.RequestType requestType,
      long cacheRefreshWindowMsec,
      long cacheInvalidateTimeMsec,
      DataSourceResponseStatus dataSourceResponseStatus,
      ImmutableMap<PersonId, InternalResult> personIdInternalResultMap,
      boolean emptyResponse) {
    // Each null check runs just before its field is assigned, so the first null in parameter order
    // is the one reported.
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
    if (fieldInAppNotificationTargetMap == null) {
      throw new NullPointerException("Null fieldInAppNotificationTargetMap");
    }
    this.fieldInAppNotificationTargetMap = fieldInAppNotificationTargetMap;
    // Primitive values are assigned without a check, because they cannot be null.
    this.lastUpdated = lastUpdated;
    if (requestType == null) {
      throw new NullPointerException("Null requestType");
    }
    this.requestType = requestType;
    this.cacheRefreshWindowMsec = cacheRefreshWindowMsec;
    this.cacheInvalidateTimeMsec = cacheInvalidateTimeMsec;
    if (dataSourceResponseStatus == null) {
      throw new NullPointerException("Null dataSourceResponseStatus");
    }
    this.dataSourceResponseStatus = dataSourceResponseStatus;
    if (personIdInternalResultMap == null) {
      throw new NullPointerException("Null personIdInternalResultMap");
    }
    this.personIdInternalResultMap = personIdInternalResultMap;
    this.emptyResponse = emptyResponse;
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
  public ImmutableSetMultimap<String, InAppNotificationTarget> getFieldInAppNotificationTargetMap() {
    return fieldInAppNotificationTargetMap;
  }

  @Override
  public long getLastUpdated() {
    return lastUpdated;
  }

  @Override
  public AndroidPeopleApiUtil.RequestType getRequestType() {
    return requestType;
  }

  @Override
  public long getCacheRefreshWindowMsec() {
    return cacheRefreshWindowMsec;
  }

  @Override
  public long getCacheInvalidateTimeMsec() {
    return cacheInvalidateTimeMsec;
  }

  @Override
  public DataSourceResponseStatus getDataSourceResponseStatus() {
    return dataSourceResponseStatus;
  }

  @Override
  public ImmutableMap<PersonId, InternalResult> getPersonIdInternalResultMap() {
    return personIdInternalResultMap;
  }

  @Override
  public boolean isEmptyResponse() {
    return emptyResponse;
  }

  @Override
  public String toString() {
    return "CachedResponse{"
        + "affinityContext=" + affinityContext + ", "
        + "scoringParams=" + scoringParams + ", "
        + "items=" + items + ", "
        + "fieldInAppNotificationTargetMap=" + fieldInAppNotificationTargetMap + ", "
        + "lastUpdated=" + lastUpdated + ", "
        + "requestType=" + requestType + ", "
        + "cacheRefreshWindowMsec=" + cacheRefreshWindowMsec + ", "
        + "cacheInvalidateTimeMsec=" + cacheInvalidateTimeMsec + ", "
        + "dataSourceResponseStatus=" + dataSourceResponseStatus + ", "
        + "personIdInternalResultMap=" + personIdInternalResultMap + ", "
        + "emptyResponse=" + emptyResponse
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other side is read through its getters, so any CachedResponse can compare equal.
    if (o instanceof AndroidCachedResponseHolder.CachedResponse) {
      AndroidCachedResponseHolder.CachedResponse that = (AndroidCachedResponseHolder.CachedResponse) o;
      // Object values are compared with equals and primitives with ==, so a response that differs
      // only in lastUpdated is not equal.
      return (this.affinityContext.equals(that.getAffinityContext()))
          && (this.scoringParams.equals(that.getScoringParams()))
          && (this.items.equals(that.getItems()))
          && (this.fieldInAppNotificationTargetMap.equals(that.getFieldInAppNotificationTargetMap()))
          && (this.lastUpdated == that.getLastUpdated())
          && (this.requestType.equals(that.getRequestType()))
          && (this.cacheRefreshWindowMsec == that.getCacheRefreshWindowMsec())
          && (this.cacheInvalidateTimeMsec == that.getCacheInvalidateTimeMsec())
          && (this.dataSourceResponseStatus.equals(that.getDataSourceResponseStatus()))
          && (this.personIdInternalResultMap.equals(that.getPersonIdInternalResultMap()))
          && (this.emptyResponse == that.isEmptyResponse());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Follows the same XOR-then-multiply-by-1000003 scheme as the other value classes, in field
    // order.
    int h = 1000003;
    h ^= affinityContext.hashCode();
    h *= 1000003;
    h ^= scoringParams.hashCode();
    h *= 1000003;
    h ^= items.hashCode();
    h *= 1000003;
    h ^= fieldInAppNotificationTargetMap.hashCode();
    h *= 1000003;
    // Folds the long into an int by XORing its high and low halves. For example, 2^32 + 5 gives 1
    // ^ (2^32 + 5) = 2^32 + 4, which casts to 4.
    h ^= (int) ((lastUpdated >>> 32) ^ lastUpdated);
    h *= 1000003;
    h ^= requestType.hashCode();
    h *= 1000003;
    h ^= (int) ((cacheRefreshWindowMsec >>> 32) ^ cacheRefreshWindowMsec);
    h *= 1000003;
    h ^= (int) ((cacheInvalidateTimeMsec >>> 32) ^ cacheInvalidateTimeMsec);
    h *= 1000003;
    h ^= dataSourceResponseStatus.hashCode();
    h *= 1000003;
    h ^= personIdInternalResultMap.hashCode();
    h *= 1000003;
    // The boolean adds 1231 when true and 1237 when false, the same values as Boolean.hashCode.
    h ^= emptyResponse ? 1231 : 1237;
    return h;
  }

}
