/*
 * Holds one typed field value with its metadata as an immutable value: a type, a display value, an
 * optional canonical value, metadata, an optional key and optional email data. Only fieldType,
 * value and metadata are required. equals treats two nulls as equal, and hashCode counts a null as
 * 0. The getters return the stored values, and equals, hashCode and toString cover all six
 * properties.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.social.graph.autocomplete.client.common.Email;
import com.google.social.graph.autocomplete.client.common.InternalFieldType;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;

final class AutoValue_Field extends Field {

  private final InternalFieldType fieldType;

  private final String canonicalValue;

  private final String value;

  private final PersonFieldMetadata metadata;

  private final String key;

  private final Email.ExtendedData emailExtendedData;

  AutoValue_Field(
      InternalFieldType fieldType,
      String canonicalValue,
      String value,
      PersonFieldMetadata metadata,
      String key,
      Email.ExtendedData emailExtendedData) {
    if (fieldType == null) {
      throw new NullPointerException("Null fieldType");
    }
    this.fieldType = fieldType;
    // Unlike in LoaderField, canonicalValue and key are optional here; code that compares keys,
    // such as ResultSeparator matching targets to fields, finds no match when this key is null.
    this.canonicalValue = canonicalValue;
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
    if (metadata == null) {
      throw new NullPointerException("Null metadata");
    }
    this.metadata = metadata;
    this.key = key;
    this.emailExtendedData = emailExtendedData;
  }

  @Override
  public InternalFieldType getFieldType() {
    return fieldType;
  }

  @Override
  public String getCanonicalValue() {
    return canonicalValue;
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
  public String getKey() {
    return key;
  }

  @Override
  public Email.ExtendedData getEmailExtendedData() {
    return emailExtendedData;
  }

  @Override
  public String toString() {
    return "Field{"
        + "fieldType=" + fieldType + ", "
        + "canonicalValue=" + canonicalValue + ", "
        + "value=" + value + ", "
        + "metadata=" + metadata + ", "
        + "key=" + key + ", "
        + "emailExtendedData=" + emailExtendedData
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Field) {
      Field that = (Field) o;
      // Equal only when every property matches, so the same value with different metadata or a
      // different key is a different Field.
      return (this.fieldType.equals(that.getFieldType()))
          && ((this.canonicalValue == null) ? (that.getCanonicalValue() == null) : this.canonicalValue.equals(that.getCanonicalValue()))
          && (this.value.equals(that.getValue()))
          && (this.metadata.equals(that.getMetadata()))
          && ((this.key == null) ? (that.getKey() == null) : this.key.equals(that.getKey()))
          && ((this.emailExtendedData == null) ? (that.getEmailExtendedData() == null) : this.emailExtendedData.equals(that.getEmailExtendedData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= fieldType.hashCode();
    h *= 1000003;
    h ^= (canonicalValue == null) ? 0 : canonicalValue.hashCode();
    h *= 1000003;
    // value is required, so its hash is taken directly; the optional properties hash as 0 when
    // null.
    h ^= value.hashCode();
    h *= 1000003;
    h ^= metadata.hashCode();
    h *= 1000003;
    h ^= (key == null) ? 0 : key.hashCode();
    h *= 1000003;
    h ^= (emailExtendedData == null) ? 0 : emailExtendedData.hashCode();
    return h;
  }

}
