/*
 * Builds one Logger at construction from the given SocialAffinityLogger and a new EventFilter, and
 * getLogger always returns that same instance.
 */
package com.google.social.graph.autocomplete.client.logging;

/** Provides the Logger. */
public class AndroidLoggerModule {

  private final Logger logger;

  public AndroidLoggerModule(SocialAffinityLogger eventLogger) {
    this.logger = new Logger(eventLogger, new EventFilter());
  }

  public Logger getLogger() {
    return logger;
  }
}
