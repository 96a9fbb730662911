/*
 * Immutable AutoValue record of one contact field handed to loaders: its type, raw value,
 * canonical value, metadata, optional email extended data and a derived key. build() computes the
 * key from the field type and canonical value before autoBuild, so callers never need setKey.
 * getPersonId derives an identifier from the raw value instead.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.auto.value.AutoValue;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.Email;
import com.google.social.graph.autocomplete.client.common.InternalFieldType;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;
import com.google.social.graph.autocomplete.client.common.PersonId;

import javax.annotation.Nullable;

/** An AutoValue object to store data that can be used by the Loaders. */
@AutoValue
public abstract class LoaderField {

  public static Builder builder() {
    return new AutoValue_LoaderField.Builder();
  }

  public abstract InternalFieldType getFieldType();

  public abstract String getValue();

  public abstract PersonFieldMetadata getMetadata();

  public abstract String getCanonicalValue();

  @Nullable
  public abstract Email.ExtendedData getEmailExtendedData();

  public abstract String getKey();

  /** Builds the PersonId from the field type and the value (not the canonical value). */
  public PersonId getPersonId() {
    // Uses getValue, not the canonical value, so two fields sharing a key can still yield
    // different PersonIds when their raw values differ.
    return PersonId.builder().setType(getFieldType().getPersonIdType()).setId(getValue()).build();
  }

  /** Builder for LoaderField */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setFieldType(InternalFieldType fieldType);

    public abstract InternalFieldType getFieldType();

    public abstract Builder setValue(String value);

    public abstract Builder setMetadata(PersonFieldMetadata metadata);

    public abstract Builder setCanonicalValue(String canonicalValue);

    public abstract String getCanonicalValue();

    public abstract Builder setEmailExtendedData(@Nullable Email.ExtendedData emailExtendedData);

    public LoaderField build() {
      // Field type and canonical value must both be set first, since AutoValue builder getters
      // throw on unset properties; any key set earlier is overwritten here.
      setKey(ContactMethodField.createKey(getFieldType(), getCanonicalValue()));
      return autoBuild();
    }

    public abstract LoaderField autoBuild();

    public abstract Builder setKey(String key);
  }
}
