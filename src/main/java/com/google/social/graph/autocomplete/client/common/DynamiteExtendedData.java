package com.google.social.graph.autocomplete.client.common;

/**
 * Supplementary information for a field that is only present for fields originating from Dynamite
 * applications.
 */
public abstract class DynamiteExtendedData {
  /** Dynamite presence. */
  public enum Presence {
    /**
     * The ordinals are explicit. UNDEFINED_PRESENCE (0) and UNKNOWN (3) are separate values.
     */
    UNDEFINED_PRESENCE(0, "UNDEFINED_PRESENCE"),
    ACTIVE(1, "ACTIVE"),
    INACTIVE(2, "INACTIVE"),
    UNKNOWN(3, "UNKNOWN");

    private final int peopleApiOrdinal;
    private final String peopleApiName;

    private Presence(int peopleApiOrdinal, String peopleApiName) {
      this.peopleApiOrdinal = peopleApiOrdinal;
      this.peopleApiName = peopleApiName;
    }

    public int getPeopleApiOrdinal() {
      return peopleApiOrdinal;
    }
  }

  public abstract Presence getPresence();

  /**
   * The generated AutoValue constructor rejects a null presence with NullPointerException.
   */
  public static DynamiteExtendedData create(Presence presence) {
    return new AutoValue_DynamiteExtendedData(presence);
  }
}
