package com.google.social.graph.autocomplete.client.common;

/** Describes where in the match string, a suggestion matched a user's query. */
public abstract class MatchInfo {
  /** Returns the starting index of the match. */
  public abstract int getStartIndex();

  /** Returns the length of the match. */
  public abstract int getLength();

  /**
   * Creates a new MatchInfo.
   *
   * @param startIndex offset of the match.
   * @param length how many characters this match covers.
   */
  public static MatchInfo create(int startIndex, int length) {
    // There are no range checks: negative or overlong values are stored as given. AutoValue gives
    // value equality.
    return new AutoValue_MatchInfo(startIndex, length);
  }
}
