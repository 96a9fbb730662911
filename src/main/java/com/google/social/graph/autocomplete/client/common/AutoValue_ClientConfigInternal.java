/*
 * Stores every client configuration value behind ClientConfigInternal as a final field set once in
 * the constructor. The constructor rejects null for each of the fifteen reference-typed values and
 * takes the eighteen primitives as given. The getters return those fields unchanged, and equals,
 * hashCode and toString each walk all thirty-three fields in declaration order, so two instances
 * whose getters all agree are equal and hash alike. Since no field can be reassigned, a changed
 * configuration is derived through toBuilder().
 */
package com.google.social.graph.autocomplete.client.common;

import com.google.common.collect.ImmutableSet;

final class AutoValue_ClientConfigInternal extends ClientConfigInternal {

  /**
   * Compared with equals() rather than identity in equals and hashCode, so configurations built
   * from equal but distinct ClientId objects are equal.
   */
  private final ClientId clientId;

  /**
   * Stored with no range check here, so zero or a negative count passes construction unchanged. It
   * enters hashCode as its raw int value.
   */
  private final int maxAutocompletions;

  private final String peopleApiAutocompleteClientId;

  private final AffinityType affinityType;

  /**
   * An ImmutableSet, so equality is by membership and ignores insertion order. Only the set
   * reference must be non-null; an empty set is accepted.
   */
  private final ImmutableSet<MergedPersonSourceOptionsAffinityType> mergedPersonSourceOptionsAffinityTypes;

  private final InAppNotificationTarget.AppType peopleApiAppType;

  private final ImmutableSet<ClientConfigInternal.AutocompletionCategory> autocompletionCategories;

  /**
   * Every boolean field here hashes as 1231 for true and 1237 for false, the same values
   * Boolean.hashCode uses.
   */
  private final boolean returnContactsWithProfileIdOnly;

  private final RankerType rankerType;

  private final boolean shouldCreateSeparateInAppNotificationTargetResults;

  /**
   * Milliseconds as a long. This constructor does not compare it with cacheInvalidateTimeMs, so
   * any pair is accepted, including a refresh window longer than the invalidate time.
   */
  private final long cacheRefreshWindowMs;

  private final long cacheInvalidateTimeMs;

  private final boolean needWarmUpStarlightCache;

  private final ImmutableSet<PeopleRequestsExtension> peopleRequestsExtensions;

  private final ImmutableSet<PeopleRequestsProfileJoinType> peopleRequestsProfileJoinTypes;

  private final boolean includeNonPublicProfiles;

  private final boolean enableGroupsExperiment;

  /**
   * A plain int rather than an enum; it takes part in equals and hashCode by value.
   */
  private final int socialAffinityApplication;

  private final SocialAffinityAllEventSource socialAffinityAllEventSource;

  private final LogSource clearcutLogSource;

  private final boolean returnServerContactsOnly;

  private final boolean waitForOutboundNetworkCalls;

  private final boolean waitForTopNCacheToBePopulated;

  private final boolean shouldMixServerAndDeviceContacts;

  private final boolean shouldThresholdZeroStateSuggestions;

  private final ResultsGroupingOption emptyQueryResultGroupingOption;

  private final ResultsGroupingOption nonEmptyQueryResultGroupingOption;

  private final boolean shouldLogActionAfterAutocompleteSessionClosedException;

  private final ClientConfigInternal.MetadataFieldOrderingConvention metadataFieldOrderingConvention;

  private final boolean shouldFilterOwnerFields;

  private final boolean requireExactMatch;

  private final boolean livePeopleApiLoaderEnabled;

  private final SessionContextRuleSet sessionContextRuleSet;

  /**
   * Takes all thirty-three values positionally in field order. Swapping two arguments of the same
   * type, such as the two long cache times or two adjacent booleans, compiles but builds a
   * different configuration with no error.
   */
  AutoValue_ClientConfigInternal(
      ClientId clientId,
      int maxAutocompletions,
      String peopleApiAutocompleteClientId,
      AffinityType affinityType,
      ImmutableSet<MergedPersonSourceOptionsAffinityType> mergedPersonSourceOptionsAffinityTypes,
      InAppNotificationTarget.AppType peopleApiAppType,
      ImmutableSet<ClientConfigInternal.AutocompletionCategory> autocompletionCategories,
      boolean returnContactsWithProfileIdOnly,
      RankerType rankerType,
      boolean shouldCreateSeparateInAppNotificationTargetResults,
      long cacheRefreshWindowMs,
      long cacheInvalidateTimeMs,
      boolean needWarmUpStarlightCache,
      ImmutableSet<PeopleRequestsExtension> peopleRequestsExtensions,
      ImmutableSet<PeopleRequestsProfileJoinType> peopleRequestsProfileJoinTypes,
      boolean includeNonPublicProfiles,
      boolean enableGroupsExperiment,
      int socialAffinityApplication,
      SocialAffinityAllEventSource socialAffinityAllEventSource,
      LogSource clearcutLogSource,
      boolean returnServerContactsOnly,
      boolean waitForOutboundNetworkCalls,
      boolean waitForTopNCacheToBePopulated,
      boolean shouldMixServerAndDeviceContacts,
      boolean shouldThresholdZeroStateSuggestions,
      ResultsGroupingOption emptyQueryResultGroupingOption,
      ResultsGroupingOption nonEmptyQueryResultGroupingOption,
      boolean shouldLogActionAfterAutocompleteSessionClosedException,
      ClientConfigInternal.MetadataFieldOrderingConvention metadataFieldOrderingConvention,
      boolean shouldFilterOwnerFields,
      boolean requireExactMatch,
      boolean livePeopleApiLoaderEnabled,
      SessionContextRuleSet sessionContextRuleSet) {
    // Each reference-typed value is checked just before its assignment, in parameter order. The
    // first null in that order is the one named in the NullPointerException, and construction
    // stops there. For example, a null clientId and a null rankerType report only clientId.
    if (clientId == null) {
      throw new NullPointerException("Null clientId");
    }
    this.clientId = clientId;
    // Primitive values cannot be null and are stored exactly as passed.
    this.maxAutocompletions = maxAutocompletions;
    if (peopleApiAutocompleteClientId == null) {
      throw new NullPointerException("Null peopleApiAutocompleteClientId");
    }
    this.peopleApiAutocompleteClientId = peopleApiAutocompleteClientId;
    if (affinityType == null) {
      throw new NullPointerException("Null affinityType");
    }
    this.affinityType = affinityType;
    if (mergedPersonSourceOptionsAffinityTypes == null) {
      throw new NullPointerException("Null mergedPersonSourceOptionsAffinityTypes");
    }
    this.mergedPersonSourceOptionsAffinityTypes = mergedPersonSourceOptionsAffinityTypes;
    if (peopleApiAppType == null) {
      throw new NullPointerException("Null peopleApiAppType");
    }
    this.peopleApiAppType = peopleApiAppType;
    if (autocompletionCategories == null) {
      throw new NullPointerException("Null autocompletionCategories");
    }
    this.autocompletionCategories = autocompletionCategories;
    this.returnContactsWithProfileIdOnly = returnContactsWithProfileIdOnly;
    if (rankerType == null) {
      throw new NullPointerException("Null rankerType");
    }
    this.rankerType = rankerType;
    this.shouldCreateSeparateInAppNotificationTargetResults = shouldCreateSeparateInAppNotificationTargetResults;
    // Both cache times are stored without sign or range checks.
    this.cacheRefreshWindowMs = cacheRefreshWindowMs;
    this.cacheInvalidateTimeMs = cacheInvalidateTimeMs;
    this.needWarmUpStarlightCache = needWarmUpStarlightCache;
    if (peopleRequestsExtensions == null) {
      throw new NullPointerException("Null peopleRequestsExtensions");
    }
    this.peopleRequestsExtensions = peopleRequestsExtensions;
    if (peopleRequestsProfileJoinTypes == null) {
      throw new NullPointerException("Null peopleRequestsProfileJoinTypes");
    }
    this.peopleRequestsProfileJoinTypes = peopleRequestsProfileJoinTypes;
    this.includeNonPublicProfiles = includeNonPublicProfiles;
    this.enableGroupsExperiment = enableGroupsExperiment;
    this.socialAffinityApplication = socialAffinityApplication;
    if (socialAffinityAllEventSource == null) {
      throw new NullPointerException("Null socialAffinityAllEventSource");
    }
    this.socialAffinityAllEventSource = socialAffinityAllEventSource;
    if (clearcutLogSource == null) {
      throw new NullPointerException("Null clearcutLogSource");
    }
    this.clearcutLogSource = clearcutLogSource;
    this.returnServerContactsOnly = returnServerContactsOnly;
    this.waitForOutboundNetworkCalls = waitForOutboundNetworkCalls;
    this.waitForTopNCacheToBePopulated = waitForTopNCacheToBePopulated;
    this.shouldMixServerAndDeviceContacts = shouldMixServerAndDeviceContacts;
    this.shouldThresholdZeroStateSuggestions = shouldThresholdZeroStateSuggestions;
    if (emptyQueryResultGroupingOption == null) {
      throw new NullPointerException("Null emptyQueryResultGroupingOption");
    }
    this.emptyQueryResultGroupingOption = emptyQueryResultGroupingOption;
    if (nonEmptyQueryResultGroupingOption == null) {
      throw new NullPointerException("Null nonEmptyQueryResultGroupingOption");
    }
    this.nonEmptyQueryResultGroupingOption = nonEmptyQueryResultGroupingOption;
    this.shouldLogActionAfterAutocompleteSessionClosedException = shouldLogActionAfterAutocompleteSessionClosedException;
    if (metadataFieldOrderingConvention == null) {
      throw new NullPointerException("Null metadataFieldOrderingConvention");
    }
    this.metadataFieldOrderingConvention = metadataFieldOrderingConvention;
    this.shouldFilterOwnerFields = shouldFilterOwnerFields;
    this.requireExactMatch = requireExactMatch;
    this.livePeopleApiLoaderEnabled = livePeopleApiLoaderEnabled;
    // The last required value. Once past this check all fifteen reference fields are non-null,
    // which lets equals and hashCode call methods on them without guarding.
    if (sessionContextRuleSet == null) {
      throw new NullPointerException("Null sessionContextRuleSet");
    }
    this.sessionContextRuleSet = sessionContextRuleSet;
  }

  @Override
  public ClientId getClientId() {
    return clientId;
  }

  @Override
  public int getMaxAutocompletions() {
    return maxAutocompletions;
  }

  @Override
  public String getPeopleApiAutocompleteClientId() {
    return peopleApiAutocompleteClientId;
  }

  @Override
  public AffinityType getAffinityType() {
    return affinityType;
  }

  /**
   * Returns the stored ImmutableSet itself. Its mutators throw, so handing it out cannot change
   * this configuration.
   */
  @Override
  public ImmutableSet<MergedPersonSourceOptionsAffinityType> getMergedPersonSourceOptionsAffinityTypes() {
    return mergedPersonSourceOptionsAffinityTypes;
  }

  @Override
  public InAppNotificationTarget.AppType getPeopleApiAppType() {
    return peopleApiAppType;
  }

  @Override
  public ImmutableSet<ClientConfigInternal.AutocompletionCategory> getAutocompletionCategories() {
    return autocompletionCategories;
  }

  @Override
  public boolean getReturnContactsWithProfileIdOnly() {
    return returnContactsWithProfileIdOnly;
  }

  @Override
  public RankerType getRankerType() {
    return rankerType;
  }

  @Override
  public boolean getShouldCreateSeparateInAppNotificationTargetResults() {
    return shouldCreateSeparateInAppNotificationTargetResults;
  }

  @Override
  public long getCacheRefreshWindowMs() {
    return cacheRefreshWindowMs;
  }

  @Override
  public long getCacheInvalidateTimeMs() {
    return cacheInvalidateTimeMs;
  }

  @Override
  public boolean getNeedWarmUpStarlightCache() {
    return needWarmUpStarlightCache;
  }

  @Override
  public ImmutableSet<PeopleRequestsExtension> getPeopleRequestsExtensions() {
    return peopleRequestsExtensions;
  }

  @Override
  public ImmutableSet<PeopleRequestsProfileJoinType> getPeopleRequestsProfileJoinTypes() {
    return peopleRequestsProfileJoinTypes;
  }

  @Override
  public boolean getIncludeNonPublicProfiles() {
    return includeNonPublicProfiles;
  }

  @Override
  public boolean getEnableGroupsExperiment() {
    return enableGroupsExperiment;
  }

  @Override
  public int getSocialAffinityApplication() {
    return socialAffinityApplication;
  }

  @Override
  public SocialAffinityAllEventSource getSocialAffinityAllEventSource() {
    return socialAffinityAllEventSource;
  }

  @Override
  public LogSource getClearcutLogSource() {
    return clearcutLogSource;
  }

  @Override
  public boolean getReturnServerContactsOnly() {
    return returnServerContactsOnly;
  }

  @Override
  public boolean getWaitForOutboundNetworkCalls() {
    return waitForOutboundNetworkCalls;
  }

  @Override
  public boolean getWaitForTopNCacheToBePopulated() {
    return waitForTopNCacheToBePopulated;
  }

  @Override
  public boolean getShouldMixServerAndDeviceContacts() {
    return shouldMixServerAndDeviceContacts;
  }

  @Override
  public boolean getShouldThresholdZeroStateSuggestions() {
    return shouldThresholdZeroStateSuggestions;
  }

  @Override
  public ResultsGroupingOption getEmptyQueryResultGroupingOption() {
    return emptyQueryResultGroupingOption;
  }

  @Override
  public ResultsGroupingOption getNonEmptyQueryResultGroupingOption() {
    return nonEmptyQueryResultGroupingOption;
  }

  @Override
  public boolean getShouldLogActionAfterAutocompleteSessionClosedException() {
    return shouldLogActionAfterAutocompleteSessionClosedException;
  }

  @Override
  public ClientConfigInternal.MetadataFieldOrderingConvention getMetadataFieldOrderingConvention() {
    return metadataFieldOrderingConvention;
  }

  @Override
  public boolean getShouldFilterOwnerFields() {
    return shouldFilterOwnerFields;
  }

  @Override
  public boolean getRequireExactMatch() {
    return requireExactMatch;
  }

  @Override
  public boolean getLivePeopleApiLoaderEnabled() {
    return livePeopleApiLoaderEnabled;
  }

  @Override
  public SessionContextRuleSet getSessionContextRuleSet() {
    return sessionContextRuleSet;
  }

  /**
   * Renders every field as name=value in declaration order, with sets and enums printed through
   * their own toString.
   */
  @Override
  public String toString() {
    return "ClientConfigInternal{"
        + "clientId=" + clientId + ", "
        + "maxAutocompletions=" + maxAutocompletions + ", "
        + "peopleApiAutocompleteClientId=" + peopleApiAutocompleteClientId + ", "
        + "affinityType=" + affinityType + ", "
        + "mergedPersonSourceOptionsAffinityTypes=" + mergedPersonSourceOptionsAffinityTypes + ", "
        + "peopleApiAppType=" + peopleApiAppType + ", "
        + "autocompletionCategories=" + autocompletionCategories + ", "
        + "returnContactsWithProfileIdOnly=" + returnContactsWithProfileIdOnly + ", "
        + "rankerType=" + rankerType + ", "
        + "shouldCreateSeparateInAppNotificationTargetResults=" + shouldCreateSeparateInAppNotificationTargetResults + ", "
        + "cacheRefreshWindowMs=" + cacheRefreshWindowMs + ", "
        + "cacheInvalidateTimeMs=" + cacheInvalidateTimeMs + ", "
        + "needWarmUpStarlightCache=" + needWarmUpStarlightCache + ", "
        + "peopleRequestsExtensions=" + peopleRequestsExtensions + ", "
        + "peopleRequestsProfileJoinTypes=" + peopleRequestsProfileJoinTypes + ", "
        + "includeNonPublicProfiles=" + includeNonPublicProfiles + ", "
        + "enableGroupsExperiment=" + enableGroupsExperiment + ", "
        + "socialAffinityApplication=" + socialAffinityApplication + ", "
        + "socialAffinityAllEventSource=" + socialAffinityAllEventSource + ", "
        + "clearcutLogSource=" + clearcutLogSource + ", "
        + "returnServerContactsOnly=" + returnServerContactsOnly + ", "
        + "waitForOutboundNetworkCalls=" + waitForOutboundNetworkCalls + ", "
        + "waitForTopNCacheToBePopulated=" + waitForTopNCacheToBePopulated + ", "
        + "shouldMixServerAndDeviceContacts=" + shouldMixServerAndDeviceContacts + ", "
        + "shouldThresholdZeroStateSuggestions=" + shouldThresholdZeroStateSuggestions + ", "
        + "emptyQueryResultGroupingOption=" + emptyQueryResultGroupingOption + ", "
        + "nonEmptyQueryResultGroupingOption=" + nonEmptyQueryResultGroupingOption + ", "
        + "shouldLogActionAfterAutocompleteSessionClosedException=" + shouldLogActionAfterAutocompleteSessionClosedException + ", "
        + "metadataFieldOrderingConvention=" + metadataFieldOrderingConvention + ", "
        + "shouldFilterOwnerFields=" + shouldFilterOwnerFields + ", "
        + "requireExactMatch=" + requireExactMatch + ", "
        + "livePeopleApiLoaderEnabled=" + livePeopleApiLoaderEnabled + ", "
        + "sessionContextRuleSet=" + sessionContextRuleSet
        + "}";
  }

  /**
   * Accepts any ClientConfigInternal, not only this class, and reads the other side through its
   * getters. Another implementation whose getters return matching values therefore compares equal
   * to this one.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClientConfigInternal) {
      ClientConfigInternal that = (ClientConfigInternal) o;
      // Reference fields are compared with equals and primitives with ==, including the two longs.
      // The && chain stops at the first mismatching field.
      return (this.clientId.equals(that.getClientId()))
          && (this.maxAutocompletions == that.getMaxAutocompletions())
          && (this.peopleApiAutocompleteClientId.equals(that.getPeopleApiAutocompleteClientId()))
          && (this.affinityType.equals(that.getAffinityType()))
          && (this.mergedPersonSourceOptionsAffinityTypes.equals(that.getMergedPersonSourceOptionsAffinityTypes()))
          && (this.peopleApiAppType.equals(that.getPeopleApiAppType()))
          && (this.autocompletionCategories.equals(that.getAutocompletionCategories()))
          && (this.returnContactsWithProfileIdOnly == that.getReturnContactsWithProfileIdOnly())
          && (this.rankerType.equals(that.getRankerType()))
          && (this.shouldCreateSeparateInAppNotificationTargetResults == that.getShouldCreateSeparateInAppNotificationTargetResults())
          && (this.cacheRefreshWindowMs == that.getCacheRefreshWindowMs())
          && (this.cacheInvalidateTimeMs == that.getCacheInvalidateTimeMs())
          && (this.needWarmUpStarlightCache == that.getNeedWarmUpStarlightCache())
          && (this.peopleRequestsExtensions.equals(that.getPeopleRequestsExtensions()))
          && (this.peopleRequestsProfileJoinTypes.equals(that.getPeopleRequestsProfileJoinTypes()))
          && (this.includeNonPublicProfiles == that.getIncludeNonPublicProfiles())
          && (this.enableGroupsExperiment == that.getEnableGroupsExperiment())
          && (this.socialAffinityApplication == that.getSocialAffinityApplication())
          && (this.socialAffinityAllEventSource.equals(that.getSocialAffinityAllEventSource()))
          && (this.clearcutLogSource.equals(that.getClearcutLogSource()))
          && (this.returnServerContactsOnly == that.getReturnServerContactsOnly())
          && (this.waitForOutboundNetworkCalls == that.getWaitForOutboundNetworkCalls())
          && (this.waitForTopNCacheToBePopulated == that.getWaitForTopNCacheToBePopulated())
          && (this.shouldMixServerAndDeviceContacts == that.getShouldMixServerAndDeviceContacts())
          && (this.shouldThresholdZeroStateSuggestions == that.getShouldThresholdZeroStateSuggestions())
          && (this.emptyQueryResultGroupingOption.equals(that.getEmptyQueryResultGroupingOption()))
          && (this.nonEmptyQueryResultGroupingOption.equals(that.getNonEmptyQueryResultGroupingOption()))
          && (this.shouldLogActionAfterAutocompleteSessionClosedException == that.getShouldLogActionAfterAutocompleteSessionClosedException())
          && (this.metadataFieldOrderingConvention.equals(that.getMetadataFieldOrderingConvention()))
          && (this.shouldFilterOwnerFields == that.getShouldFilterOwnerFields())
          && (this.requireExactMatch == that.getRequireExactMatch())
          && (this.livePeopleApiLoaderEnabled == that.getLivePeopleApiLoaderEnabled())
          && (this.sessionContextRuleSet.equals(that.getSessionContextRuleSet()));
    }
    // Null and objects of any other type end here, so equals(null) returns false instead of
    // throwing.
    return false;
  }

  /**
   * Starts at 1000003 and, for each field in order, XORs in that field's hash and then multiplies
   * by 1000003, letting int overflow wrap. Order matters: two configurations that swap values
   * between two fields of the same type will usually hash differently.
   */
  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= clientId.hashCode();
    h *= 1000003;
    // An int field contributes its own value, so a maxAutocompletions of 10 XORs in 10.
    h ^= maxAutocompletions;
    h *= 1000003;
    h ^= peopleApiAutocompleteClientId.hashCode();
    h *= 1000003;
    // Java enum constants hash by identity, so this term, and with it the whole result, can differ
    // between process runs. The hash is only meaningful within one process.
    h ^= affinityType.hashCode();
    h *= 1000003;
    h ^= mergedPersonSourceOptionsAffinityTypes.hashCode();
    h *= 1000003;
    h ^= peopleApiAppType.hashCode();
    h *= 1000003;
    h ^= autocompletionCategories.hashCode();
    h *= 1000003;
    h ^= returnContactsWithProfileIdOnly ? 1231 : 1237;
    h *= 1000003;
    h ^= rankerType.hashCode();
    h *= 1000003;
    h ^= shouldCreateSeparateInAppNotificationTargetResults ? 1231 : 1237;
    h *= 1000003;
    // Folds the long into an int by XORing its high and low 32 bits, the same result as
    // Long.hashCode. For 5000 the high half is 0 and the term is 5000. For 2^32 + 7 it is the low
    // 32 bits of 1 ^ (2^32 + 7), which is 6.
    h ^= (int) ((cacheRefreshWindowMs >>> 32) ^ cacheRefreshWindowMs);
    h *= 1000003;
    h ^= (int) ((cacheInvalidateTimeMs >>> 32) ^ cacheInvalidateTimeMs);
    h *= 1000003;
    h ^= needWarmUpStarlightCache ? 1231 : 1237;
    h *= 1000003;
    h ^= peopleRequestsExtensions.hashCode();
    h *= 1000003;
    h ^= peopleRequestsProfileJoinTypes.hashCode();
    h *= 1000003;
    h ^= includeNonPublicProfiles ? 1231 : 1237;
    h *= 1000003;
    h ^= enableGroupsExperiment ? 1231 : 1237;
    h *= 1000003;
    // socialAffinityApplication enters as its raw int value, like maxAutocompletions.
    h ^= socialAffinityApplication;
    h *= 1000003;
    h ^= socialAffinityAllEventSource.hashCode();
    h *= 1000003;
    h ^= clearcutLogSource.hashCode();
    h *= 1000003;
    h ^= returnServerContactsOnly ? 1231 : 1237;
    h *= 1000003;
    h ^= waitForOutboundNetworkCalls ? 1231 : 1237;
    h *= 1000003;
    h ^= waitForTopNCacheToBePopulated ? 1231 : 1237;
    h *= 1000003;
    h ^= shouldMixServerAndDeviceContacts ? 1231 : 1237;
    h *= 1000003;
    h ^= shouldThresholdZeroStateSuggestions ? 1231 : 1237;
    h *= 1000003;
    h ^= emptyQueryResultGroupingOption.hashCode();
    h *= 1000003;
    h ^= nonEmptyQueryResultGroupingOption.hashCode();
    h *= 1000003;
    h ^= shouldLogActionAfterAutocompleteSessionClosedException ? 1231 : 1237;
    h *= 1000003;
    h ^= metadataFieldOrderingConvention.hashCode();
    h *= 1000003;
    h ^= shouldFilterOwnerFields ? 1231 : 1237;
    h *= 1000003;
    h ^= requireExactMatch ? 1231 : 1237;
    h *= 1000003;
    h ^= livePeopleApiLoaderEnabled ? 1231 : 1237;
    h *= 1000003;
    // The final field is XORed in with no multiply after it, because each multiply only prepares
    // room for the next field.
    h ^= sessionContextRuleSet.hashCode();
    return h;
  }

  /**
   * Hands this instance to ClientConfigInternal.Builder's constructor. Every field here is final,
   * so this is how a configuration differing in some values is derived, and this instance stays as
   * it is.
   */
  @Override
  public ClientConfigInternal.Builder toBuilder() {
    return new ClientConfigInternal.Builder(this);
  }

}
