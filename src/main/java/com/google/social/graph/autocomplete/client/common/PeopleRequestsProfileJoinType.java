/*
 * Lists the profile join types, each with a fixed integer code; PHONE_JOIN has code 1, while its
 * ordinal() is 0.
 */
package com.google.social.graph.autocomplete.client.common;

public enum PeopleRequestsProfileJoinType {
  PHONE_JOIN(1, "PHONE_JOIN");

  private final int peopleApiOrdinal;
  private final String peopleApiName;

  private PeopleRequestsProfileJoinType(int peopleApiOrdinal, String peopleApiName) {
    this.peopleApiOrdinal = peopleApiOrdinal;
    this.peopleApiName = peopleApiName;
  }
}
