/*
 * Passes each non-null event through an EventFilter and forwards the result to a
 * SocialAffinityLogger.
 */
package com.google.social.graph.autocomplete.client.logging;

import com.google.common.base.Preconditions;

/**
 * Filters {@link LogEvent} instances and sends remaining ones to {@link SocialAffinityLogger}.
 */
public class Logger {

  private final SocialAffinityLogger socialAffinityLogger;
  private final EventFilter eventFilter;

  public Logger(SocialAffinityLogger socialAffinityLogger, EventFilter eventFilter) {
    this.socialAffinityLogger = socialAffinityLogger;
    this.eventFilter = eventFilter;
  }

  public void logEvent(LogEvent logEvent) {
    Preconditions.checkNotNull(logEvent, "event parameter cannot be null");
    // The event returned by the filter, not the original, is what gets logged, and a null return
    // means the event is dropped silently.
    LogEvent filtered = eventFilter.filter(logEvent);
    if (filtered != null) {
      socialAffinityLogger.logEvent(filtered);
    }
  }
}
