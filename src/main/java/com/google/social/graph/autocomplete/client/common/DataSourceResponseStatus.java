package com.google.social.graph.autocomplete.client.common;

/**
 * Describes status of a data source request. Does -not- describe the status of the request
 * generally, including post processing.
 */
public enum DataSourceResponseStatus {
  /**
   * Each string repeats the constant's name. NONE and SUCCESS are the only values without the
   * FAILED_ prefix.
   */
  NONE("NONE"),
  SUCCESS("SUCCESS"),
  FAILED_UNKNOWN("FAILED_UNKNOWN"),
  FAILED_ACCOUNT_NOT_LOGGED_IN("FAILED_ACCOUNT_NOT_LOGGED_IN"),
  FAILED_CORRUPT_CACHE("FAILED_CORRUPT_CACHE"),
  FAILED_DATA_FRESH("FAILED_DATA_FRESH"),
  FAILED_NETWORK("FAILED_NETWORK"),
  FAILED_PEOPLE_API_RESPONSE_EMPTY("FAILED_PEOPLE_API_RESPONSE_EMPTY"),
  FAILED_PEOPLE_API_INVALID_ARGUMENT("FAILED_PEOPLE_API_INVALID_ARGUMENT");

  private final String name;

  DataSourceResponseStatus(String name) {
    this.name = name;
  }
}
