package com.google.social.graph.autocomplete.client.common;

/** Enum for the different logging sources used in the Affinity code. */
public enum LogSource {
  /**
   * The values are explicit, so reordering constants does not change them.
   */
  SOCIAL_AFFINITY(/*value=*/ 41),
  SOCIAL_AFFINITY_PHOTOS(/*value=*/ 465);

  private final int value;

  private LogSource(int value) {
    this.value = value;
  }
}
