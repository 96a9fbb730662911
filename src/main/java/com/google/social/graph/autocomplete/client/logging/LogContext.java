/*
 * Holds the context attached to logged events: the account, client version, application, and four
 * event-source ordinals. The static create method is the only factory, and it copies each value
 * from a client config so that events share one fixed snapshot.
 */
package com.google.social.graph.autocomplete.client.logging;

import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.ClientVersion;

/** Contextual information used in logging an event. */
public abstract class LogContext {
  abstract String account();

  abstract ClientVersion getClientVersion();

  abstract int getApplication();

  abstract int getSuggestionPersonEventSource();

  abstract int getSuggestionFieldEventSource();

  abstract int getAutocompletePersonEventSource();

  abstract int getAutocompleteFieldEventSource();

  /**
   * Each of the four event-source ordinals is read the same way: take one sub-source of the
   * config's all-event-source and keep its social-discovery ordinal as an int. The application
   * value is passed through as returned by the config.
   */
  public static LogContext create(
      String account, ClientConfigInternal config, ClientVersion clientVersion) {
    return new AutoValue_LogContext(
        account,
        config.getSocialAffinityApplication(),
        config
            .getSocialAffinityAllEventSource()
            .getSocialAffinitySuggestionPersonEventSource()
            .getSocialDiscoveryOrdinal(),
        config
            .getSocialAffinityAllEventSource()
            .getSocialAffinitySuggestionFieldEventSource()
            .getSocialDiscoveryOrdinal(),
        config
            .getSocialAffinityAllEventSource()
            .getSocialAffinityAutocompletePersonEventSource()
            .getSocialDiscoveryOrdinal(),
        config
            .getSocialAffinityAllEventSource()
            .getSocialAffinityAutocompleteFieldEventSource()
            .getSocialDiscoveryOrdinal(),
        clientVersion);
  }
}
