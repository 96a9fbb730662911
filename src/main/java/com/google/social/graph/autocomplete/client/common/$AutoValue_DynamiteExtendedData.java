/*
 * Wraps a single non-null presence value, with equality and hashing based only on it.
 */
package com.google.social.graph.autocomplete.client.common;

abstract class $AutoValue_DynamiteExtendedData extends DynamiteExtendedData {

  private final DynamiteExtendedData.Presence presence;

  $AutoValue_DynamiteExtendedData(
      DynamiteExtendedData.Presence presence) {
    // Rejecting a null presence here lets equals and hashCode call presence methods directly.
    if (presence == null) {
      throw new NullPointerException("Null presence");
    }
    this.presence = presence;
  }

  @Override
  public DynamiteExtendedData.Presence getPresence() {
    return presence;
  }

  @Override
  public String toString() {
    return "DynamiteExtendedData{"
        + "presence=" + presence
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DynamiteExtendedData) {
      DynamiteExtendedData that = (DynamiteExtendedData) o;
      return (this.presence.equals(that.getPresence()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With one field the hash is just 1000003 XOR presence.hashCode(), with no trailing multiply.
    int h = 1000003;
    h ^= presence.hashCode();
    return h;
  }

}
