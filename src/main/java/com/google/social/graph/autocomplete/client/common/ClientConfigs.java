/*
 * Defines a fixed catalogue of per-client autocomplete settings as static ClientConfigInternal
 * values and indexes them by client id. Most entries start from
 * builder().applyDefaultConfiguration() and override selected fields, while variants copy an
 * earlier entry with toBuilder() and change a few fields, so a change to a base entry flows into
 * every entry derived from it. Static fields initialise top to bottom, so a derived entry, and
 * COMMON_CONFIGS, must be declared after every entry they read. The constructor merges
 * caller-supplied configs with COMMON_CONFIGS into one map keyed by client id and fails on a
 * repeated id. getClientConfigInternal then answers lookups from that map, returning null for ids
 * that were never registered.
 */
package com.google.social.graph.autocomplete.client.common;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal.AutocompletionCategory;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal.MetadataFieldOrderingConvention;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget.AppType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Default configurations of each client.
 */
public class ClientConfigs {

  /**
   * One hour in milliseconds, 60 * 60 * 1000 = 3,600,000, used below as a cache refresh window.
   */
  static final long ONE_HOUR_MS = TimeUnit.HOURS.toMillis(1);
  /**
   * One day in milliseconds, 24 * 3,600,000 = 86,400,000, used as the cache refresh window for the
   * BIGTOP family and DRIVE_SHARE_CONFIG.
   */
  static final long ONE_DAY_MS = TimeUnit.DAYS.toMillis(1);
  /**
   * Half of ONE_DAY_MS: 86,400,000 / 2 = 43,200,000 ms, i.e. twelve hours; the division is exact,
   * so no rounding occurs.
   */
  static final long HALF_DAY_MS = TimeUnit.DAYS.toMillis(1) / 2;

  /**
   * Keeps the default ranker and most defaults, sets its own People API id, affinity type and the
   * four event sources, and turns on mixing of server and device contacts; it is registered
   * through COMMON_CONFIGS under ClientId.PEOPLE_PLAYGROUND.
   */
  private static final ClientConfigInternal PEOPLE_PLAYGROUND_CONFIG =
      ClientConfigInternal.builder()
          .applyDefaultConfiguration()
          .setClientId(ClientId.PEOPLE_PLAYGROUND)
          .setPeopleApiAutocompleteClientId("PEOPLE_PLAYGROUND")
          .setAffinityType(AffinityType.PEOPLE_PLAYGROUND_AFFINITY)
          .setPeopleApiAppType(AppType.UNKNOWN)
          .setSocialAffinityApplication(592)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.PEOPLE_PLAYGROUND_AUTOCOMPLETE_PERSON)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.PEOPLE_PLAYGROUND_PERSON)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.PEOPLE_PLAYGROUND_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.PEOPLE_PLAYGROUND_FIELD)
                  .build())
          .setShouldMixServerAndDeviceContacts(true)
          .build();

  /**
   * Shared template for the BIGTOP family: EMAIL-only completions, at most 10 results, affinity
   * ranking, a one-day cache refresh window, flattened grouping for empty queries and an empty
   * merged-person affinity set. It is not listed in COMMON_CONFIGS, so it is reachable only
   * through the entries copied from it. It carries ClientId.BIGTOP_AUTOCOMPLETE, the same id as
   * BIGTOP_AUTOCOMPLETE_CONFIG, so registering both would hit the duplicate-id check unless the
   * set treats the two as one equal element.
   */
  private static final ClientConfigInternal BIGTOP_BASE_CONFIG =
      ClientConfigInternal.builder()
          .applyDefaultConfiguration()
          .setAffinityType(AffinityType.INBOX_AFFINITY)
          .setAutocompletionCategories(ImmutableSet.of(AutocompletionCategory.EMAIL))
          .setClientId(ClientId.BIGTOP_AUTOCOMPLETE)
          .setCacheInvalidateTimeMs(-1)
          .setCacheRefreshWindowMs(ONE_DAY_MS)
          .setEmptyQueryResultGroupingOption(ResultsGroupingOption.FIELD_FLATTENED)
          .setMaxAutocompletions(10)
          .setMergedPersonSourceOptionsAffinityTypes(ImmutableSet.of())
          .setPeopleApiAppType(AppType.UNKNOWN)
          .setPeopleApiAutocompleteClientId("GMAIL_ANDROID")
          .setPeopleRequestsExtensions(ImmutableSet.of(PeopleRequestsExtension.TLS_FILL_FIELD))
          .setRankerType(RankerType.AFFINITY_RANKER)
          .setReturnServerContactsOnly(false)
          .setShouldCreateSeparateInAppNotificationTargetResults(false)
          .setShouldLogActionAfterAutocompleteSessionClosedException(true)
          .setShouldMixServerAndDeviceContacts(false)
          .setSocialAffinityApplication(157)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.BIGTOP_COMPOSE_AUTOCOMPLETE_PERSON)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.BIGTOP_COMPOSE_AUTOCOMPLETE_PERSON)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.BIGTOP_COMPOSE_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.BIGTOP_COMPOSE_AUTOCOMPLETE_FIELD)
                  .build())
          .setWaitForTopNCacheToBePopulated(false)
          .build();

  /**
   * Sets the same client id and the same four event sources that BIGTOP_BASE_CONFIG already holds,
   * so its settings match the base; it exists as the named, registered entry that
   * BIGTOP_AUTOCOMPLETE_EXPERIMENT_CONFIG is copied from.
   */
  private static final ClientConfigInternal BIGTOP_AUTOCOMPLETE_CONFIG =
      BIGTOP_BASE_CONFIG.toBuilder()
          .setClientId(ClientId.BIGTOP_AUTOCOMPLETE)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.BIGTOP_COMPOSE_AUTOCOMPLETE_PERSON)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.BIGTOP_COMPOSE_AUTOCOMPLETE_PERSON)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.BIGTOP_COMPOSE_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.BIGTOP_COMPOSE_AUTOCOMPLETE_FIELD)
                  .build())
          .build();

  /**
   * Copies the BIGTOP base and replaces only the client id and the event sources, so result
   * limits, ranker, categories and cache timings all come from BIGTOP_BASE_CONFIG.
   */
  private static final ClientConfigInternal BIGTOP_CLUSTER_FILTER_CONFIG =
      BIGTOP_BASE_CONFIG.toBuilder()
          .setClientId(ClientId.BIGTOP_CLUSTER_FILTER)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.BIGTOP_CLUSTER_FILTER_AUTOCOMPLETE_PERSON)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.BIGTOP_CLUSTER_FILTER_AUTOCOMPLETE_PERSON)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.BIGTOP_CLUSTER_FILTER_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.BIGTOP_CLUSTER_FILTER_AUTOCOMPLETE_FIELD)
                  .build())
          .build();

  /**
   * Same pattern as the cluster-filter entry: everything comes from BIGTOP_BASE_CONFIG except the
   * client id and the four event sources, here the plus-mention ones.
   */
  private static final ClientConfigInternal BIGTOP_PLUS_MENTION_CONFIG =
      BIGTOP_BASE_CONFIG.toBuilder()
          .setClientId(ClientId.BIGTOP_PLUS_MENTION)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.BIGTOP_PLUS_MENTION_AUTOCOMPLETE_PERSON)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.BIGTOP_PLUS_MENTION_AUTOCOMPLETE_PERSON)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.BIGTOP_PLUS_MENTION_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.BIGTOP_PLUS_MENTION_AUTOCOMPLETE_FIELD)
                  .build())
          .build();

  /**
   * Copies the BIGTOP base and replaces the client id and event sources;
   * BIGTOP_DIRECT_SHARE_CONFIG and the speed-dial experiment are in turn copied from this entry.
   */
  private static final ClientConfigInternal BIGTOP_SPEED_DIAL_CONFIG =
      BIGTOP_BASE_CONFIG.toBuilder()
          .setClientId(ClientId.BIGTOP_SPEED_DIAL)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.BIGTOP_SPEED_DIAL_PERSON)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.BIGTOP_SPEED_DIAL_PERSON)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.BIGTOP_SPEED_DIAL_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.BIGTOP_SPEED_DIAL_FIELD)
                  .build())
          .build();

  /**
   * Copied from BIGTOP_SPEED_DIAL_CONFIG rather than the base. Today that gives the same result as
   * copying the base, because speed dial changes only the client id and event sources and both are
   * overwritten here, but any other field later set on the speed-dial entry would be carried into
   * this one too.
   */
  private static final ClientConfigInternal BIGTOP_DIRECT_SHARE_CONFIG =
      BIGTOP_SPEED_DIAL_CONFIG.toBuilder()
          .setClientId(ClientId.BIGTOP_DIRECT_SHARE)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.BIGTOP_DIRECT_SHARE_PERSON)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.BIGTOP_DIRECT_SHARE_PERSON)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.BIGTOP_DIRECT_SHARE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.BIGTOP_DIRECT_SHARE_FIELD)
                  .build())
          .build();

  /**
   * Experiment variant: copies BIGTOP_AUTOCOMPLETE_CONFIG and changes only the client id and the
   * People API autocomplete id to "POPULOUS_INBOX", so it keeps the non-experiment event sources,
   * limits and ranker. The next four entries repeat this pattern for the other BIGTOP entries.
   */
  private static final ClientConfigInternal BIGTOP_AUTOCOMPLETE_EXPERIMENT_CONFIG =
      BIGTOP_AUTOCOMPLETE_CONFIG.toBuilder()
          .setClientId(ClientId.BIGTOP_AUTOCOMPLETE_EXPERIMENT)
          .setPeopleApiAutocompleteClientId("POPULOUS_INBOX")
          .build();

  /**
   * Keeps the cluster-filter event sources and swaps in its own experiment client id and the
   * "POPULOUS_INBOX" People API id.
   */
  private static final ClientConfigInternal BIGTOP_CLUSTER_FILTER_EXPERIMENT_CONFIG =
      BIGTOP_CLUSTER_FILTER_CONFIG.toBuilder()
          .setClientId(ClientId.BIGTOP_CLUSTER_FILTER_EXPERIMENT)
          .setPeopleApiAutocompleteClientId("POPULOUS_INBOX")
          .build();

  /**
   * Keeps the plus-mention event sources; only the client id and the People API id differ from
   * BIGTOP_PLUS_MENTION_CONFIG.
   */
  private static final ClientConfigInternal BIGTOP_PLUS_MENTION_EXPERIMENT_CONFIG =
      BIGTOP_PLUS_MENTION_CONFIG.toBuilder()
          .setClientId(ClientId.BIGTOP_PLUS_MENTION_EXPERIMENT)
          .setPeopleApiAutocompleteClientId("POPULOUS_INBOX")
          .build();

  /**
   * Copied from the speed-dial entry, so it inherits the speed-dial event sources along with the
   * BIGTOP base settings.
   */
  private static final ClientConfigInternal BIGTOP_SPEED_DIAL_EXPERIMENT_CONFIG =
      BIGTOP_SPEED_DIAL_CONFIG.toBuilder()
          .setClientId(ClientId.BIGTOP_SPEED_DIAL_EXPERIMENT)
          .setPeopleApiAutocompleteClientId("POPULOUS_INBOX")
          .build();

  /**
   * Copied from BIGTOP_DIRECT_SHARE_CONFIG and therefore, through it, from speed dial and the
   * base; only the client id and People API id change.
   */
  private static final ClientConfigInternal BIGTOP_DIRECT_SHARE_EXPERIMENT_CONFIG =
      BIGTOP_DIRECT_SHARE_CONFIG.toBuilder()
          .setClientId(ClientId.BIGTOP_DIRECT_SHARE_EXPERIMENT)
          .setPeopleApiAutocompleteClientId("POPULOUS_INBOX")
          .build();

  /**
   * Package-visible sample entry and the root of the SAMPLE chain. It reuses the PHOTOS_SENDKIT
   * event sources, sets app type BABEL and turns on thresholding of zero-state suggestions; every
   * SAMPLE variant below inherits that threshold setting.
   */
  static final ClientConfigInternal SAMPLE_CONFIG =
      ClientConfigInternal.builder()
          .applyDefaultConfiguration()
          .setClientId(ClientId.SAMPLE)
          .setPeopleApiAutocompleteClientId("GMAIL_ANDROID")
          .setAffinityType(AffinityType.CONTACTS_PLUS_FREQUENTLY_CONTACTED)
          .setPeopleApiAppType(AppType.BABEL)
          .setSocialAffinityApplication(135)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.PHOTOS_SENDKIT_AUTOCOMPLETE)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.PHOTOS_SENDKIT_SUGGESTIONS)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.PHOTOS_SENDKIT_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.PHOTOS_SENDKIT_SUGGESTIONS_FIELD)
                  .build())
          .setShouldThresholdZeroStateSuggestions(true)
          .build();

  /**
   * Copies SAMPLE_CONFIG, switches to IDENTITY_RANKER and mixes server and device contacts;
   * SAMPLE_COALESCED_AC_CONFIG builds on top of this entry.
   */
  static final ClientConfigInternal SAMPLE_CORANKING_CONFIG =
      SAMPLE_CONFIG.toBuilder()
          .setClientId(ClientId.SAMPLE_CORANKING)
          .setRankerType(RankerType.IDENTITY_RANKER)
          .setShouldMixServerAndDeviceContacts(true)
          .build();

  /**
   * Third link of the chain SAMPLE_CONFIG to SAMPLE_CORANKING_CONFIG to this entry, so it keeps
   * the identity ranker and contact mixing and adds COALESCED grouping for non-empty queries only;
   * grouping for empty queries stays as set by the defaults.
   */
  static final ClientConfigInternal SAMPLE_COALESCED_AC_CONFIG =
      SAMPLE_CORANKING_CONFIG.toBuilder()
          .setClientId(ClientId.SAMPLE_COALESCED_AC)
          .setNonEmptyQueryResultGroupingOption(ResultsGroupingOption.COALESCED)
          .build();

  /**
   * Copied straight from SAMPLE_CONFIG, not from the coranking entry, so it keeps the default
   * ranker and does not mix contacts; its only change besides the id is to stop waiting for the
   * top-N cache to be populated.
   */
  static final ClientConfigInternal SAMPLE_DONT_WAIT_FOR_TOP_N_CACHE_CONFIG =
      SAMPLE_CONFIG.toBuilder()
          .setClientId(ClientId.SAMPLE_DONT_WAIT_FOR_TOP_N_CACHE)
          .setWaitForTopNCacheToBePopulated(false)
          .build();

  /**
   * Base for the DYNAMITE family. Unlike the BIGTOP base it is itself registered in COMMON_CONFIGS
   * under ClientId.DYNAMITE, and the three entries copied from it replace that id. It allows up to
   * 50 results, EMAIL only, returns only server contacts that have a profile id, and uses the
   * home-search event sources.
   */
  private static final ClientConfigInternal DYNAMITE_CONFIG_BASE =
      ClientConfigInternal.builder()
          .applyDefaultConfiguration()
          .setClientId(ClientId.DYNAMITE)
          .setMaxAutocompletions(50)
          .setPeopleApiAutocompleteClientId("DYNAMITE")
          .setAffinityType(AffinityType.DYNAMITE_AFFINITY)
          .setPeopleApiAppType(AppType.UNKNOWN)
          .setRankerType(RankerType.AFFINITY_RANKER)
          .setAutocompletionCategories(ImmutableSet.of(AutocompletionCategory.EMAIL))
          .setReturnContactsWithProfileIdOnly(true)
          .setShouldCreateSeparateInAppNotificationTargetResults(false)
          .setSocialAffinityApplication(534)
          .setReturnServerContactsOnly(true)
          .setEmptyQueryResultGroupingOption(ResultsGroupingOption.FIELD_FLATTENED)
          .setShouldLogActionAfterAutocompleteSessionClosedException(false)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.DYNAMITE_HOME_SEARCH_AUTOCOMPLETE)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.DYNAMITE_HOME_SEARCH_AUTOCOMPLETE)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.DYNAMITE_HOME_SEARCH_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.DYNAMITE_HOME_SEARCH_AUTOCOMPLETE_FIELD)
                  .build())
          .build();

  /**
   * Besides the client id and invite event sources, this is the only DYNAMITE entry that changes
   * the People API autocomplete id, to "DYNAMITE_GROUPS"; the other two keep "DYNAMITE".
   */
  private static final ClientConfigInternal DYNAMITE_INVITE_CONFIG =
      DYNAMITE_CONFIG_BASE.toBuilder()
          .setPeopleApiAutocompleteClientId("DYNAMITE_GROUPS")
          .setClientId(ClientId.DYNAMITE_INVITE)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.DYNAMITE_INVITE_AUTOCOMPLETE)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.DYNAMITE_INVITE_AUTOCOMPLETE)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.DYNAMITE_INVITE_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.DYNAMITE_INVITE_AUTOCOMPLETE_FIELD)
                  .build())
          .build();

  /**
   * Its event sources are identical to those already in DYNAMITE_CONFIG_BASE, so it differs from
   * the base only in its client id.
   */
  private static final ClientConfigInternal DYNAMITE_HOME_CONFIG =
      DYNAMITE_CONFIG_BASE.toBuilder()
          .setClientId(ClientId.DYNAMITE_HOME)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.DYNAMITE_HOME_SEARCH_AUTOCOMPLETE)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.DYNAMITE_HOME_SEARCH_AUTOCOMPLETE)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.DYNAMITE_HOME_SEARCH_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.DYNAMITE_HOME_SEARCH_AUTOCOMPLETE_FIELD)
                  .build())
          .build();

  /**
   * Copies the DYNAMITE base and replaces the client id and the event sources with the compose
   * ones; limits, ranker and filters are inherited.
   */
  private static final ClientConfigInternal DYNAMITE_COMPOSE_CONFIG =
      DYNAMITE_CONFIG_BASE.toBuilder()
          .setClientId(ClientId.DYNAMITE_COMPOSE)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.DYNAMITE_COMPOSE_AUTOCOMPLETE)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.DYNAMITE_COMPOSE_AUTOCOMPLETE)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.DYNAMITE_COMPOSE_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.DYNAMITE_COMPOSE_AUTOCOMPLETE_FIELD)
                  .build())
          .build();

  /**
   * Public entry that is not in COMMON_CONFIGS, so the constructor registers ClientId.PHOTOS only
   * when a caller passes this value in its own set; otherwise lookups for that id return null. It
   * allows three completion categories, orders metadata fields profile-centrically, filters the
   * owner's own fields and sets a dedicated log source.
   */
  public static final ClientConfigInternal PHOTOS_CONFIG_BASE =
      ClientConfigInternal.builder()
          .applyDefaultConfiguration()
          .setClientId(ClientId.PHOTOS)
          .setPeopleApiAutocompleteClientId("PHOTOS")
          .setAffinityType(AffinityType.PHOTOS_PEOPLE_TO_SHARE_WITH_SUGGESTIONS)
          .setMergedPersonSourceOptionsAffinityTypes(
              ImmutableSet.of(
                  MergedPersonSourceOptionsAffinityType.PHOTOS_FIELDS_TO_SHARE_WITH_SUGGESTIONS))
          .setAutocompletionCategories(
              ImmutableSet.of(
                  AutocompletionCategory.EMAIL,
                  AutocompletionCategory.PHONE_NUMBER,
                  AutocompletionCategory.IN_APP_NOTIFICATION_TARGET))
          .setPeopleApiAppType(AppType.PHOTOS)
          .setSocialAffinityApplication(165)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.PHOTOS_SENDKIT_AUTOCOMPLETE)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.PHOTOS_SENDKIT_SUGGESTIONS)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.PHOTOS_SENDKIT_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.PHOTOS_SENDKIT_SUGGESTIONS_FIELD)
                  .build())
          .setClearcutLogSource(LogSource.SOCIAL_AFFINITY_PHOTOS)
          .setShouldLogActionAfterAutocompleteSessionClosedException(true)
          .setMetadataFieldOrderingConvention(MetadataFieldOrderingConvention.PROFILE_CENTRIC)
          .setShouldFilterOwnerFields(true)
          .build();

  /**
   * Public entry registered through COMMON_CONFIGS. It completes phone numbers only, uses family
   * affinity for both ranking and merged-person options, and refreshes its cache hourly (3,600,000
   * ms); it shares the People API id, affinity type and application number with UNICORN_CONFIG.
   */
  public static final ClientConfigInternal FAMILYLINK_CONTACTS_CONFIG =
      ClientConfigInternal.builder()
          .applyDefaultConfiguration()
          .setClientId(ClientId.FAMILYLINK_CONTACTS)
          .setPeopleApiAutocompleteClientId("FAMILIES")
          .setAffinityType(AffinityType.FAMILY_AFFINITY)
          .setMergedPersonSourceOptionsAffinityTypes(
              ImmutableSet.of(MergedPersonSourceOptionsAffinityType.FAMILY_AFFINITY))
          .setAutocompletionCategories(ImmutableSet.of(AutocompletionCategory.PHONE_NUMBER))
          .setPeopleApiAppType(AppType.PHOTOS)
          .setSocialAffinityApplication(177)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.FAMILY_LINK_CONTACTS_SENDKIT_AUTOCOMPLETE)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.FAMILY_LINK_CONTACTS_SENDKIT_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.FAMILY_LINK_CONTACTS_SENDKIT_SUGGESTIONS)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.FAMILY_LINK_CONTACTS_SENDKIT_SUGGESTIONS_FIELD)
                  .build())
          .setCacheRefreshWindowMs(ONE_HOUR_MS)
          .setCacheInvalidateTimeMs(-1)
          .setShouldLogActionAfterAutocompleteSessionClosedException(true)
          .build();

  /**
   * Same family settings and hourly refresh window as FAMILYLINK_CONTACTS_CONFIG, but completes
   * email addresses instead of phone numbers and reports its own event sources.
   */
  public static final ClientConfigInternal UNICORN_CONFIG =
      ClientConfigInternal.builder()
          .applyDefaultConfiguration()
          .setClientId(ClientId.UNICORN)
          .setPeopleApiAutocompleteClientId("FAMILIES")
          .setAffinityType(AffinityType.FAMILY_AFFINITY)
          .setMergedPersonSourceOptionsAffinityTypes(
              ImmutableSet.of(MergedPersonSourceOptionsAffinityType.FAMILY_AFFINITY))
          .setAutocompletionCategories(ImmutableSet.of(AutocompletionCategory.EMAIL))
          .setPeopleApiAppType(AppType.PHOTOS)
          .setSocialAffinityApplication(177)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.UNICORN_SENDKIT_AUTOCOMPLETE)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.UNICORN_SENDKIT_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.UNICORN_SENDKIT_SUGGESTIONS)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.UNICORN_SENDKIT_SUGGESTIONS_FIELD)
                  .build())
          .setCacheRefreshWindowMs(ONE_HOUR_MS)
          .setCacheInvalidateTimeMs(-1)
          .setShouldLogActionAfterAutocompleteSessionClosedException(true)
          .build();

  /**
   * Caps results at 5, the lowest limit in this file, completes email only with affinity ranking,
   * and refreshes its cache once a day (86,400,000 ms); the same event source is used for both
   * autocomplete and suggestions.
   */
  public static final ClientConfigInternal DRIVE_SHARE_CONFIG =
      ClientConfigInternal.builder()
          .applyDefaultConfiguration()
          .setClientId(ClientId.DRIVE_SHARE)
          .setPeopleApiAutocompleteClientId("DRIVE_SHARE")
          .setMaxAutocompletions(5)
          .setAffinityType(AffinityType.DRIVE_AUTOCOMPLETE)
          .setMergedPersonSourceOptionsAffinityTypes(ImmutableSet.of())
          .setPeopleApiAppType(AppType.UNKNOWN)
          .setRankerType(RankerType.AFFINITY_RANKER)
          .setReturnServerContactsOnly(false)
          .setEmptyQueryResultGroupingOption(ResultsGroupingOption.FIELD_FLATTENED)
          .setAutocompletionCategories(ImmutableSet.of(AutocompletionCategory.EMAIL))
          .setShouldCreateSeparateInAppNotificationTargetResults(false)
          .setSocialAffinityApplication(152)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.DRIVE_SHARE_AUTOCOMPLETE_PERSON)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.DRIVE_SHARE_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.DRIVE_SHARE_AUTOCOMPLETE_PERSON)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.DRIVE_SHARE_AUTOCOMPLETE_FIELD)
                  .build())
          .setShouldLogActionAfterAutocompleteSessionClosedException(true)
          .setCacheRefreshWindowMs(ONE_DAY_MS)
          .setCacheInvalidateTimeMs(-1)
          .build();

  /**
   * Public base under ClientId.WALLET_REQUEST that is not in COMMON_CONFIGS, so it is registered
   * only if a caller supplies it or a config sharing its id. It allows 10 email completions with
   * affinity ranking and flattened grouping for empty queries.
   */
  public static final ClientConfigInternal WALLET_CONFIG_BASE =
      ClientConfigInternal.builder()
          .applyDefaultConfiguration()
          .setClientId(ClientId.WALLET_REQUEST)
          .setMaxAutocompletions(10)
          .setPeopleApiAutocompleteClientId("WALLET")
          .setAffinityType(AffinityType.WALLET_PEOPLE_TO_PAY_SUGGESTIONS)
          .setPeopleApiAppType(AppType.UNKNOWN)
          .setRankerType(RankerType.AFFINITY_RANKER)
          .setAutocompletionCategories(ImmutableSet.of(AutocompletionCategory.EMAIL))
          .setShouldCreateSeparateInAppNotificationTargetResults(false)
          .setSocialAffinityApplication(126)
          .setReturnServerContactsOnly(false)
          .setEmptyQueryResultGroupingOption(ResultsGroupingOption.FIELD_FLATTENED)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.WALLET_REQUEST_AUTOCOMPLETE_PERSON)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.WALLET_REQUEST_SUGGESTIONS_PERSON)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.WALLET_REQUEST_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.WALLET_REQUEST_SUGGESTIONS_FIELD)
                  .build())
          .build();

  /**
   * Public and registered through COMMON_CONFIGS. It completes emails and in-app notification
   * targets, and shares the profile-centric ordering and owner-field filtering used by
   * PHOTOS_CONFIG_BASE.
   */
  public static final ClientConfigInternal SPACES_CONFIG =
      ClientConfigInternal.builder()
          .applyDefaultConfiguration()
          .setClientId(ClientId.SPACES)
          .setPeopleApiAutocompleteClientId("SPACES")
          .setAffinityType(AffinityType.SPACES_APP_PEOPLE_AFFINITY)
          .setMergedPersonSourceOptionsAffinityTypes(
              ImmutableSet.of(MergedPersonSourceOptionsAffinityType.SPACES_APP_PEOPLE_AFFINITY))
          .setAutocompletionCategories(
              ImmutableSet.of(
                  AutocompletionCategory.EMAIL, AutocompletionCategory.IN_APP_NOTIFICATION_TARGET))
          .setPeopleApiAppType(AppType.SPACES)
          .setSocialAffinityApplication(501)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.SPACES_AUTOCOMPLETE_PERSON)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.SPACES_SUGGESTIONS_PERSON)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.SPACES_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.SPACES_SUGGESTIONS_FIELD)
                  .build())
          .setShouldLogActionAfterAutocompleteSessionClosedException(true)
          .setMetadataFieldOrderingConvention(MetadataFieldOrderingConvention.PROFILE_CENTRIC)
          .setShouldFilterOwnerFields(true)
          .build();

  /**
   * Allows the widest category set here, four categories including PROFILE_ID, but returns only
   * contacts with a profile id. Its affinity type is set as the last builder step, after the
   * defaults have been applied.
   */
  private static final ClientConfigInternal EVENTS_CONFIG =
      ClientConfigInternal.builder()
          .applyDefaultConfiguration()
          .setClientId(ClientId.EVENTS)
          .setPeopleApiAutocompleteClientId("EVENTS")
          .setPeopleApiAppType(AppType.WHOS_DOWN)
          .setRankerType(RankerType.AFFINITY_RANKER)
          .setSocialAffinityApplication(549)
          .setAutocompletionCategories(
              ImmutableSet.of(
                  AutocompletionCategory.EMAIL,
                  AutocompletionCategory.PROFILE_ID,
                  AutocompletionCategory.PHONE_NUMBER,
                  AutocompletionCategory.IN_APP_NOTIFICATION_TARGET))
          .setReturnContactsWithProfileIdOnly(true)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.EVENTS_AUTOCOMPLETE_PERSON)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.EVENTS_SUGGESTIONS_PERSON)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.EVENTS_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.EVENTS_SUGGESTIONS_FIELD)
                  .build())
          .setAffinityType(AffinityType.SOCIAL_EVENTS_AFFINITY)
          .build();

  /**
   * The 24 entries every ClientConfigs instance registers; BIGTOP_BASE_CONFIG, PHOTOS_CONFIG_BASE
   * and WALLET_CONFIG_BASE are left out. Each listed entry carries a distinct ClientId, so a
   * constructor given an empty set succeeds. The field must stay below every entry it names: a
   * static final field read before its initialiser runs is still null.
   */
  private static final HashSet<ClientConfigInternal> COMMON_CONFIGS =
      Sets.newHashSet(
          BIGTOP_AUTOCOMPLETE_CONFIG,
          BIGTOP_CLUSTER_FILTER_CONFIG,
          BIGTOP_DIRECT_SHARE_CONFIG,
          BIGTOP_PLUS_MENTION_CONFIG,
          BIGTOP_SPEED_DIAL_CONFIG,
          BIGTOP_AUTOCOMPLETE_EXPERIMENT_CONFIG,
          BIGTOP_CLUSTER_FILTER_EXPERIMENT_CONFIG,
          BIGTOP_DIRECT_SHARE_EXPERIMENT_CONFIG,
          BIGTOP_PLUS_MENTION_EXPERIMENT_CONFIG,
          BIGTOP_SPEED_DIAL_EXPERIMENT_CONFIG,
          DRIVE_SHARE_CONFIG,
          DYNAMITE_COMPOSE_CONFIG,
          DYNAMITE_CONFIG_BASE,
          DYNAMITE_HOME_CONFIG,
          DYNAMITE_INVITE_CONFIG,
          EVENTS_CONFIG,
          FAMILYLINK_CONTACTS_CONFIG,
          PEOPLE_PLAYGROUND_CONFIG,
          SAMPLE_CONFIG,
          SAMPLE_CORANKING_CONFIG,
          SAMPLE_COALESCED_AC_CONFIG,
          SAMPLE_DONT_WAIT_FOR_TOP_N_CACHE_CONFIG,
          SPACES_CONFIG,
          UNICORN_CONFIG);

  /**
   * Client id to config index, filled only by the constructor and read only by
   * getClientConfigInternal.
   */
  private Map<ClientId, ClientConfigInternal> clientConfigMap;

  /**
   * Combines the given configs with the common ones; each client id may appear only once.
   */
  ClientConfigs(HashSet<ClientConfigInternal> configs) {
    // Sets.union drops elements that are equal, so a caller config equal to a common one is kept
    // once, while a different config with an id already in use reaches the duplicate check below.
    // immutableCopy snapshots the union, so the loop no longer depends on the caller's set.
    ImmutableSet<ClientConfigInternal> allConfigs =
        Sets.union(configs, COMMON_CONFIGS).immutableCopy();
    clientConfigMap = new HashMap<>();

    // Each config is inserted under its client id. For example, a caller config for
    // ClientId.SPACES with a different result limit is a second element with an already-seen id
    // and stops construction.
    for (ClientConfigInternal clientConfigInternal : allConfigs) {
      // Throws IllegalStateException naming the repeated id. This leaves the object unusable
      // rather than letting a later config silently overwrite an earlier one.
      Preconditions.checkState(
          !clientConfigMap.containsKey(clientConfigInternal.getClientId()),
          "Duplicated configs for client Id: " + clientConfigInternal.getClientId());
      // The check above guarantees this put never replaces an existing entry, so each id maps to
      // exactly one config.
      clientConfigMap.put(clientConfigInternal.getClientId(), clientConfigInternal);
    }
  }

  /**
   * Get the stored configuration for the given clientConfig
   * @return The stored {@link ClientConfigInternal} object of the client, or null if the client is
   *   not registered
   */
  public ClientConfigInternal getClientConfigInternal(ClientConfig clientConfig) {
    // Looks up by the public clientId field of the request, so a null clientConfig throws
    // NullPointerException. An id registered neither by COMMON_CONFIGS nor by the constructor
    // argument, such as ClientId.PHOTOS by default, yields null, and callers must handle that
    // case.
    return clientConfigMap.containsKey(clientConfig.clientId)
        ? clientConfigMap.get(clientConfig.clientId)
        : null;
  }
}
