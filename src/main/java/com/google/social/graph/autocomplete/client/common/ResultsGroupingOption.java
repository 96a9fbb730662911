package com.google.social.graph.autocomplete.client.common;

/**
 * Grouping option for returned suggestions.
 */
public enum ResultsGroupingOption {
  /**
   * Results are 1-1.
   */
  NONE,

  /**
   * Results are fields.
   */
  FIELD_FLATTENED,

  /**
   * Results are coalesced.
   */
  COALESCED
}
