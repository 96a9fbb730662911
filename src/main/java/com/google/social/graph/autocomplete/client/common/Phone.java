package com.google.social.graph.autocomplete.client.common;

import com.google.common.base.Optional;

/** Phone number data. */
public abstract class Phone extends ContactMethodField {

  /** The phone number of this contact method */
  @Override
  public abstract CharSequence getValue();

  @Override
  public ContactMethodType getType() {
    return ContactMethodType.PHONE;
  }

  @Override
  public abstract PersonFieldMetadata getMetadata();

  /**
   * Cached by getKey() on first use and never recomputed.
   */
  private String key;

  protected Phone() {}

  /**
   * Creates a phone from the given phone number with all other values set to default.
   */
  @Deprecated
  public static Phone createFromValue(String phoneNumber) {
    // Throws IllegalStateException when phoneNumber is null, because value is required.
    return Phone.builder().setValue(phoneNumber).build();
  }

  @Override
  public String getKey() {
    // Requires a non-null value. If a mutable CharSequence changes after the first call, the
    // cached key does not follow it.
    if (key == null) {
      key = createKey(InternalFieldType.PHONE_NUMBER, getValue().toString());
    }
    return key;
  }

  public static Builder builder() {
    return new Builder();
  }

  /** Builder of a {@code Phone}. */
  public static class Builder {
    private PersonFieldMetadata metadata;
    private CharSequence value;

    /** Sets the phone number of this contact method */
    public Builder setValue(CharSequence value) {
      this.value = value;
      return this;
    }

    /** Returns the metadata if {@link Builder#setMetadata} has been called. */
    public Optional<PersonFieldMetadata> getMetadata() {
      return metadata == null ? Optional.absent() : Optional.of(metadata);
    }

    public Builder setMetadata(PersonFieldMetadata metadata) {
      this.metadata = metadata;
      return this;
    }

    /**
     * Unlike autoBuild(), this never fails for missing metadata, only for a missing value.
     */
    public Phone build() {
      // Default to device-only metadata unless `setMetadata` was invoked first.
      if (!getMetadata().isPresent()) {
        setMetadata(PersonFieldMetadata.builder().setHasCloudData(false).setHasDeviceData(true).build());
      }
      return autoBuild();
    }

    public Phone autoBuild() {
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
      return new AutoValue_Phone(value, metadata);
    }

    public Builder() {}
  }
}
