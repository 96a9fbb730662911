/*
 * Defines an abstract contact field value (type, raw and canonical text, key, metadata, optional
 * email data) and a builder that assembles it. Callers either fill the builder directly or copy a
 * LoaderField through builder(LoaderField), then call build(), which derives a missing key before
 * autoBuild checks the required properties and creates the concrete instance. For email fields,
 * the indexes of characters to ignore are computed from the value on first request and kept on the
 * instance.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.Email;
import com.google.social.graph.autocomplete.client.common.Emails;
import com.google.social.graph.autocomplete.client.common.FieldWithKey;
import com.google.social.graph.autocomplete.client.common.InternalFieldType;
import com.google.social.graph.autocomplete.client.common.MetadataField;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;

public abstract class Field implements FieldWithKey, MetadataField {
  public abstract InternalFieldType getFieldType();
  public abstract String getCanonicalValue();
  public abstract String getValue();
  @Override public abstract PersonFieldMetadata getMetadata();
  @Override public abstract String getKey();
  public abstract Email.ExtendedData getEmailExtendedData();

  /**
   * An empty list doubles as "not computed yet", so an email whose computed list is empty is
   * recomputed on every call.
   */
  private ImmutableList<Integer> ignoreCharIndexes = ImmutableList.of();
  public ImmutableList<Integer> getIgnoreCharIndexes() {
    // Only EMAIL fields get computed indexes; every other type keeps the empty list.
    if (ignoreCharIndexes.isEmpty() && getFieldType() == InternalFieldType.EMAIL) {
      ignoreCharIndexes = Emails.getIgnoreCharIndexes(getValue());
    }
    return ignoreCharIndexes;
  }

  public Field() {}

  public static Builder builder() {
    return new Builder();
  }

  /** Builds a Field that is the same as the input field. */
  public static Builder builder(LoaderField field) {
    // Metadata is rebuilt through PersonFieldMetadata.builder().mergeFrom instead of being passed
    // straight through; every other property is set from the source as is.
    return Field.builder()
        .setFieldType(field.getFieldType())
        .setCanonicalValue(field.getCanonicalValue())
        .setValue(field.getValue())
        .setKey(field.getKey())
        .setMetadata(PersonFieldMetadata.builder().mergeFrom(field.getMetadata()).build())
        .setEmailExtendedData(field.getEmailExtendedData());
  }

  public static class Builder {
    private InternalFieldType fieldType;
    private String canonicalValue;
    private String value;
    private PersonFieldMetadata metadata;
    private String key;
    private Email.ExtendedData emailExtendedData;

    public Builder() {}

    public Builder setFieldType(InternalFieldType fieldType) {
      this.fieldType = fieldType;
      return this;
    }

    /**
     * Unlike getCanonicalValue and getKey, which may return null, this getter and getValue throw
     * IllegalStateException when their required property is unset.
     */
    public InternalFieldType getFieldType() {
      if (fieldType == null) {
        throw new IllegalStateException("Property \"fieldType\" has not been set");
      }
      return fieldType;
    }

    public Builder setCanonicalValue(String canonicalValue) {
      this.canonicalValue = canonicalValue;
      return this;
    }

    public String getCanonicalValue() {
      return canonicalValue;
    }

    public Builder setValue(String value) {
      this.value = value;
      return this;
    }

    public String getValue() {
      if (value == null) {
        throw new IllegalStateException("Property \"value\" has not been set");
      }
      return value;
    }

    public Builder setMetadata(PersonFieldMetadata metadata) {
      this.metadata = metadata;
      return this;
    }

    public Builder setKey(String key) {
      this.key = key;
      return this;
    }

    public String getKey() {
      return key;
    }

    public Builder setEmailExtendedData(Email.ExtendedData extendedData) {
      this.emailExtendedData = extendedData;
      return this;
    }

    /**
     * Does not derive a key, so a Field built here directly may have a null key.
     */
    public Field autoBuild() {
      // Collects every missing required property before throwing, so with fieldType and metadata
      // unset the message reads "Missing required properties: fieldType metadata"; canonicalValue,
      // key and emailExtendedData may stay null.
      String missing = "";
      if (fieldType == null) {
        missing += " fieldType";
      }
      if (value == null) {
        missing += " value";
      }
      if (metadata == null) {
        missing += " metadata";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Field(fieldType, canonicalValue, value, metadata, key, emailExtendedData);
    }

    /** Derives the key from the field type and canonical (or raw) value when none was set. */
    public Field build() {
      // Key derivation runs before autoBuild, so a missing fieldType or value fails here through
      // the throwing getters; with canonicalValue null and value "x", the key is createKey(type,
      // "x").
      if (getKey() == null) {
        setKey(ContactMethodField.createKey(getFieldType(),
            getCanonicalValue() == null ? getValue() : getCanonicalValue()));
      }
      return autoBuild();
    }
  }
}
