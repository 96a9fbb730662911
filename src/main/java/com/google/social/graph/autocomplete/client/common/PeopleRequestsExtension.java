/*
 * Names the request extensions a config can carry; the single constant has its own fixed code,
 * which getPeopleApiOrdinal returns in place of ordinal().
 */
package com.google.social.graph.autocomplete.client.common;

public enum PeopleRequestsExtension {
  TLS_FILL_FIELD(15, "TLS_FILL_FIELD");

  private final int peopleApiOrdinal;
  private final String peopleApiName;

  private PeopleRequestsExtension(int peopleApiOrdinal, String peopleApiName) {
    this.peopleApiOrdinal = peopleApiOrdinal;
    this.peopleApiName = peopleApiName;
  }

  public int getPeopleApiOrdinal() {
    return peopleApiOrdinal;
  }
}
