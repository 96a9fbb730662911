/*
 * Describes a client's top-N people settings: affinity type, app type, request extensions, cache
 * refresh and invalidate times, merged-source affinity types and two flags.
 * peopleApiTopNConfigEquals compares two configs.
 */
package com.google.social.graph.autocomplete.client.common;

import com.google.common.collect.ImmutableSet;

public abstract class PeopleApiTopNClientConfigInternal {

  public abstract AffinityType getAffinityType();

  public abstract InAppNotificationTarget.AppType getPeopleApiAppType();

  public abstract ImmutableSet<PeopleRequestsExtension> getPeopleRequestsExtensions();

  public abstract long getCacheRefreshWindowMs();

  public abstract long getCacheInvalidateTimeMs();

  public abstract ImmutableSet<MergedPersonSourceOptionsAffinityType>
      getMergedPersonSourceOptionsAffinityTypes();

  public abstract boolean getIncludeNonPublicProfiles();

  public abstract boolean getEnableGroupsExperiment();

  /**
   * Compares the enums by identity, the longs and booleans by value and the affinity-type sets
   * with Set.equals, so set order doesn't matter. getPeopleRequestsExtensions is not compared, so
   * configs that differ only in extensions return true. A null rhs throws NullPointerException.
   */
  public boolean peopleApiTopNConfigEquals(PeopleApiTopNClientConfigInternal rhs) {
    return getAffinityType() == rhs.getAffinityType()
        && getPeopleApiAppType() == rhs.getPeopleApiAppType()
        && getCacheRefreshWindowMs() == rhs.getCacheRefreshWindowMs()
        && getCacheInvalidateTimeMs() == rhs.getCacheInvalidateTimeMs()
        && getMergedPersonSourceOptionsAffinityTypes()
            .equals(rhs.getMergedPersonSourceOptionsAffinityTypes())
        && getIncludeNonPublicProfiles() == rhs.getIncludeNonPublicProfiles()
        && getEnableGroupsExperiment() == rhs.getEnableGroupsExperiment();
  }
}
