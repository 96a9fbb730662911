/*
 * PersonMetadata carries an owner id and identity info for a person in a suggestion list, set
 * through a fluent Builder whose build method constructs an AutoValue_PersonMetadata.
 */
package com.google.social.graph.autocomplete.client;

/**
 * Contains misc information about a person in a suggestion list.
 */
public abstract class PersonMetadata {

  protected PersonMetadata() {}

  public abstract String getOwnerId();
  public abstract IdentityInfo getIdentityInfo();

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builder for PersonMetadata
   */
  public static class Builder {
    private IdentityInfo identityInfo;
    private String ownerId;

    protected Builder() {}

    public Builder setOwnerId(String ownerId) {
      this.ownerId = ownerId;
      return this;
    }

    public Builder setIdentityInfo(IdentityInfo identityInfo) {
      this.identityInfo = identityInfo;
      return this;
    }

    /**
     * Unlike Person.Builder, no property is checked here, so either value may reach the
     * constructor as null.
     */
    public PersonMetadata build() {
      return new AutoValue_PersonMetadata(ownerId, identityInfo);
    }
  }
}
