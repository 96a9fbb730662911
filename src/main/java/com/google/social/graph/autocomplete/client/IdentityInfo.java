/*
 * Immutable AutoValue holder for a person's list of source identities, built only through its
 * builder. The list accessor is package-private.
 */
package com.google.social.graph.autocomplete.client;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.SourceIdentity;

/** Identity information for a person. */
@AutoValue
public abstract class IdentityInfo {
  protected IdentityInfo() { }

  private SourceIdentity[] sourceIds = null;

  abstract ImmutableList<SourceIdentity> getSourceIdsList();

  /** Instantiate help class to create identity info object. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setSourceIdsList(ImmutableList<SourceIdentity> sourceIdsList);

    public abstract IdentityInfo build();
  }

  /**
   * The generated build requires setSourceIdsList to have been called.
   */
  public static IdentityInfo.Builder builder() {
    return new AutoValue_IdentityInfo.Builder();
  }
}
