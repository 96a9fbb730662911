package com.google.social.graph.autocomplete.client.common;

/** Photo data. */
public abstract class Photo implements MetadataField {

  /** A numeric id, which specifies the source of the photo. */
  public abstract int getSource();

  public abstract String getValue();

  @Override
  public abstract PersonFieldMetadata getMetadata();

  public abstract boolean getIsDefault();

  /**
   * Presets metadata and isDefault, so only source and value still have to be set before build().
   */
  public static Builder builder() {
    return new Builder()
        .setMetadata(PersonFieldMetadata.builder().build())
        .setIsDefault(false);
  }

  /** Builder of a {@code Photo}. */
  public static class Builder {
    /**
     * Boxed so that build() can tell an unset source from 0.
     */
    private Integer source;
    private String value;
    private PersonFieldMetadata metadata;
    private Boolean isDefault;

    /**
     * The public constructor skips builder()'s presets, so metadata and isDefault must then be set
     * explicitly.
     */
    public Builder() {}

    /**
     * Sets the source of the value (e.g. the photo's provider) Field is required.
     */
    public Builder setSource(int source) {
      this.source = source;
      return this;
    }

    /**
     * Sets the value of the photo Field is required.
     */
    public Builder setValue(String value) {
      this.value = value;
      return this;
    }

    /**
     * Sets the metadata of the value. Field is required.
     */
    public Builder setMetadata(PersonFieldMetadata metadata) {
      this.metadata = metadata;
      return this;
    }

    /**
     * Sets if the photo is default photo Field is required.
     */
    public Builder setIsDefault(boolean isDefault) {
      this.isDefault = isDefault;
      return this;
    }

    /**
     * Builds the data.
     */
    public Photo build() {
      // Lists every unset field together. For example, a builder() with nothing set fails with
      // "Missing required properties: source value".
      String missing = "";
      if (source == null) {
        missing += " source";
      }
      if (value == null) {
        missing += " value";
      }
      if (metadata == null) {
        missing += " metadata";
      }
      if (isDefault == null) {
        missing += " isDefault";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Photo(source, value, metadata, isDefault);
    }
  }
}
