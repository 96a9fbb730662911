/*
 * Holds an owner id and identity info as an immutable value in which either may be null. Nothing
 * is checked at construction. equals treats two nulls as equal, and hashCode gives a null field a
 * hash of 0.
 */
package com.google.social.graph.autocomplete.client;

final class AutoValue_PersonMetadata extends PersonMetadata {

  private final String ownerId;

  private final IdentityInfo identityInfo;

  AutoValue_PersonMetadata(
      String ownerId,
      IdentityInfo identityInfo) {
    this.ownerId = ownerId;
    this.identityInfo = identityInfo;
  }

  @Override
  public String getOwnerId() {
    return ownerId;
  }

  @Override
  public IdentityInfo getIdentityInfo() {
    return identityInfo;
  }

  @Override
  public String toString() {
    return "PersonMetadata{"
        + "ownerId=" + ownerId + ", "
        + "identityInfo=" + identityInfo
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PersonMetadata) {
      PersonMetadata that = (PersonMetadata) o;
      // Each field is compared null-safely: null matches only null, and otherwise the field's own
      // equals decides.
      return ((this.ownerId == null) ? (that.getOwnerId() == null) : this.ownerId.equals(that.getOwnerId()))
          && ((this.identityInfo == null) ? (that.getIdentityInfo() == null) : this.identityInfo.equals(that.getIdentityInfo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // A null field adds 0, so metadata with both fields null hashes to 1000003 * 1000003, which
    // wraps to -721379959.
    h ^= (ownerId == null) ? 0 : ownerId.hashCode();
    h *= 1000003;
    h ^= (identityInfo == null) ? 0 : identityInfo.hashCode();
    return h;
  }

}
