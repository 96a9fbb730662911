/*
 * Combines the match ranges found for one field and reports them through a callback. Matches can
 * be found against the field's original text or against a canonical form of it. applyMatchInfos
 * prefers the original-text ranges. When there are none, it uses the canonical ranges and maps
 * them back to original positions using the indexes that canonicalization dropped. Ranges are
 * sorted and overlapping or touching ones are merged before the callback sees them. The Builder
 * fills the canonical properties with empty values, so only fieldTokens and matchInfoUpdateFn must
 * be set by the caller.
 */
package com.google.social.graph.autocomplete.client.suggestions.matcher;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.MatchInfo;
import com.google.social.graph.autocomplete.client.suggestions.common.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

public abstract class MatchingField {
  /**
   * Receives the final merged ranges; it is never called with an empty list.
   */
  public interface MatchInfoUpdateFunction {
    void apply(ImmutableList<MatchInfo> matchInfos);
  }

  public abstract Iterable<StringToken> getFieldTokens();

  public abstract Iterable<StringToken> getCanonicalFieldTokens();

  /**
   * Original-text positions removed by canonicalization; the remapping walks them from the front,
   * so they must be ascending.
   */
  public abstract ImmutableList<Integer> getCanonicalIgnoredCharIndexes();

  public abstract MatchInfoUpdateFunction getMatchInfoUpdateFn();

  /**
   * Mutable builders that matching code appends to; each call to applyMatchInfos builds a fresh
   * list from their current contents.
   */
  public abstract ImmutableList.Builder<MatchInfo> getMatchInfos();

  public abstract ImmutableList.Builder<MatchInfo> getCanonicalMatchInfos();

  /**
   * The four defaults mean a field with no canonical form works unchanged, since its canonical
   * match list is empty and yields nothing.
   */
  public static Builder builder() {
    return new Builder()
        .setCanonicalFieldTokens(ImmutableList.<StringToken>of())
        .setCanonicalIgnoredCharIndexes(ImmutableList.<Integer>of())
        .setMatchInfos(ImmutableList.<MatchInfo>builder())
        .setCanonicalMatchInfos(ImmutableList.<MatchInfo>builder());
  }

  /**
   * Canonical matches are consulted only when the original text produced no match at all, so the
   * two sources are never mixed.
   */
  void applyMatchInfos() {
    ImmutableList<MatchInfo> matchInfos = getMatchInfos().build();
    if (!matchInfos.isEmpty()) {
      matchInfos = sortAndMerge(matchInfos);
    } else {
      // Merging happens before remapping because the shift loop needs boundaries in ascending
      // order.
      matchInfos = sortAndMerge(getCanonicalMatchInfos().build());
      matchInfos = adjustMatchInfoToOriginalInput(
          matchInfos, getCanonicalIgnoredCharIndexes());
    }
    if (!matchInfos.isEmpty()) {
      getMatchInfoUpdateFn().apply(matchInfos);
    }
  }

  // Maps match ranges on the canonical text back onto the original text by shifting
  // each range boundary past the characters that were dropped during canonicalization.
  private ImmutableList<MatchInfo> adjustMatchInfoToOriginalInput(
      ImmutableList<MatchInfo> sourceMatchInfo, List<Integer> ignoredChars) {
    // Each range becomes an inclusive start and end pair, so length 3 at start 1 gives boundaries
    // 1 and 3.
    List<Integer> ranges = new LinkedList<>();
    for (MatchInfo m : sourceMatchInfo) {
      int start = m.getStartIndex();
      ranges.add(start);
      ranges.add(start + m.getLength() - 1);
    }
    // currentError counts the ignored indexes at or below the current shifted boundary; a boundary
    // that reaches the next ignored index bumps the count and is retried without advancing. With
    // ignored [2,5] and boundaries 1,3: 1 stays 1; 3 shifts to 4, which is below 5, so the range
    // becomes start 1, length 4.
    if (!ignoredChars.isEmpty()) {
      int currentError = 0;
      int indexToInsert = 0;
      while (indexToInsert < ranges.size()) {
        int rangePos = ranges.get(indexToInsert) + currentError;
        if (currentError != ignoredChars.size()
            && rangePos >= ignoredChars.get(currentError)) {
          ++currentError;
          continue;
        }
        ranges.set(indexToInsert, rangePos);
        ++indexToInsert;
      }
    }
    ImmutableList.Builder<MatchInfo> languageData = ImmutableList.builder();
    // Pairs are consumed from the front, which the LinkedList makes cheap, and each becomes start
    // and end-start+1.
    while (ranges.size() > 1) {
      int start = ranges.remove(0);
      int end = ranges.remove(0);
      languageData.add(MatchInfo.create(start, end - start + 1));
    }
    return languageData.build();
  }

  /**
   * Ranges that overlap or directly touch are merged. For example, (0,3),(3,2),(7,1) becomes
   * (0,5),(7,1), because 3 is not past 0+3 and the merged length is max(3, 2+3).
   */
  protected static final ImmutableList<MatchInfo> sortAndMerge(
      List<MatchInfo> input) {
    List<MatchInfo> result = new ArrayList<>(input);

    // Orders by start index and, on equal starts, by length.
    Collections.sort(result, new Comparator<MatchInfo>() {
      @Override
      public final int compare(MatchInfo mi1, MatchInfo mi2) {
        int i = Util.compare(mi1.getStartIndex(), mi2.getStartIndex());
        return (i == 0) ? Util.compare(mi1.getLength(), mi2.getLength()) : i;
      }
    });

    // The loop revisits the first element, which merges with itself and leaves its start and
    // length unchanged.
    if (!result.isEmpty()) {
      Stack<MatchInfo> merged = new Stack<>();
      merged.push(result.get(0));

      for (MatchInfo currentRange : result) {
        MatchInfo topRange = merged.peek();
        // The comparison is inclusive, so a range beginning exactly where the top one ends is
        // joined to it.
        if (currentRange.getStartIndex()
            <= topRange.getStartIndex() + topRange.getLength()) {
          merged.pop();

          int topLength = topRange.getLength();
          int currentLength = currentRange.getLength();
          int rangeLength =
              Math.max(topLength, currentLength
                  + (currentRange.getStartIndex() - topRange.getStartIndex()));
          merged.push(MatchInfo.create(topRange.getStartIndex(), rangeLength));
        } else {
          merged.push(currentRange);
        }
      }
      // When no merge shrank the list, the sorted copy is kept.
      if (merged.size() < result.size()) {
        result = new ArrayList<>(merged);
      }
    }

    return ImmutableList.copyOf(result);
  }

  @SuppressWarnings("hiding")
  public static class Builder {
    private Iterable<StringToken> fieldTokens;
    private Iterable<StringToken> canonicalFieldTokens;
    private ImmutableList<Integer> canonicalIgnoredCharIndexes;
    private MatchInfoUpdateFunction matchInfoUpdateFn;
    private ImmutableList.Builder<MatchInfo> matchInfos;
    private ImmutableList.Builder<MatchInfo> canonicalMatchInfos;

    public Builder() {}

    public Builder setFieldTokens(Iterable<StringToken> fieldTokens) {
      this.fieldTokens = fieldTokens;
      return this;
    }
    
    public Builder setCanonicalFieldTokens(Iterable<StringToken> canonicalFieldTokens) {
      this.canonicalFieldTokens = canonicalFieldTokens;
      return this;
    }
    
    public Builder setCanonicalIgnoredCharIndexes(ImmutableList<Integer> canonicalIgnoredCharIndexes) {
      this.canonicalIgnoredCharIndexes = canonicalIgnoredCharIndexes;
      return this;
    }

    public Builder setMatchInfoUpdateFn(MatchInfoUpdateFunction matchInfoUpdateFn) {
      this.matchInfoUpdateFn = matchInfoUpdateFn;
      return this;
    }
    
    public Builder setMatchInfos(ImmutableList.Builder<MatchInfo> matchInfos) {
      this.matchInfos = matchInfos;
      return this;
    }
    
    public Builder setCanonicalMatchInfos(ImmutableList.Builder<MatchInfo> canonicalMatchInfos) {
      this.canonicalMatchInfos = canonicalMatchInfos;
      return this;
    }

    /**
     * Gathers the name of every unset property into a single IllegalStateException message rather
     * than failing on the first.
     */
    public MatchingField build() {
      String missing = "";
      if (fieldTokens == null) {
        missing += " fieldTokens";
      }
      if (canonicalFieldTokens == null) {
        missing += " canonicalFieldTokens";
      }
      if (canonicalIgnoredCharIndexes == null) {
        missing += " canonicalIgnoredCharIndexes";
      }
      if (matchInfoUpdateFn == null) {
        missing += " matchInfoUpdateFn";
      }
      if (matchInfos == null) {
        missing += " matchInfos";
      }
      if (canonicalMatchInfos == null) {
        missing += " canonicalMatchInfos";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_MatchingField(fieldTokens, canonicalFieldTokens,
          canonicalIgnoredCharIndexes, matchInfoUpdateFn, matchInfos, canonicalMatchInfos);
    }
  }
}
