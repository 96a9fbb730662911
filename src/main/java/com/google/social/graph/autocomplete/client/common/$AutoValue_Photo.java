/*
 * Holds a photo's int source, string value, field metadata and default flag as an immutable value
 * with field-wise equality.
 */
package com.google.social.graph.autocomplete.client.common;

abstract class $AutoValue_Photo extends Photo {

  private final int source;

  private final String value;

  private final PersonFieldMetadata metadata;

  private final boolean isDefault;

  $AutoValue_Photo(
      int source,
      String value,
      PersonFieldMetadata metadata,
      boolean isDefault) {
    // Nothing is checked: value and metadata may be null, and source may be any int.
    this.source = source;
    this.value = value;
    this.metadata = metadata;
    this.isDefault = isDefault;
  }

  @Override
  public int getSource() {
    return source;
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
  public boolean getIsDefault() {
    return isDefault;
  }

  @Override
  public String toString() {
    return "Photo{"
        + "source=" + source + ", "
        + "value=" + value + ", "
        + "metadata=" + metadata + ", "
        + "isDefault=" + isDefault
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Photo) {
      Photo that = (Photo) o;
      // Primitive fields are compared with ==, and reference fields null-safely; source comes
      // first, so photos with different sources return false at once.
      return (this.source == that.getSource())
          && ((this.value == null) ? (that.getValue() == null) : this.value.equals(that.getValue()))
          && ((this.metadata == null) ? (that.getMetadata() == null) : this.metadata.equals(that.getMetadata()))
          && (this.isDefault == that.getIsDefault());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // The int source is XORed in unchanged; for example, source 0 leaves the starting 1000003 as
    // it is at this step.
    h ^= source;
    h *= 1000003;
    h ^= (value == null) ? 0 : value.hashCode();
    h *= 1000003;
    h ^= (metadata == null) ? 0 : metadata.hashCode();
    h *= 1000003;
    // isDefault adds 1231 when true and 1237 when false.
    h ^= isDefault ? 1231 : 1237;
    return h;
  }

}
