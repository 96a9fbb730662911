/*
 * Lists the autocomplete event kinds, each constructed with a numeric code kept in value.
 */
package com.google.social.graph.autocomplete.client.logging;

/** Types of autocomplete events. */
public enum EventType {
  UNKNOWN(0),
  SHOW(1),
  CLICK(2),
  SUBMIT(8),
  DISMISS(7),
  SAVE_DRAFT(9);

  private final int value;

  private EventType(int value) {
    this.value = value;
  }
}
