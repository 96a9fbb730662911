/*
 * Immutable record of a feedback entry: a required name plus optional binary and string payloads.
 * The constructor rejects a null name but lets binaryData and stringData be null. equals and
 * hashCode treat the byte array by content through Arrays, so two instances whose bytes match in
 * different arrays are equal.
 */
package com.google.social.graph.autocomplete.client.common;

import java.util.Arrays;

final class AutoValue_FeedbackData extends FeedbackData {

  private final String name;

  private final byte[] binaryData;

  private final String stringData;

  AutoValue_FeedbackData(
      String name,
      byte[] binaryData,
      String stringData) {
    // name is the only checked field, and equals and hashCode call methods on it with no null
    // test.
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    this.binaryData = binaryData;
    this.stringData = stringData;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public byte[] getBinaryData() {
    return binaryData;
  }

  @Override
  public String getStringData() {
    return stringData;
  }

  @Override
  public String toString() {
    return "FeedbackData{"
        + "name=" + name + ", "
        + "binaryData=" + Arrays.toString(binaryData) + ", "
        + "stringData=" + stringData
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FeedbackData) {
      FeedbackData that = (FeedbackData) o;
      // When the other object is this class, its array field is read directly; otherwise
      // getBinaryData is used. Arrays.equals counts two null arrays as equal.
      return (this.name.equals(that.getName()))
          && (Arrays.equals(this.binaryData, (that instanceof AutoValue_FeedbackData) ? ((AutoValue_FeedbackData) that).binaryData : that.getBinaryData()))
          && ((this.stringData == null) ? (that.getStringData() == null) : this.stringData.equals(that.getStringData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    h ^= Arrays.hashCode(this.binaryData);
    h *= 1000003;
    // A null stringData contributes 0, in line with the null-aware comparison in equals.
    h ^= (stringData == null) ? 0 : this.stringData.hashCode();
    return h;
  }

}
