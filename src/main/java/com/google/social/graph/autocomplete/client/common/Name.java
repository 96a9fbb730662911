package com.google.social.graph.autocomplete.client.common;

/**
 * A display name with its label and metadata. The builder requires all three and has no defaults.
 */
public abstract class Name implements MetadataField {

  public abstract CharSequence getDisplayName();

  public abstract CharSequence getLabel();

  @Override
  public abstract PersonFieldMetadata getMetadata();

  protected Name() {}

  public static Builder builder() {
    return new Builder();
  }

  /** Builder of a {@code Name}. */
  public static class Builder {
    private CharSequence displayName;
    private CharSequence label;
    private PersonFieldMetadata metadata;

    protected Builder() {}

    /**
     * Sets the display name of the value (e.g. the person's combined name) Field is required.
     */
    public Builder setDisplayName(CharSequence displayName) {
      this.displayName = displayName;
      return this;
    }

    /**
     * Sets the type of label to display for the value (e.g. Work) Field is required.
     */
    public Builder setLabel(CharSequence label) {
      this.label = label;
      return this;
    }

    /**
     * Sets the metadata of the value. Field is required.
     */
    public Builder setMetadata(PersonFieldMetadata metadata) {
      this.metadata = metadata;
      return this;
    }

    /** Builds the data. */
    public Name build() {
      // Collects every unset field so that one exception names all of them. For example, with only
      // label set the message is "Missing required properties: displayName metadata".
      String missing = "";
      if (displayName == null) {
        missing += " displayName";
      }
      if (label == null) {
        missing += " label";
      }
      if (metadata == null) {
        missing += " metadata";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Name(displayName, label, metadata);
    }
  }
}
