/*
 * Holds one loaded field as an immutable value, with a type, a value, metadata, a canonical value,
 * a key and optional email data, built through a nested Builder. Every property except
 * emailExtendedData is required, both in the constructor and in the builder. The builder's setters
 * reject null at once, its autoBuild lists every property never set in one IllegalStateException,
 * and two getters let code read fieldType and canonicalValue before building. Equality and hashing
 * cover all six properties in declaration order.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.social.graph.autocomplete.client.common.Email;
import com.google.social.graph.autocomplete.client.common.InternalFieldType;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;
import javax.annotation.Nullable;

final class AutoValue_LoaderField extends LoaderField {

  private final InternalFieldType fieldType;

  private final String value;

  private final PersonFieldMetadata metadata;

  private final String canonicalValue;

  private final Email.ExtendedData emailExtendedData;

  private final String key;

  AutoValue_LoaderField(
      InternalFieldType fieldType,
      String value,
      PersonFieldMetadata metadata,
      String canonicalValue,
      Email.ExtendedData emailExtendedData,
      String key) {
    if (fieldType == null) {
      throw new NullPointerException("Null fieldType");
    }
    this.fieldType = fieldType;
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
    if (metadata == null) {
      throw new NullPointerException("Null metadata");
    }
    this.metadata = metadata;
    // canonicalValue and key are required here, unlike in Field, so equals and hashCode below use
    // them without null guards.
    if (canonicalValue == null) {
      throw new NullPointerException("Null canonicalValue");
    }
    this.canonicalValue = canonicalValue;
    // The only optional property; a null matches only a null in equals and hashes as 0.
    this.emailExtendedData = emailExtendedData;
    if (key == null) {
      throw new NullPointerException("Null key");
    }
    this.key = key;
  }

  @Override
  public InternalFieldType getFieldType() {
    return fieldType;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public PersonFieldMetadata getMetadata() {
    return metadata;
  }

  @Override
  public String getCanonicalValue() {
    return canonicalValue;
  }

  @Override
  public Email.ExtendedData getEmailExtendedData() {
    return emailExtendedData;
  }

  @Override
  public String getKey() {
    return key;
  }

  @Override
  public String toString() {
    return "LoaderField{"
        + "fieldType=" + fieldType + ", "
        + "value=" + value + ", "
        + "metadata=" + metadata + ", "
        + "canonicalValue=" + canonicalValue + ", "
        + "emailExtendedData=" + emailExtendedData + ", "
        + "key=" + key
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LoaderField) {
      LoaderField that = (LoaderField) o;
      return (this.fieldType.equals(that.getFieldType()))
          && (this.value.equals(that.getValue()))
          && (this.metadata.equals(that.getMetadata()))
          && (this.canonicalValue.equals(that.getCanonicalValue()))
          && ((this.emailExtendedData == null) ? (that.getEmailExtendedData() == null) : this.emailExtendedData.equals(that.getEmailExtendedData()))
          && (this.key.equals(that.getKey()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= fieldType.hashCode();
    h *= 1000003;
    h ^= value.hashCode();
    h *= 1000003;
    h ^= metadata.hashCode();
    h *= 1000003;
    h ^= canonicalValue.hashCode();
    h *= 1000003;
    h ^= (emailExtendedData == null) ? 0 : emailExtendedData.hashCode();
    h *= 1000003;
    h ^= key.hashCode();
    return h;
  }

  /**
   * Holds the properties until autoBuild, which does not reset them, so the builder can be reused;
   * a second autoBuild with no changes gives an equal LoaderField.
   */
  static final class Builder extends LoaderField.Builder {
    private InternalFieldType fieldType;
    private String value;
    private PersonFieldMetadata metadata;
    private String canonicalValue;
    private Email.ExtendedData emailExtendedData;
    private String key;

    Builder() {
    }

    @Override
    public LoaderField.Builder setFieldType(InternalFieldType fieldType) {
      // Setters fail fast with NullPointerException, so a null never enters the builder's state; a
      // property stays null only if its setter was never called.
      if (fieldType == null) {
        throw new NullPointerException("Null fieldType");
      }
      this.fieldType = fieldType;
      return this;
    }

    /**
     * Lets code read the type before building; it throws IllegalStateException instead of
     * returning null when the type is unset.
     */
    @Override
    public InternalFieldType getFieldType() {
      if (fieldType == null) {
        throw new IllegalStateException("Property \"fieldType\" has not been set");
      }
      return fieldType;
    }

    @Override
    public LoaderField.Builder setValue(String value) {
      if (value == null) {
        throw new NullPointerException("Null value");
      }
      this.value = value;
      return this;
    }

    @Override
    public LoaderField.Builder setMetadata(PersonFieldMetadata metadata) {
      if (metadata == null) {
        throw new NullPointerException("Null metadata");
      }
      this.metadata = metadata;
      return this;
    }

    @Override
    public LoaderField.Builder setCanonicalValue(String canonicalValue) {
      if (canonicalValue == null) {
        throw new NullPointerException("Null canonicalValue");
      }
      this.canonicalValue = canonicalValue;
      return this;
    }

    /**
     * Works like getFieldType: reading an unset canonicalValue throws rather than yielding null.
     */
    @Override
    public String getCanonicalValue() {
      if (canonicalValue == null) {
        throw new IllegalStateException("Property \"canonicalValue\" has not been set");
      }
      return canonicalValue;
    }

    /**
     * Accepts null, which clears any email data set earlier.
     */
    @Override
    public LoaderField.Builder setEmailExtendedData(@Nullable Email.ExtendedData emailExtendedData) {
      this.emailExtendedData = emailExtendedData;
      return this;
    }

    @Override
    public LoaderField.Builder setKey(String key) {
      if (key == null) {
        throw new NullPointerException("Null key");
      }
      this.key = key;
      return this;
    }

    @Override
    public LoaderField autoBuild() {
      // Collects every missing name before throwing, so one error lists them all: with only
      // fieldType and value set, the message is "Missing required properties: metadata
      // canonicalValue key".
      String missing = "";
      if (this.fieldType == null) {
        missing += " fieldType";
      }
      if (this.value == null) {
        missing += " value";
      }
      if (this.metadata == null) {
        missing += " metadata";
      }
      if (this.canonicalValue == null) {
        missing += " canonicalValue";
      }
      if (this.key == null) {
        missing += " key";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Every required property is non-null at this point, so the constructor's own null checks
      // pass; emailExtendedData goes through as set, possibly null.
      return new AutoValue_LoaderField(
          this.fieldType,
          this.value,
          this.metadata,
          this.canonicalValue,
          this.emailExtendedData,
          this.key);
    }
  }

}
