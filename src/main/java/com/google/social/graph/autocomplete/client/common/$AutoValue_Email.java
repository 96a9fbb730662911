/*
 * Holds an email value, its field metadata and its extended data, any of which may be null. All
 * three are compared and hashed with null-safe checks.
 */
package com.google.social.graph.autocomplete.client.common;

abstract class $AutoValue_Email extends Email {

  private final CharSequence value;

  private final PersonFieldMetadata metadata;

  private final Email.ExtendedData extendedData;

  $AutoValue_Email(
      CharSequence value,
      PersonFieldMetadata metadata,
      Email.ExtendedData extendedData) {
    // No argument is checked, so any combination of nulls makes a valid instance.
    this.value = value;
    this.metadata = metadata;
    this.extendedData = extendedData;
  }

  @Override
  public CharSequence getValue() {
    return value;
  }

  @Override
  public PersonFieldMetadata getMetadata() {
    return metadata;
  }

  @Override
  public Email.ExtendedData getExtendedData() {
    return extendedData;
  }

  @Override
  public String toString() {
    return "Email{"
        + "value=" + value + ", "
        + "metadata=" + metadata + ", "
        + "extendedData=" + extendedData
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Email) {
      Email that = (Email) o;
      // Each field is compared null-safely; value is a CharSequence and uses its own equals, which
      // compares text for a String but compares by identity for a StringBuilder.
      return ((this.value == null) ? (that.getValue() == null) : this.value.equals(that.getValue()))
          && ((this.metadata == null) ? (that.getMetadata() == null) : this.metadata.equals(that.getMetadata()))
          && ((this.extendedData == null) ? (that.getExtendedData() == null) : this.extendedData.equals(that.getExtendedData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // Each null field contributes 0 at its step of the hash.
    h ^= (value == null) ? 0 : value.hashCode();
    h *= 1000003;
    h ^= (metadata == null) ? 0 : metadata.hashCode();
    h *= 1000003;
    h ^= (extendedData == null) ? 0 : extendedData.hashCode();
    return h;
  }

}
