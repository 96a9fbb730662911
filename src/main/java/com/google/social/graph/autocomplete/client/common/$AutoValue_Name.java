/*
 * Holds a display name, a label and field metadata, each optional, and defines value equality and
 * hashing over all three.
 */
package com.google.social.graph.autocomplete.client.common;

abstract class $AutoValue_Name extends Name {

  private final CharSequence displayName;

  private final CharSequence label;

  private final PersonFieldMetadata metadata;

  $AutoValue_Name(
      CharSequence displayName,
      CharSequence label,
      PersonFieldMetadata metadata) {
    // No argument is checked, so each getter may return null.
    this.displayName = displayName;
    this.label = label;
    this.metadata = metadata;
  }

  @Override
  public CharSequence getDisplayName() {
    return displayName;
  }

  @Override
  public CharSequence getLabel() {
    return label;
  }

  @Override
  public PersonFieldMetadata getMetadata() {
    return metadata;
  }

  @Override
  public String toString() {
    return "Name{"
        + "displayName=" + displayName + ", "
        + "label=" + label + ", "
        + "metadata=" + metadata
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Name) {
      Name that = (Name) o;
      // Fields are compared in declaration order, and the check stops at the first mismatch; null
      // matches only null.
      return ((this.displayName == null) ? (that.getDisplayName() == null) : this.displayName.equals(that.getDisplayName()))
          && ((this.label == null) ? (that.getLabel() == null) : this.label.equals(that.getLabel()))
          && ((this.metadata == null) ? (that.getMetadata() == null) : this.metadata.equals(that.getMetadata()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // Each null field contributes 0 at its step, so an instance with all fields null still hashes
    // to 1000003 multiplied by 1000003 twice, wrapped to an int.
    h ^= (displayName == null) ? 0 : displayName.hashCode();
    h *= 1000003;
    h ^= (label == null) ? 0 : label.hashCode();
    h *= 1000003;
    h ^= (metadata == null) ? 0 : metadata.hashCode();
    return h;
  }

}
