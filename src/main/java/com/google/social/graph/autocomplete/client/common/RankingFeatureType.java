package com.google.social.graph.autocomplete.client.common;

/**
 * Enum type of the different features in a user's ranking model.
 */
public enum RankingFeatureType {

  UNKNOWN,
  TIMES_CONTACTED,
  MILLIS_SINCE_LAST_TIME_CONTACTED,
  IS_SECONDARY_GOOGLE_ACCOUNT

}
