/*
 * Builds the fixed set of per-client autocomplete configurations used on Android and hands them to
 * a new ClientConfigs. Each configuration is a static constant built once when the class loads.
 * Some copy a shared base (PHOTOS_CONFIG_BASE, WALLET_CONFIG_BASE or PHOTOS_CONFIG itself) through
 * toBuilder and override a few fields; others start from applyDefaultConfiguration.
 * PHOTOS_WITH_NON_PUBLIC_PROFILES_CONFIG reads PHOTOS_CONFIG during static initialization, so it
 * has to stay declared after it, and create only gathers the finished constants.
 */
package com.google.social.graph.autocomplete.client.common;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.concurrent.TimeUnit;

/**
 * Factory that creates a ClientConfigs object filled with per-service
 * configurations for use by the autocomplete library on Android platforms.
 */
public final class AndroidLibClientConfigsFactory {

  // Cache invalidation time used by the Photos configs.
  static final long TWO_WEEK_MS = TimeUnit.DAYS.toMillis(14);

  /**
   * Built from PHOTOS_CONFIG_BASE without setting a client id, so it keeps the base's id. It
   * switches to the identity ranker, mixes server and device contacts, and invalidates cached data
   * after TWO_WEEK_MS, which is 14 × 24 × 3600 × 1000 = 1,209,600,000 ms.
   */
  private static final ClientConfigInternal PHOTOS_CONFIG =
      ClientConfigs.PHOTOS_CONFIG_BASE
          .toBuilder()
          .setRankerType(RankerType.IDENTITY_RANKER)
          .setShouldMixServerAndDeviceContacts(true)
          .setCacheInvalidateTimeMs(TWO_WEEK_MS)
          .build();

  /**
   * Copies PHOTOS_CONFIG, so it inherits the identity ranker, contact mixing and two-week cache
   * window, and later edits to PHOTOS_CONFIG carry over here; only the client id and the
   * non-public-profiles flag differ.
   */
  private static final ClientConfigInternal PHOTOS_WITH_NON_PUBLIC_PROFILES_CONFIG =
      PHOTOS_CONFIG
          .toBuilder()
          .setClientId(ClientId.PHOTOS_WITH_NON_PUBLIC_PROFILES_CONFIG)
          .setIncludeNonPublicProfiles(true)
          .build();

  /**
   * Starts from PHOTOS_CONFIG_BASE rather than PHOTOS_CONFIG, so the ranker, mixing and cache
   * settings are repeated here rather than inherited, and edits to PHOTOS_CONFIG do not reach this
   * config. The event-source group names one source for each pairing of autocomplete or suggestion
   * with person or field.
   */
  private static final ClientConfigInternal PHOTOS_ASSISTANT_CONFIG =
      ClientConfigs.PHOTOS_CONFIG_BASE
          .toBuilder()
          .setClientId(ClientId.PHOTOS_ASSISTANT)
          .setRankerType(RankerType.IDENTITY_RANKER)
          .setShouldMixServerAndDeviceContacts(true)
          .setCacheInvalidateTimeMs(TWO_WEEK_MS)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.PHOTOS_ASSISTANT_SENDKIT_AUTOCOMPLETE_PERSON)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.PHOTOS_ASSISTANT_SENDKIT_SUGGESTIONS_PERSON)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.PHOTOS_ASSISTANT_SENDKIT_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.PHOTOS_ASSISTANT_SENDKIT_SUGGESTIONS_FIELD)
                  .build())
          .build();

  /**
   * Built from defaults rather than a shared base: capped at 10 autocompletions, ranked by
   * affinity, grouped COALESCED for empty and non-empty queries alike, and not waiting for
   * outbound network calls. applyDefaultConfiguration runs first, so each explicit setter after it
   * is the last write for its field.
   */
  private static final ClientConfigInternal ANDROID_CONTACTS_CONFIG =
      ClientConfigInternal.builder()
          .applyDefaultConfiguration()
          .setClientId(ClientId.ANDROID_CONTACTS)
          .setMaxAutocompletions(10)
          .setWaitForOutboundNetworkCalls(false)
          .setRankerType(RankerType.AFFINITY_RANKER)
          .setEmptyQueryResultGroupingOption(ResultsGroupingOption.COALESCED)
          .setNonEmptyQueryResultGroupingOption(ResultsGroupingOption.COALESCED)
          .setPeopleApiAutocompleteClientId("")
          .setAffinityType(AffinityType.AFFINITY_TYPE_UNKNOWN)
          .setPeopleApiAppType(InAppNotificationTarget.AppType.UNKNOWN)
          .setSocialAffinityApplication(0)
          .build();

  /**
   * Keeps everything from WALLET_CONFIG_BASE, including its autocompletion categories, and changes
   * only the client id and the four social-affinity event sources.
   */
  private static final ClientConfigInternal WALLET_REQUEST_CONFIG =
      ClientConfigs.WALLET_CONFIG_BASE
          .toBuilder()
          .setClientId(ClientId.WALLET_REQUEST)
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
   * Same base as WALLET_REQUEST_CONFIG, but narrows the autocompletion categories to email and
   * phone number, besides setting its own client id and event sources.
   */
  private static final ClientConfigInternal WALLET_SEND_CONFIG =
      ClientConfigs.WALLET_CONFIG_BASE
          .toBuilder()
          .setClientId(ClientId.WALLET_SEND)
          .setAutocompletionCategories(
              ImmutableSet.of(
                  ClientConfigInternal.AutocompletionCategory.EMAIL,
                  ClientConfigInternal.AutocompletionCategory.PHONE_NUMBER))
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.WALLET_SEND_AUTOCOMPLETE_PERSON)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.WALLET_SEND_SUGGESTIONS_PERSON)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.WALLET_SEND_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.WALLET_SEND_SUGGESTIONS_FIELD)
                  .build())
          .build();

  /**
   * Built from defaults: up to 50 autocompletions, email and phone-number categories, the identity
   * ranker, mixed server and device contacts, owner fields filtered, and an explicitly empty set
   * of merged-person-source affinity types.
   */
  private static final ClientConfigInternal EMERGENCY_ASSIST_CONFIG =
      ClientConfigInternal.builder()
          .applyDefaultConfiguration()
          .setAffinityType(AffinityType.POMEROY_AFFINITY)
          .setAutocompletionCategories(
              ImmutableSet.of(
                  ClientConfigInternal.AutocompletionCategory.EMAIL,
                  ClientConfigInternal.AutocompletionCategory.PHONE_NUMBER))
          .setClientId(ClientId.EMERGENCY_ASSIST)
          .setMaxAutocompletions(50)
          .setMergedPersonSourceOptionsAffinityTypes(ImmutableSet.of())
          .setPeopleApiAppType(InAppNotificationTarget.AppType.UNKNOWN)
          .setPeopleApiAutocompleteClientId("EMERGENCY_ASSIST")
          .setRankerType(RankerType.IDENTITY_RANKER)
          .setShouldFilterOwnerFields(true)
          .setShouldLogActionAfterAutocompleteSessionClosedException(true)
          .setShouldMixServerAndDeviceContacts(true)
          .setSocialAffinityAllEventSource(
              SocialAffinityAllEventSource.builder()
                  .setSocialAffinityAutocompletePersonEventSource(
                      SocialAffinityEventSource.POMEROY_AUTOCOMPLETE_PERSON)
                  .setSocialAffinitySuggestionPersonEventSource(
                      SocialAffinityEventSource.POMEROY_SUGGESTIONS_PERSON)
                  .setSocialAffinityAutocompleteFieldEventSource(
                      SocialAffinityEventSource.POMEROY_AUTOCOMPLETE_FIELD)
                  .setSocialAffinitySuggestionFieldEventSource(
                      SocialAffinityEventSource.POMEROY_SUGGESTIONS_FIELD)
                  .build())
          .setSocialAffinityApplication(550)
          .build();

  /**
   * Returns a fresh ClientConfigs on each call, but every call shares the same seven static config
   * instances. They go into a hash set, so no order is kept and any two that compare equal would
   * be stored once.
   */
  public static ClientConfigs create() {
    return new ClientConfigs(
        Sets.newHashSet(
            PHOTOS_ASSISTANT_CONFIG,
            PHOTOS_CONFIG,
            PHOTOS_WITH_NON_PUBLIC_PROFILES_CONFIG,
            ANDROID_CONTACTS_CONFIG,
            WALLET_REQUEST_CONFIG,
            WALLET_SEND_CONFIG,
            EMERGENCY_ASSIST_CONFIG));
  }
}
