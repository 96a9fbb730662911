/*
 * Holds the full set of options an autocomplete client is configured with, and provides a Builder
 * that gathers them and checks them before building an instance. Reads go through abstract
 * getters, some of which re-declare getters of PeopleApiTopNClientConfigInternal. The only
 * construction path shown is Builder.build, which refuses to create AutoValue_ClientConfigInternal
 * while any of the 33 properties is still unset. MetadataFieldOrderingConvention turns a chosen
 * category priority into a Guava Ordering over MetadataField. That Ordering ranks fields by
 * container category first, then by whether they have cloud data, then by whether they are
 * primary.
 */
package com.google.social.graph.autocomplete.client.common;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Ordering;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata.Container.Category;

public abstract class ClientConfigInternal extends PeopleApiTopNClientConfigInternal {

  /**
   * Returns an empty Builder in which every property is null. Its build fails until each property
   * is set, either one by one or through applyDefaultConfiguration plus the five properties that
   * method leaves out.
   */
  public static Builder builder() {
    return new Builder();
  }

  public abstract String getPeopleApiAutocompleteClientId();
  public abstract RankerType getRankerType();

  /**
   * Re-declared as abstract so this type keeps the parent's contract, while the value comes from
   * the Builder's affinityType field like every other property.
   */
  @Override
  public abstract AffinityType getAffinityType();
  @Override
  public abstract ImmutableSet<MergedPersonSourceOptionsAffinityType>
      getMergedPersonSourceOptionsAffinityTypes();

  public abstract boolean getRequireExactMatch();
  /**
   * The Builder copy constructor shown below copies all 33 properties from an existing config. A
   * builder made that way passes build unchanged, and single setters can then override chosen
   * values.
   */
  public abstract Builder toBuilder();
  public abstract boolean getShouldFilterOwnerFields();
  public abstract SessionContextRuleSet getSessionContextRuleSet();

  /**
   * PROFILE_CENTRIC prioritizes profile cloud field over contact cloud field.
   * CONTACT_CENTRIC prioritizes contact cloud field over profile cloud field.
   */
  public enum MetadataFieldOrderingConvention {
    /**
     * Each constant fixes which container category wins. With CONTACT_CENTRIC, a contact field
     * lacking cloud data still sorts ahead of a profile field that has it, because category is
     * compared before anything else.
     */
    PROFILE_CENTRIC(
        ImmutableList.of(Category.PROFILE, Category.CONTACT)),
    CONTACT_CENTRIC(
        ImmutableList.of(Category.CONTACT, Category.PROFILE));

    /**
     * Built once in the constant's constructor and returned as is by getOrdering, so every caller
     * of the same constant shares this one Ordering.
     */
    private final Ordering<MetadataField> ordering;

    private MetadataFieldOrderingConvention(ImmutableList<Category> ordering) {
      // A field with null metadata or a null container is treated as CONTACT. It therefore sorts
      // with contact fields instead of failing on the null.
      Function<MetadataField, Category> containerCategoryFunction =
          new Function<MetadataField, Category>() {
            @Override
            public Category apply(MetadataField metadataField) {
              return metadataField.getMetadata() != null
                  && metadataField.getMetadata().getContainer() != null
                      ? metadataField.getMetadata().getContainer().getCategory()
                      : Category.CONTACT;
            }
          };

      // Null metadata yields false, so a field without metadata ranks after fields whose metadata
      // reports cloud data.
      Function<MetadataField, Boolean> cloudDataFunction =
          new Function<MetadataField, Boolean>() {
            @Override
            public Boolean apply(MetadataField metadataField) {
              return metadataField.getMetadata() != null
                  && metadataField.getMetadata().getHasCloudData();
            }
          };

      // Null metadata yields false here too, which places such a field after primary fields when
      // category and cloud data tie.
      Function<MetadataField, Boolean> primaryFunction =
          new Function<MetadataField, Boolean>() {
            @Override
            public Boolean apply(MetadataField metadataField) {
              return metadataField.getMetadata() != null
                  && metadataField.getMetadata().getIsPrimary();
            }
          };

      // Ordering.explicit can only compare the categories in the given list. Comparing a field
      // whose category is neither PROFILE nor CONTACT makes Guava throw a ClassCastException
      // subtype.
      Ordering<Category> containerCategoryOrdering = Ordering.explicit(ordering);
      // explicit(true, false) makes true the lesser value, so after an ascending sort fields with
      // cloud data come first and min returns one of them.
      Ordering<Boolean> cloudDataOrdering = Ordering.explicit(true, false);
      Ordering<Boolean> isPrimaryOrdering = Ordering.explicit(true, false);

      // Each compound step is consulted only when the earlier keys tie. Take A (PROFILE, cloud,
      // not primary), B (CONTACT, no cloud, primary) and C (CONTACT, cloud, not primary).
      // CONTACT_CENTRIC sorts them C, B, A: C beats B on cloud data, and both beat A on category.
      // PROFILE_CENTRIC sorts them A, C, B.
      this.ordering = containerCategoryOrdering.onResultOf(containerCategoryFunction)
          .compound(cloudDataOrdering.onResultOf(cloudDataFunction))
          .compound(isPrimaryOrdering.onResultOf(primaryFunction));
    }
    
    /**
     * Callers sort or pick the best MetadataField with this; it reflects the category order passed
     * to the constructor.
     */
    public Ordering<MetadataField> getOrdering() {
      return ordering;
    }
  }


  // People requests specific configurations.
  public abstract int getMaxAutocompletions();
  /**
   * Which kinds of completions to produce. applyDefaultConfiguration picks EMAIL, PHONE_NUMBER,
   * PROFILE_ID and IN_APP_NOTIFICATION_TARGET.
   */
  public abstract ImmutableSet<AutocompletionCategory> getAutocompletionCategories();
  public abstract ImmutableSet<PeopleRequestsProfileJoinType> getPeopleRequestsProfileJoinTypes();
  @Override
  public abstract ImmutableSet<PeopleRequestsExtension> getPeopleRequestsExtensions();

  public abstract ClientId getClientId();

  /**
   * GROUP is the one constant absent from the default category set, so it is produced only when a
   * caller adds it explicitly.
   */
  public enum AutocompletionCategory {
    EMAIL,
    PHONE_NUMBER,
    PROFILE_ID,
    GROUP,
    IN_APP_NOTIFICATION_TARGET
  }

  @Override
  public abstract InAppNotificationTarget.AppType getPeopleApiAppType();

  /**
   * Deprecated, yet build still requires it to be set. applyDefaultConfiguration sets it to true,
   * so it cannot simply be left unset.
   */
  @Deprecated
  public abstract boolean getLivePeopleApiLoaderEnabled();

  public abstract boolean getReturnContactsWithProfileIdOnly();

  public abstract boolean getReturnServerContactsOnly();

  @Override
  public abstract boolean getIncludeNonPublicProfiles();
  @Override
  public abstract boolean getEnableGroupsExperiment();

  @Override
  public abstract long getCacheInvalidateTimeMs();
  @Override
  public abstract long getCacheRefreshWindowMs();
  public abstract LogSource getClearcutLogSource();
  public abstract ResultsGroupingOption getEmptyQueryResultGroupingOption();
  public abstract MetadataFieldOrderingConvention getMetadataFieldOrderingConvention();
  public abstract boolean getNeedWarmUpStarlightCache();
  public abstract ResultsGroupingOption getNonEmptyQueryResultGroupingOption();
  public abstract boolean getShouldCreateSeparateInAppNotificationTargetResults();
  public abstract boolean getShouldLogActionAfterAutocompleteSessionClosedException();
  public abstract boolean getShouldMixServerAndDeviceContacts();
  public abstract boolean getShouldThresholdZeroStateSuggestions();
  public abstract SocialAffinityAllEventSource getSocialAffinityAllEventSource();
  public abstract int getSocialAffinityApplication();
  public abstract boolean getWaitForOutboundNetworkCalls();
  public abstract boolean getWaitForTopNCacheToBePopulated();

  /**
   * Every field uses a wrapper or reference type so that null means "not set yet". build relies on
   * that null check, and the primitive setters box their arguments. Setters overwrite without
   * checks, so the last call for a property wins.
   */
  public static class Builder {

    // Required parameters
    private Integer maxAutocompletions;
    private Boolean returnContactsWithProfileIdOnly;
    private Boolean returnServerContactsOnly;
    private ClientId clientId;
    private ImmutableSet<AutocompletionCategory> autocompletionCategories;
    private ImmutableSet<PeopleRequestsProfileJoinType> peopleRequestsProfileJoinTypes;
    private ImmutableSet<PeopleRequestsExtension> peopleRequestsExtensions;
    private String peopleApiAutocompleteClientId;
    private InAppNotificationTarget.AppType peopleApiAppType;
    private RankerType rankerType;
    private Boolean livePeopleApiLoaderEnabled;
    private Boolean shouldCreateSeparateInAppNotificationTargetResults;
    private Boolean shouldFilterOwnerFields;
    private Boolean includeNonPublicProfiles;
    private Boolean enableGroupsExperiment;
    private AffinityType affinityType;
    private SessionContextRuleSet sessionContextRuleSet;
    private ImmutableSet<MergedPersonSourceOptionsAffinityType>
        mergedPersonSourceOptionsAffinityTypes;
    private Long cacheRefreshWindowMs;
    private Long cacheInvalidateTimeMs;
    private Boolean needWarmUpStarlightCache;
    private Integer socialAffinityApplication;
    private SocialAffinityAllEventSource socialAffinityAllEventSource;
    private LogSource clearcutLogSource;
    private Boolean waitForOutboundNetworkCalls;
    private Boolean waitForTopNCacheToBePopulated;
    private Boolean shouldMixServerAndDeviceContacts;
    private Boolean shouldThresholdZeroStateSuggestions;
    private ResultsGroupingOption emptyQueryResultGroupingOption;
    private ResultsGroupingOption nonEmptyQueryResultGroupingOption;
    private Boolean shouldLogActionAfterAutocompleteSessionClosedException;
    private MetadataFieldOrderingConvention metadataFieldOrderingConvention;
    private Boolean requireExactMatch;

    /**
     * Starts with all 33 fields null. Either set every one, or call applyDefaultConfiguration and
     * then the five properties it leaves out.
     */
    public Builder() {}

    /**
     * Package-private. It copies each of the 33 properties through the source's getters, so the
     * copy holds exactly the values the source was built with.
     */
    Builder(ClientConfigInternal source) {
      clientId = source.getClientId();
      maxAutocompletions = source.getMaxAutocompletions();
      returnContactsWithProfileIdOnly = source.getReturnContactsWithProfileIdOnly();
      returnServerContactsOnly = source.getReturnServerContactsOnly();
      autocompletionCategories = source.getAutocompletionCategories();
      peopleRequestsProfileJoinTypes = source.getPeopleRequestsProfileJoinTypes();
      peopleRequestsExtensions = source.getPeopleRequestsExtensions();
      peopleApiAutocompleteClientId = source.getPeopleApiAutocompleteClientId();
      peopleApiAppType = source.getPeopleApiAppType();
      rankerType = source.getRankerType();
      shouldCreateSeparateInAppNotificationTargetResults =
          source.getShouldCreateSeparateInAppNotificationTargetResults();
      shouldLogActionAfterAutocompleteSessionClosedException =
          source.getShouldLogActionAfterAutocompleteSessionClosedException();
      metadataFieldOrderingConvention = source.getMetadataFieldOrderingConvention();
      needWarmUpStarlightCache = source.getNeedWarmUpStarlightCache();
      cacheInvalidateTimeMs = source.getCacheInvalidateTimeMs();
      cacheRefreshWindowMs = source.getCacheRefreshWindowMs();
      includeNonPublicProfiles = source.getIncludeNonPublicProfiles();
      enableGroupsExperiment = source.getEnableGroupsExperiment();
      socialAffinityApplication = source.getSocialAffinityApplication();
      socialAffinityAllEventSource = source.getSocialAffinityAllEventSource();
      clearcutLogSource = source.getClearcutLogSource();
      waitForOutboundNetworkCalls = source.getWaitForOutboundNetworkCalls();
      waitForTopNCacheToBePopulated = source.getWaitForTopNCacheToBePopulated();
      shouldMixServerAndDeviceContacts = source.getShouldMixServerAndDeviceContacts();
      shouldThresholdZeroStateSuggestions = source.getShouldThresholdZeroStateSuggestions();
      emptyQueryResultGroupingOption = source.getEmptyQueryResultGroupingOption();
      nonEmptyQueryResultGroupingOption = source.getNonEmptyQueryResultGroupingOption();
      shouldFilterOwnerFields = source.getShouldFilterOwnerFields();
      requireExactMatch = source.getRequireExactMatch();
      livePeopleApiLoaderEnabled = source.getLivePeopleApiLoaderEnabled();
      sessionContextRuleSet = source.getSessionContextRuleSet();
      affinityType = source.getAffinityType();
      mergedPersonSourceOptionsAffinityTypes = source.getMergedPersonSourceOptionsAffinityTypes();
    }

    /**
     * Sets 28 of the 33 required properties. It leaves out clientId,
     * peopleApiAutocompleteClientId, affinityType, peopleApiAppType and socialAffinityApplication,
     * so build still fails until those are set. The order of calls matters: calling this after
     * custom setters overwrites those 28 values, so call it first and override afterwards.
     */
    public Builder applyDefaultConfiguration() {
      // The chain works because every setter returns this, so the final setSessionContextRuleSet
      // result is this same builder.
      return setMaxAutocompletions(15)
          .setAutocompletionCategories(ImmutableSet.of(
              AutocompletionCategory.EMAIL,
              AutocompletionCategory.PHONE_NUMBER,
              AutocompletionCategory.PROFILE_ID,
              AutocompletionCategory.IN_APP_NOTIFICATION_TARGET))
          .setCacheInvalidateTimeMs(ClientConfigs.ONE_DAY_MS)
          .setCacheRefreshWindowMs(ClientConfigs.HALF_DAY_MS)
          .setEmptyQueryResultGroupingOption(ResultsGroupingOption.COALESCED)
          .setIncludeNonPublicProfiles(false)
          .setEnableGroupsExperiment(false)
          .setLivePeopleApiLoaderEnabled(true)
          .setMergedPersonSourceOptionsAffinityTypes(ImmutableSet.<MergedPersonSourceOptionsAffinityType>of())
          .setMetadataFieldOrderingConvention(MetadataFieldOrderingConvention.CONTACT_CENTRIC)
          .setNeedWarmUpStarlightCache(true)
          .setNonEmptyQueryResultGroupingOption(ResultsGroupingOption.FIELD_FLATTENED)
          .setPeopleRequestsExtensions(ImmutableSet.<PeopleRequestsExtension>of())
          .setPeopleRequestsProfileJoinTypes(ImmutableSet.of(
              PeopleRequestsProfileJoinType.PHONE_JOIN))
          .setRankerType(RankerType.AFFINITY_RANKER)
          .setRequireExactMatch(false)
          .setReturnContactsWithProfileIdOnly(false)
          .setReturnServerContactsOnly(false)
          .setShouldCreateSeparateInAppNotificationTargetResults(true)
          .setShouldLogActionAfterAutocompleteSessionClosedException(false)
          .setShouldMixServerAndDeviceContacts(false)
          .setShouldThresholdZeroStateSuggestions(false)
          .setShouldFilterOwnerFields(false)
          .setSocialAffinityAllEventSource(SocialAffinityAllEventSource.builder()
              .setSocialAffinityAutocompletePersonEventSource(SocialAffinityEventSource.UNKNOWN)
              .setSocialAffinitySuggestionPersonEventSource(SocialAffinityEventSource.UNKNOWN)
              .setSocialAffinityAutocompleteFieldEventSource(SocialAffinityEventSource.UNKNOWN)
              .setSocialAffinitySuggestionFieldEventSource(SocialAffinityEventSource.UNKNOWN)
              .build())
          .setClearcutLogSource(LogSource.SOCIAL_AFFINITY)
          .setWaitForOutboundNetworkCalls(true)
          .setWaitForTopNCacheToBePopulated(true)
          .setSessionContextRuleSet(SessionContextRuleSet.createDefault());
    }

    /**
     * Not set by applyDefaultConfiguration. A null here, whether never set or passed in, leaves
     * build listing clientId as missing.
     */
    public Builder setClientId(ClientId clientId) {
      this.clientId = clientId;
      return this;
    }

    /**
     * The value is not range-checked. Zero or a negative count passes build, and the default is
     * 15.
     */
    public Builder setMaxAutocompletions(int maxAutocompletions) {
      this.maxAutocompletions = maxAutocompletions;
      return this;
    }

    /**
     * Not defaulted, so the caller must always supply it before build.
     */
    public Builder setPeopleApiAutocompleteClientId(String peopleApiAutocompleteClientId) {
      this.peopleApiAutocompleteClientId = peopleApiAutocompleteClientId;
      return this;
    }

    /**
     * Not defaulted either, so it must be set even after applyDefaultConfiguration.
     */
    public Builder setAffinityType(AffinityType affinityType) {
      this.affinityType = affinityType;
      return this;
    }

    /**
     * Defaults to an empty set. Passing null instead of an empty set makes build report the
     * property missing.
     */
    public Builder setMergedPersonSourceOptionsAffinityTypes(
        ImmutableSet<MergedPersonSourceOptionsAffinityType>
            mergedPersonSourceOptionsAffinityTypes) {
      this.mergedPersonSourceOptionsAffinityTypes = mergedPersonSourceOptionsAffinityTypes;
      return this;
    }

    /**
     * No default; build lists peopleApiAppType until this is called with a non-null value.
     */
    public Builder setPeopleApiAppType(InAppNotificationTarget.AppType peopleApiAppType) {
      this.peopleApiAppType = peopleApiAppType;
      return this;
    }

    public Builder setAutocompletionCategories(
        ImmutableSet<AutocompletionCategory> autocompletionCategories) {
      this.autocompletionCategories = autocompletionCategories;
      return this;
    }

    public Builder setReturnContactsWithProfileIdOnly(boolean returnContactsWithProfileIdOnly) {
      this.returnContactsWithProfileIdOnly = returnContactsWithProfileIdOnly;
      return this;
    }

    public Builder setRankerType(RankerType rankerType) {
      this.rankerType = rankerType;
      return this;
    }

    public Builder setShouldCreateSeparateInAppNotificationTargetResults(
        boolean shouldCreateSeparateInAppNotificationTargetResults) {
      this.shouldCreateSeparateInAppNotificationTargetResults =
          shouldCreateSeparateInAppNotificationTargetResults;
      return this;
    }

    /**
     * Defaults to ClientConfigs.HALF_DAY_MS. Nothing here checks it against cacheInvalidateTimeMs.
     */
    public Builder setCacheRefreshWindowMs(long cacheRefreshWindowMs) {
      this.cacheRefreshWindowMs = cacheRefreshWindowMs;
      return this;
    }

    /**
     * Defaults to ClientConfigs.ONE_DAY_MS. As with the refresh window, no relation between the
     * two values is enforced.
     */
    public Builder setCacheInvalidateTimeMs(long cacheInvalidateTimeMs) {
      this.cacheInvalidateTimeMs = cacheInvalidateTimeMs;
      return this;
    }

    public Builder setNeedWarmUpStarlightCache(boolean needWarmUpStarlightCache) {
      this.needWarmUpStarlightCache = needWarmUpStarlightCache;
      return this;
    }

    public Builder setPeopleRequestsExtensions(
        ImmutableSet<PeopleRequestsExtension> peopleRequestsExtensions) {
      this.peopleRequestsExtensions = peopleRequestsExtensions;
      return this;
    }

    public Builder setPeopleRequestsProfileJoinTypes(
        ImmutableSet<PeopleRequestsProfileJoinType> peopleRequestsProfileJoinTypes) {
      this.peopleRequestsProfileJoinTypes = peopleRequestsProfileJoinTypes;
      return this;
    }

    public Builder setIncludeNonPublicProfiles(boolean includeNonPublicProfiles) {
      this.includeNonPublicProfiles = includeNonPublicProfiles;
      return this;
    }

    public Builder setEnableGroupsExperiment(boolean enableGroupsExperiment) {
      this.enableGroupsExperiment = enableGroupsExperiment;
      return this;
    }

    /**
     * The only int property left without a default; it must be set for build to succeed.
     */
    public Builder setSocialAffinityApplication(int socialAffinityApplication) {
      this.socialAffinityApplication = socialAffinityApplication;
      return this;
    }

    /**
     * The default sets all four event sources inside SocialAffinityAllEventSource to UNKNOWN.
     */
    public Builder setSocialAffinityAllEventSource(
        SocialAffinityAllEventSource socialAffinityAllEventSource) {
      this.socialAffinityAllEventSource = socialAffinityAllEventSource;
      return this;
    }

    public Builder setClearcutLogSource(LogSource clearcutLogSource) {
      this.clearcutLogSource = clearcutLogSource;
      return this;
    }

    public Builder setReturnServerContactsOnly(boolean returnServerContactsOnly) {
      this.returnServerContactsOnly = returnServerContactsOnly;
      return this;
    }

    public Builder setWaitForOutboundNetworkCalls(boolean waitForOutboundNetworkCalls) {
      this.waitForOutboundNetworkCalls = waitForOutboundNetworkCalls;
      return this;
    }

    public Builder setWaitForTopNCacheToBePopulated(boolean waitForTopNCacheToBePopulated) {
      this.waitForTopNCacheToBePopulated = waitForTopNCacheToBePopulated;
      return this;
    }

    public Builder setShouldMixServerAndDeviceContacts(boolean shouldMixServerAndDeviceContacts) {
      this.shouldMixServerAndDeviceContacts = shouldMixServerAndDeviceContacts;
      return this;
    }

    public Builder setShouldThresholdZeroStateSuggestions(
        boolean shouldThresholdZeroStateSuggestions) {
      this.shouldThresholdZeroStateSuggestions = shouldThresholdZeroStateSuggestions;
      return this;
    }

    public Builder setEmptyQueryResultGroupingOption(
        ResultsGroupingOption emptyQueryResultGroupingOption) {
      this.emptyQueryResultGroupingOption = emptyQueryResultGroupingOption;
      return this;
    }

    public Builder setNonEmptyQueryResultGroupingOption(
        ResultsGroupingOption nonEmptyQueryResultGroupingOption) {
      this.nonEmptyQueryResultGroupingOption = nonEmptyQueryResultGroupingOption;
      return this;
    }

    public Builder setShouldLogActionAfterAutocompleteSessionClosedException(
        boolean shouldLogActionAfterAutocompleteSessionClosedException) {
      this.shouldLogActionAfterAutocompleteSessionClosedException =
          shouldLogActionAfterAutocompleteSessionClosedException;
      return this;
    }

    /**
     * Picks which Ordering the config exposes through getMetadataFieldOrderingConvention. The
     * default is CONTACT_CENTRIC.
     */
    public Builder setMetadataFieldOrderingConvention(
        MetadataFieldOrderingConvention metadataFieldOrderingConvention) {
      this.metadataFieldOrderingConvention = metadataFieldOrderingConvention;
      return this;
    }

    public Builder setShouldFilterOwnerFields(boolean shouldFilterOwnerFields) {
      this.shouldFilterOwnerFields = shouldFilterOwnerFields;
      return this;
    }

    public Builder setRequireExactMatch(boolean requireExactMatch) {
      this.requireExactMatch = requireExactMatch;
      return this;
    }

    /**
     * Kept settable, despite the deprecation, because build rejects a builder where it is null.
     */
    @Deprecated
    public Builder setLivePeopleApiLoaderEnabled(boolean livePeopleApiLoaderEnabled) {
      this.livePeopleApiLoaderEnabled = livePeopleApiLoaderEnabled;
      return this;
    }

    /**
     * Default comes from SessionContextRuleSet.createDefault. A null here is reported as missing.
     */
    public Builder setSessionContextRuleSet(SessionContextRuleSet sessionContextRuleSet) {
      this.sessionContextRuleSet = sessionContextRuleSet;
      return this;
    }

    /**
     * Checks all 33 fields before constructing anything, so an instance never holds a null
     * property that went through this path.
     */
    public ClientConfigInternal build() {
      // Names are appended with a leading space, one per unset field. A builder with only clientId
      // set yields a message beginning "Missing required properties: maxAutocompletions
      // peopleApiAutocompleteClientId".
      String missing = "";
      if (this.clientId == null) {
        missing += " clientId";
      }
      if (this.maxAutocompletions == null) {
        missing += " maxAutocompletions";
      }
      if (this.peopleApiAutocompleteClientId == null) {
        missing += " peopleApiAutocompleteClientId";
      }
      if (this.affinityType == null) {
        missing += " affinityType";
      }
      if (this.mergedPersonSourceOptionsAffinityTypes == null) {
        missing += " mergedPersonSourceOptionsAffinityTypes";
      }
      if (this.peopleApiAppType == null) {
        missing += " peopleApiAppType";
      }
      if (this.autocompletionCategories == null) {
        missing += " autocompletionCategories";
      }
      if (this.returnContactsWithProfileIdOnly == null) {
        missing += " returnContactsWithProfileIdOnly";
      }
      if (this.rankerType == null) {
        missing += " rankerType";
      }
      if (this.shouldCreateSeparateInAppNotificationTargetResults == null) {
        missing += " shouldCreateSeparateInAppNotificationTargetResults";
      }
      if (this.cacheRefreshWindowMs == null) {
        missing += " cacheRefreshWindowMs";
      }
      if (this.cacheInvalidateTimeMs == null) {
        missing += " cacheInvalidateTimeMs";
      }
      if (this.needWarmUpStarlightCache == null) {
        missing += " needWarmUpStarlightCache";
      }
      if (this.peopleRequestsExtensions == null) {
        missing += " peopleRequestsExtensions";
      }
      if (this.peopleRequestsProfileJoinTypes == null) {
        missing += " peopleRequestsProfileJoinTypes";
      }
      if (this.includeNonPublicProfiles == null) {
        missing += " includeNonPublicProfiles";
      }
      if (this.enableGroupsExperiment == null) {
        missing += " enableGroupsExperiment";
      }
      if (this.socialAffinityApplication == null) {
        missing += " socialAffinityApplication";
      }
      if (this.socialAffinityAllEventSource == null) {
        missing += " socialAffinityAllEventSource";
      }
      if (this.clearcutLogSource == null) {
        missing += " clearcutLogSource";
      }
      if (this.returnServerContactsOnly == null) {
        missing += " returnServerContactsOnly";
      }
      if (this.waitForOutboundNetworkCalls == null) {
        missing += " waitForOutboundNetworkCalls";
      }
      if (this.waitForTopNCacheToBePopulated == null) {
        missing += " waitForTopNCacheToBePopulated";
      }
      if (this.shouldMixServerAndDeviceContacts == null) {
        missing += " shouldMixServerAndDeviceContacts";
      }
      if (this.shouldThresholdZeroStateSuggestions == null) {
        missing += " shouldThresholdZeroStateSuggestions";
      }
      if (this.emptyQueryResultGroupingOption == null) {
        missing += " emptyQueryResultGroupingOption";
      }
      if (this.nonEmptyQueryResultGroupingOption == null) {
        missing += " nonEmptyQueryResultGroupingOption";
      }
      if (this.shouldLogActionAfterAutocompleteSessionClosedException == null) {
        missing += " shouldLogActionAfterAutocompleteSessionClosedException";
      }
      if (this.metadataFieldOrderingConvention == null) {
        missing += " metadataFieldOrderingConvention";
      }
      if (this.shouldFilterOwnerFields == null) {
        missing += " shouldFilterOwnerFields";
      }
      if (this.requireExactMatch == null) {
        missing += " requireExactMatch";
      }
      if (this.livePeopleApiLoaderEnabled == null) {
        missing += " livePeopleApiLoaderEnabled";
      }
      if (this.sessionContextRuleSet == null) {
        missing += " sessionContextRuleSet";
      }
      // One exception lists every missing name at once, so a caller sees all gaps in a single
      // failure instead of one per attempt.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The constructor arguments are positional. Reordering these lines pairs values with the
      // wrong parameters whenever the types match, such as the many Boolean or
      // ResultsGroupingOption fields.
      return new AutoValue_ClientConfigInternal(
          this.clientId,
          this.maxAutocompletions,
          this.peopleApiAutocompleteClientId,
          this.affinityType,
          this.mergedPersonSourceOptionsAffinityTypes,
          this.peopleApiAppType,
          this.autocompletionCategories,
          this.returnContactsWithProfileIdOnly,
          this.rankerType,
          this.shouldCreateSeparateInAppNotificationTargetResults,
          this.cacheRefreshWindowMs,
          this.cacheInvalidateTimeMs,
          this.needWarmUpStarlightCache,
          this.peopleRequestsExtensions,
          this.peopleRequestsProfileJoinTypes,
          this.includeNonPublicProfiles,
          this.enableGroupsExperiment,
          this.socialAffinityApplication,
          this.socialAffinityAllEventSource,
          this.clearcutLogSource,
          this.returnServerContactsOnly,
          this.waitForOutboundNetworkCalls,
          this.waitForTopNCacheToBePopulated,
          this.shouldMixServerAndDeviceContacts,
          this.shouldThresholdZeroStateSuggestions,
          this.emptyQueryResultGroupingOption,
          this.nonEmptyQueryResultGroupingOption,
          this.shouldLogActionAfterAutocompleteSessionClosedException,
          this.metadataFieldOrderingConvention,
          this.shouldFilterOwnerFields,
          this.requireExactMatch,
          this.livePeopleApiLoaderEnabled,
          this.sessionContextRuleSet);
    }
  }
}
