/*
 * Holds a profile id value with its field metadata, both optional, and gives it value equality and
 * hashing.
 */
package com.google.social.graph.autocomplete.client.common;

abstract class $AutoValue_ProfileId extends ProfileId {

  private final CharSequence value;

  private final PersonFieldMetadata metadata;

  $AutoValue_ProfileId(
      CharSequence value,
      PersonFieldMetadata metadata) {
    // Both arguments are stored unchecked, so null is allowed for each.
    this.value = value;
    this.metadata = metadata;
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
  public String toString() {
    return "ProfileId{"
        + "value=" + value + ", "
        + "metadata=" + metadata
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProfileId) {
      ProfileId that = (ProfileId) o;
      // Null matches only null; otherwise each field's own equals decides, with value compared
      // before metadata.
      return ((this.value == null) ? (that.getValue() == null) : this.value.equals(that.getValue()))
          && ((this.metadata == null) ? (that.getMetadata() == null) : this.metadata.equals(that.getMetadata()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // A null field contributes 0 at its XOR step, with one multiply by 1000003 between the two
    // fields.
    h ^= (value == null) ? 0 : value.hashCode();
    h *= 1000003;
    h ^= (metadata == null) ? 0 : metadata.hashCode();
    return h;
  }

}
