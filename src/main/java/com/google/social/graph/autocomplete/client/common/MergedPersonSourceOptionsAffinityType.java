/*
 * Lists the affinity types a merged person source option can name, each paired with a fixed
 * integer code that getPeopleApiOrdinal returns. The codes are sparse (0, 8, 12, 22, 24, 27, 28),
 * so a constant's Java ordinal() differs from its code and cannot stand in for it.
 */
package com.google.social.graph.autocomplete.client.common;

public enum MergedPersonSourceOptionsAffinityType {
  AFFINITY_TYPE_UNKNOWN(0, "AFFINITY_TYPE_UNKNOWN"),
  FIELD_AUTOCOMPLETE_SOCIAL(8, "FIELD_AUTOCOMPLETE_SOCIAL"),
  PHOTOS_FIELDS_TO_SHARE_WITH_SUGGESTIONS(12, "PHOTOS_FIELDS_TO_SHARE_WITH_SUGGESTIONS"),
  POMEROY_AFFINITY(22, "POMEROY_AFFINITY"),
  SPACES_APP_PEOPLE_AFFINITY(24, "SPACES_APP_PEOPLE_AFFINITY"),
  PEOPLE_PLAYGROUND_AFFINITY(27, "PEOPLE_PLAYGROUND_AFFINITY"),
  FAMILY_AFFINITY(28, "FAMILY_AFFINITY");

  private final int peopleApiOrdinal;
  private final String peopleApiName;

  private MergedPersonSourceOptionsAffinityType(int peopleApiOrdinal, String peopleApiName) {
    this.peopleApiOrdinal = peopleApiOrdinal;
    this.peopleApiName = peopleApiName;
  }

  public int getPeopleApiOrdinal() {
    return peopleApiOrdinal;
  }
}
