/*
 * Combines a placeholder flag with optional DynamiteExtendedData into an immutable value with
 * field-by-field equality.
 */
package com.google.social.graph.autocomplete.client.common;

abstract class $AutoValue_PersonExtendedData extends PersonExtendedData {

  private final boolean tlsIsPlaceholder;

  private final DynamiteExtendedData dynamiteExtendedData;

  $AutoValue_PersonExtendedData(
      boolean tlsIsPlaceholder,
      DynamiteExtendedData dynamiteExtendedData) {
    // Neither argument is checked; a null dynamiteExtendedData is stored and compared as null.
    this.tlsIsPlaceholder = tlsIsPlaceholder;
    this.dynamiteExtendedData = dynamiteExtendedData;
  }

  @Override
  public boolean getTlsIsPlaceholder() {
    return tlsIsPlaceholder;
  }

  @Override
  public DynamiteExtendedData getDynamiteExtendedData() {
    return dynamiteExtendedData;
  }

  @Override
  public String toString() {
    return "PersonExtendedData{"
        + "tlsIsPlaceholder=" + tlsIsPlaceholder + ", "
        + "dynamiteExtendedData=" + dynamiteExtendedData
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PersonExtendedData) {
      PersonExtendedData that = (PersonExtendedData) o;
      // The boolean is compared first, so differing flags return false without calling the nested
      // equals.
      return (this.tlsIsPlaceholder == that.getTlsIsPlaceholder())
          && ((this.dynamiteExtendedData == null) ? (that.getDynamiteExtendedData() == null) : this.dynamiteExtendedData.equals(that.getDynamiteExtendedData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // The flag maps to 1231 or 1237 before mixing, so true and false give different hashes; after
    // one multiply, the nested value's hash, or 0 when null, is XORed in.
    h ^= tlsIsPlaceholder ? 1231 : 1237;
    h *= 1000003;
    h ^= (dynamiteExtendedData == null) ? 0 : dynamiteExtendedData.hashCode();
    return h;
  }

}
