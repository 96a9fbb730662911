package com.google.social.graph.autocomplete.client.common;

/**
 * The affinity a client ranks people by. Each constant carries its People API ordinal; the names
 * it shares with {@link MergedPersonSourceOptionsAffinityType} carry the same number there. Send
 * getPeopleApiOrdinal() rather than ordinal().
 */
public enum AffinityType {
  AFFINITY_TYPE_UNKNOWN(0, "AFFINITY_TYPE_UNKNOWN"),
  CONTACTS_PLUS_FREQUENTLY_CONTACTED(1, "CONTACTS_PLUS_FREQUENTLY_CONTACTED"),
  DRIVE_AUTOCOMPLETE(2, "DRIVE_AUTOCOMPLETE"),
  DYNAMITE_AFFINITY(3, "DYNAMITE_AFFINITY"),
  INBOX_AFFINITY(4, "INBOX_AFFINITY"),
  PHOTOS_PEOPLE_TO_SHARE_WITH_SUGGESTIONS(5, "PHOTOS_PEOPLE_TO_SHARE_WITH_SUGGESTIONS"),
  SOCIAL_EVENTS_AFFINITY(6, "SOCIAL_EVENTS_AFFINITY"),
  WALLET_PEOPLE_TO_PAY_SUGGESTIONS(7, "WALLET_PEOPLE_TO_PAY_SUGGESTIONS"),
  POMEROY_AFFINITY(22, "POMEROY_AFFINITY"),
  SPACES_APP_PEOPLE_AFFINITY(24, "SPACES_APP_PEOPLE_AFFINITY"),
  PEOPLE_PLAYGROUND_AFFINITY(27, "PEOPLE_PLAYGROUND_AFFINITY"),
  FAMILY_AFFINITY(28, "FAMILY_AFFINITY");

  private final int peopleApiOrdinal;
  private final String peopleApiName;

  private AffinityType(int peopleApiOrdinal, String peopleApiName) {
    this.peopleApiOrdinal = peopleApiOrdinal;
    this.peopleApiName = peopleApiName;
  }

  public int getPeopleApiOrdinal() {
    return peopleApiOrdinal;
  }
}
