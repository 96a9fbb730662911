/*
 * Abstract sink that Logger hands each event its filter lets through.
 */
package com.google.social.graph.autocomplete.client.logging;

/**
 * Platform-specific logging implementations.
 */
public abstract class SocialAffinityLogger {
  protected SocialAffinityLogger() {}

  public abstract void logEvent(LogEvent event);
}
