/*
 * Pairs a placeholder flag with DynamiteExtendedData, and the static create factory is the only
 * way to obtain an instance.
 */
package com.google.social.graph.autocomplete.client.common;

/** Extended data coming from Dynamite. */
public abstract class PersonExtendedData {
  public static PersonExtendedData create(
      boolean tlsPlaceholderCheck, DynamiteExtendedData dynamiteExtendedData) {
    return new AutoValue_PersonExtendedData(tlsPlaceholderCheck, dynamiteExtendedData);
  }

  public abstract boolean getTlsIsPlaceholder();

  public abstract DynamiteExtendedData getDynamiteExtendedData();
}
