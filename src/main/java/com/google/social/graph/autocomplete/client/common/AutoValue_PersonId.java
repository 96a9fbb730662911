/*
 * Immutable identifier pairing an id string with a Type, equal to any PersonId whose id and type
 * are equal and hashed from both.
 */
package com.google.social.graph.autocomplete.client.common;

final class AutoValue_PersonId extends PersonId {

  private final String id;

  private final Type type;

  AutoValue_PersonId(
      String id,
      Type type) {
    // Neither argument is checked, yet equals and hashCode call methods on both, so callers must
    // pass non-null values.
    this.id = id;
    this.type = type;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public Type getType() {
    return type;
  }

  @Override
  public String toString() {
    return "PersonId{"
        + "id=" + id + ", "
        + "type=" + type
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PersonId) {
      PersonId that = (PersonId) o;
      return (this.id.equals(that.getId()))
           && (this.type.equals(that.getType()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    return h;
  }

}
