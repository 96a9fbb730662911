package com.google.social.graph.autocomplete.client.common;

import com.google.common.base.Optional;

/** Object that contains an email address and attached {@link PersonFieldMetadata}. */
public abstract class Email extends ContactMethodField {
  /** Extended data for an {@link Email}. */
  public abstract static class ExtendedData {
    /**
     * Boolean flag which indicates if the SMTP server for this email address implements support for
     * STARTTLS.
     */
    public abstract boolean getDoesSmtpServerSupportTls();

    public static ExtendedData create(boolean doesSmtpServerSupportTls) {
      return new AutoValue_Email_ExtendedData(doesSmtpServerSupportTls);
    }
  }

  /**
   * This caches getKey(); it is filled on the first call and is not an AutoValue property.
   */
  private String key;

  @Override
  public ContactMethodType getType() {
    return ContactMethodType.EMAIL;
  }

  @Override
  public String getKey() {
    if (key == null) {
      key = createKey(InternalFieldType.EMAIL, Emails.canonicalize(getValue().toString()));
    }
    return key;
  }

  @Override
  public abstract CharSequence getValue();

  public abstract ExtendedData getExtendedData();

  @Override
  public abstract PersonFieldMetadata getMetadata();

  /**
   * Only for creating stub values. Does not add extended data.
   *
   * @deprecated Use the {@link Builder}.
   */
  @Deprecated
  public static Email createFromValue(String value) {
    // The result gets the default device-only metadata from build() and no extended data.
    return builder().setValue(value).build();
  }

  /** Creates a new {@link Builder} with default values. */
  public static Builder builder() {
    return new Builder();
  }

  protected Email() {}

  /** Builder for {@link Email} */
  public static class Builder {
    private ExtendedData extendedData;
    private PersonFieldMetadata metadata;
    private CharSequence value;

    public Builder() {}

    /** Set the Email address. Required. */
    public Builder setValue(CharSequence email) {
      this.value = email;
      return this;
    }

    /** Set the {@link PersonFieldMetadata}. Optional. */
    public Builder setMetadata(PersonFieldMetadata metadata) {
      this.metadata = metadata;
      return this;
    }

    public Optional<PersonFieldMetadata> getMetadata() {
      return metadata == null ? Optional.absent() : Optional.of(metadata);
    }

    public Builder setExtendedData(ExtendedData extendedData) {
      this.extendedData = extendedData;
      return this;
    }

    /**
     * Value and metadata are required; extendedData may stay null. Every missing name is listed,
     * e.g. "Missing required properties: value metadata".
     */
    public Email autoBuild() {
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
      return new AutoValue_Email(value, metadata, extendedData);
    }

    /**
     * Default metadata (device data, no cloud data) is filled in first, so only a missing value
     * can make autoBuild throw.
     */
    public Email build() {
      if (!getMetadata().isPresent()) {
        setMetadata(
            PersonFieldMetadata.builder()
                .setHasCloudData(false)
                .setHasDeviceData(true)
                .build());
      }
      return autoBuild();
    }
  }
}
