package com.google.social.graph.autocomplete.client.suggestions.common;

/**
 * Different types of features that could be used in the ranking model.
 */
public enum RankingFeatureType {
  UNKNOWN(0),
  TIMES_CONTACTED(1),
  SECONDS_SINCE_LAST_TIME_CONTACTED(2),
  // The current logged in account is a secondary Google account and not the primary Google account
  IS_SECONDARY_GOOGLE_ACCOUNT(3);

  /**
   * The numeric code is explicit and independent of declaration order. It only shares its name
   * with Enum.ordinal().
   */
  private final int ordinal;

  private RankingFeatureType(int ordinal) {
    this.ordinal = ordinal;
  }

  public static RankingFeatureType toEnum(int ordinal) {
    for (RankingFeatureType current : values()) {
      if (current.ordinal == ordinal) {
        return current;
      }
    }

    // Unmatched codes map to UNKNOWN rather than throwing.
    return UNKNOWN;
  }
}
