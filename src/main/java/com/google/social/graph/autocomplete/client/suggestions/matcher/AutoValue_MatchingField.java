/*
 * An immutable holder of the six values that describe a MatchingField: the field tokens and
 * canonical field tokens, the canonical ignored char indexes, the update function, and two
 * builders that collect match infos. The constructor rejects null for each value with a
 * NullPointerException that names it. equals and hashCode use all six values, so two holders are
 * equal only when every value is equal.
 */
package com.google.social.graph.autocomplete.client.suggestions.matcher;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.MatchInfo;

final class AutoValue_MatchingField extends MatchingField {

  private final Iterable<StringToken> fieldTokens;

  private final Iterable<StringToken> canonicalFieldTokens;

  private final ImmutableList<Integer> canonicalIgnoredCharIndexes;

  private final MatchingField.MatchInfoUpdateFunction matchInfoUpdateFn;

  /**
   * The builder is stored as passed, not copied. Whatever is added through getMatchInfos is
   * therefore seen by every holder of the same builder.
   */
  private final ImmutableList.Builder<MatchInfo> matchInfos;

  /**
   * Also stored as passed, like matchInfos.
   */
  private final ImmutableList.Builder<MatchInfo> canonicalMatchInfos;

  AutoValue_MatchingField(
      Iterable<StringToken> fieldTokens,
      Iterable<StringToken> canonicalFieldTokens,
      ImmutableList<Integer> canonicalIgnoredCharIndexes,
      MatchingField.MatchInfoUpdateFunction matchInfoUpdateFn,
      ImmutableList.Builder<MatchInfo> matchInfos,
      ImmutableList.Builder<MatchInfo> canonicalMatchInfos) {
    // Each check runs before its field is assigned, so a null value stops construction at the
    // first null, in parameter order.
    if (fieldTokens == null) {
      throw new NullPointerException("Null fieldTokens");
    }
    this.fieldTokens = fieldTokens;
    if (canonicalFieldTokens == null) {
      throw new NullPointerException("Null canonicalFieldTokens");
    }
    this.canonicalFieldTokens = canonicalFieldTokens;
    if (canonicalIgnoredCharIndexes == null) {
      throw new NullPointerException("Null canonicalIgnoredCharIndexes");
    }
    this.canonicalIgnoredCharIndexes = canonicalIgnoredCharIndexes;
    if (matchInfoUpdateFn == null) {
      throw new NullPointerException("Null matchInfoUpdateFn");
    }
    this.matchInfoUpdateFn = matchInfoUpdateFn;
    if (matchInfos == null) {
      throw new NullPointerException("Null matchInfos");
    }
    this.matchInfos = matchInfos;
    if (canonicalMatchInfos == null) {
      throw new NullPointerException("Null canonicalMatchInfos");
    }
    this.canonicalMatchInfos = canonicalMatchInfos;
  }

  @Override
  public Iterable<StringToken> getFieldTokens() {
    return fieldTokens;
  }

  @Override
  public Iterable<StringToken> getCanonicalFieldTokens() {
    return canonicalFieldTokens;
  }

  @Override
  public ImmutableList<Integer> getCanonicalIgnoredCharIndexes() {
    return canonicalIgnoredCharIndexes;
  }

  @Override
  public MatchingField.MatchInfoUpdateFunction getMatchInfoUpdateFn() {
    return matchInfoUpdateFn;
  }

  @Override
  public ImmutableList.Builder<MatchInfo> getMatchInfos() {
    return matchInfos;
  }

  @Override
  public ImmutableList.Builder<MatchInfo> getCanonicalMatchInfos() {
    return canonicalMatchInfos;
  }

  @Override
  public String toString() {
    return "MatchingField{"
        + "fieldTokens=" + fieldTokens + ", "
        + "canonicalFieldTokens=" + canonicalFieldTokens + ", "
        + "canonicalIgnoredCharIndexes=" + canonicalIgnoredCharIndexes + ", "
        + "matchInfoUpdateFn=" + matchInfoUpdateFn + ", "
        + "matchInfos=" + matchInfos + ", "
        + "canonicalMatchInfos=" + canonicalMatchInfos
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any MatchingField can compare equal, not only this class, because the other side is read
    // through its getters.
    if (o instanceof MatchingField) {
      MatchingField that = (MatchingField) o;
      // The token values are Iterables, so whether two token sequences compare equal depends on
      // the Iterable implementations passed in.
      return (this.fieldTokens.equals(that.getFieldTokens()))
          && (this.canonicalFieldTokens.equals(that.getCanonicalFieldTokens()))
          && (this.canonicalIgnoredCharIndexes.equals(that.getCanonicalIgnoredCharIndexes()))
          && (this.matchInfoUpdateFn.equals(that.getMatchInfoUpdateFn()))
          && (this.matchInfos.equals(that.getMatchInfos()))
          && (this.canonicalMatchInfos.equals(that.getCanonicalMatchInfos()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1000003 and, for each value in field order, XORs in its hash and then multiplies
    // by 1000003. Swapping two values therefore changes the result.
    int h = 1000003;
    h ^= fieldTokens.hashCode();
    h *= 1000003;
    h ^= canonicalFieldTokens.hashCode();
    h *= 1000003;
    h ^= canonicalIgnoredCharIndexes.hashCode();
    h *= 1000003;
    h ^= matchInfoUpdateFn.hashCode();
    h *= 1000003;
    h ^= matchInfos.hashCode();
    h *= 1000003;
    h ^= canonicalMatchInfos.hashCode();
    return h;
  }

}
