/*
 * Wraps a required list of source identities in an immutable value. The constructor and the
 * builder's setter both reject null, and build reports the list as missing only if it was never
 * set. The getter has package access only.
 */
package com.google.social.graph.autocomplete.client;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.SourceIdentity;

final class AutoValue_IdentityInfo extends IdentityInfo {

  private final ImmutableList<SourceIdentity> sourceIdsList;

  AutoValue_IdentityInfo(
      ImmutableList<SourceIdentity> sourceIdsList) {
    if (sourceIdsList == null) {
      throw new NullPointerException("Null sourceIdsList");
    }
    this.sourceIdsList = sourceIdsList;
  }

  @Override
  ImmutableList<SourceIdentity> getSourceIdsList() {
    return sourceIdsList;
  }

  @Override
  public String toString() {
    return "IdentityInfo{"
        + "sourceIdsList=" + sourceIdsList
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IdentityInfo) {
      IdentityInfo that = (IdentityInfo) o;
      return (this.sourceIdsList.equals(that.getSourceIdsList()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With a single field there is no multiplication: the hash is just 1000003 XORed with the
    // list's hash.
    int h = 1000003;
    h ^= sourceIdsList.hashCode();
    return h;
  }

  static final class Builder extends IdentityInfo.Builder {
    private ImmutableList<SourceIdentity> sourceIdsList;

    Builder() {
    }

    @Override
    public IdentityInfo.Builder setSourceIdsList(ImmutableList<SourceIdentity> sourceIdsList) {
      if (sourceIdsList == null) {
        throw new NullPointerException("Null sourceIdsList");
      }
      this.sourceIdsList = sourceIdsList;
      return this;
    }

    @Override
    public IdentityInfo build() {
      String missing = "";
      // The setter refuses null, so this check fires only when setSourceIdsList was never called.
      if (this.sourceIdsList == null) {
        missing += " sourceIdsList";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_IdentityInfo(
          this.sourceIdsList);
    }
  }

}
