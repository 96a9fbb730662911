/*
 * Immutable pair of a start index and a length, equal to any MatchInfo with the same two numbers
 * and hashed from both.
 */
package com.google.social.graph.autocomplete.client.common;

final class AutoValue_MatchInfo extends MatchInfo {

  private final int startIndex;

  private final int length;

  AutoValue_MatchInfo(
      int startIndex,
      int length) {
    this.startIndex = startIndex;
    this.length = length;
  }

  @Override
  public int getStartIndex() {
    return startIndex;
  }

  @Override
  public int getLength() {
    return length;
  }

  @Override
  public String toString() {
    return "MatchInfo{"
        + "startIndex=" + startIndex + ", "
        + "length=" + length
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MatchInfo) {
      MatchInfo that = (MatchInfo) o;
      return (this.startIndex == that.getStartIndex())
           && (this.length == that.getLength());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // Example: startIndex 2 and length 3 give ((1000003 ^ 2) * 1000003) ^ 3, with the
    // multiplication wrapping on int overflow.
    h ^= startIndex;
    h *= 1000003;
    h ^= length;
    return h;
  }

}
