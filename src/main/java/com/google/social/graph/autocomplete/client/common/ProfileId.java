/*
 * Models a profile ID contact method as an abstract value whose value and metadata come from a
 * subclass, created through the nested Builder. build() supplies cloud-only metadata when none was
 * set, then autoBuild() rejects a missing value or metadata before constructing
 * AutoValue_ProfileId. The key is derived from the value on first request and cached for later
 * calls.
 */
package com.google.social.graph.autocomplete.client.common;

import com.google.common.base.Optional;

/**
 * Model representing a profile ID.
 */
public abstract class ProfileId extends ContactMethodField {

  /**
   * Lazily computed key; it stays null until getKey() first runs.
   */
  private String key;

  protected ProfileId() {}

  @Override
  public ContactMethodField.ContactMethodType getType() {
    return ContactMethodField.ContactMethodType.PROFILE_ID;
  }

  @Override
  public String getKey() {
    // The key is built once from the PROFILE_ID field type and the value's string form, then
    // reused by later calls.
    if (key == null) {
      key = createKey(InternalFieldType.PROFILE_ID, getValue().toString());
    }
    return key;
  }

  /**
   * Builder for {@link ProfileId}.
   */
  public static class Builder {
    private PersonFieldMetadata metadata;
    private CharSequence value;

    public Builder() {
    }

    public Builder setValue(CharSequence value) {
      this.value = value;
      return this;
    }

    public Builder setMetadata(PersonFieldMetadata metadata) {
      this.metadata = metadata;
      return this;
    }

    public Optional<PersonFieldMetadata> getMetadata() {
      return metadata == null ? Optional.<PersonFieldMetadata>absent() : Optional.of(metadata);
    }

    public ProfileId autoBuild() {
      // Names of absent properties accumulate with leading spaces; for example, if both are
      // missing, the message reads "Missing required properties: value metadata".
      String missing = "";
      if (value == null) {
        missing += " value";
      }
      if (metadata == null) {
        missing += " metadata";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ProfileId(value, metadata);
    }

    public ProfileId build() {
      // The default metadata marks the ID as coming from cloud data and not from device data;
      // metadata that was set explicitly is kept unchanged.
      if (!getMetadata().isPresent()) {
        setMetadata(PersonFieldMetadata.builder().setHasCloudData(true)
            .setHasDeviceData(false).build());
      }
      return autoBuild();
    }
  }

  @Override
  public abstract CharSequence getValue();

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public abstract PersonFieldMetadata getMetadata();

}
