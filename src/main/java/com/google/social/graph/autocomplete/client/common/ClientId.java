/*
 * Enumerates autocomplete client identifiers, each built with an immutable set of the platforms it
 * may run on. The sample constants copy every value of Platform, so any platform added to that
 * enum is included for them automatically. The product clients list explicit subsets of
 * ANDROID_LIB, GWT and J2CL instead. Each constant's set is fixed when the enum is initialized and
 * held in one final field.
 */
package com.google.social.graph.autocomplete.client.common;

import com.google.common.collect.ImmutableSet;

/** Autocomplete client IDs, each with the platforms it supports. */
public enum ClientId {

  /*
   * Debug and sample clients
   */

  SAMPLE(ImmutableSet.copyOf(Platform.values())),

  /**
   * Like SAMPLE, this copies Platform.values() during class initialization, so it covers whatever
   * platforms exist at that time.
   */
  SAMPLE_CORANKING(ImmutableSet.copyOf(Platform.values())),

  SAMPLE_COALESCED_AC(ImmutableSet.copyOf(Platform.values())),

  SAMPLE_DONT_WAIT_FOR_TOP_N_CACHE(ImmutableSet.copyOf(Platform.values())),

  /*
   * Internal product-specific clients
   */

  EXPO_EDITING(ImmutableSet.of(Platform.GWT)),

  EXPO_SHARING(ImmutableSet.of(Platform.GWT)),

  /**
   * Supported on all three listed platforms; many entries below repeat this same trio, and each
   * builds its own set.
   */
  PHOTOS(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),

  PHOTOS_ASSISTANT(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),

  BIGTOP_AUTOCOMPLETE(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),
  BIGTOP_CLUSTER_FILTER(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),
  BIGTOP_PLUS_MENTION(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),
  BIGTOP_SPEED_DIAL(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),
  BIGTOP_DIRECT_SHARE(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),

  DYNAMITE(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),
  DYNAMITE_HOME(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),
  DYNAMITE_COMPOSE(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),
  DYNAMITE_INVITE(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),

  FAMILYLINK_CONTACTS(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),

  UNICORN(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),

  DRIVE_SHARE(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),

  /**
   * Web only: GWT and J2CL, with no Android library support.
   */
  EVENTS(ImmutableSet.of(Platform.GWT, Platform.J2CL)),

  /**
   * Android library only; this client is not offered on the web platforms.
   */
  ANDROID_CONTACTS(ImmutableSet.of(Platform.ANDROID_LIB)),

  WALLET_REQUEST(ImmutableSet.of(Platform.ANDROID_LIB)),
  WALLET_SEND(ImmutableSet.of(Platform.ANDROID_LIB)),

  EMERGENCY_ASSIST(ImmutableSet.of(Platform.ANDROID_LIB)),

  /*
   * Experiment variants of clients
   */
  BIGTOP_AUTOCOMPLETE_EXPERIMENT(
      ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),
  /**
   * Each experiment variant carries the same platform set as its base BIGTOP client listed above.
   */
  BIGTOP_CLUSTER_FILTER_EXPERIMENT(
      ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),
  BIGTOP_PLUS_MENTION_EXPERIMENT(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),
  BIGTOP_SPEED_DIAL_EXPERIMENT(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),
  BIGTOP_DIRECT_SHARE_EXPERIMENT(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),

  SPACES(ImmutableSet.of(Platform.ANDROID_LIB)),

  PHOTOS_WITH_NON_PUBLIC_PROFILES_CONFIG(ImmutableSet.of(Platform.ANDROID_LIB)),

  HOMEROOM_INVITE(ImmutableSet.of(Platform.GWT, Platform.J2CL)),

  PEOPLE_PLAYGROUND(ImmutableSet.of(Platform.ANDROID_LIB, Platform.GWT, Platform.J2CL)),
  /**
   * The lone semicolon ends the constant list, so new constants can be added above it with a
   * trailing comma.
   */
  ;

  /**
   * Immutable, so a constant's platforms cannot change after enum initialization.
   */
  private final ImmutableSet<Platform> supportedPlatforms;

  /**
   * Runs once per constant while the enum class is initialized; enum constructors are private
   * regardless of the modifier.
   */
  private ClientId(ImmutableSet<Platform> supportedPlatforms) {
    this.supportedPlatforms = supportedPlatforms;
  }
}
