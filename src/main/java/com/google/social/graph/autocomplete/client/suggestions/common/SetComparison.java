package com.google.social.graph.autocomplete.client.suggestions.common;

import java.util.Set;

/**
 * How a first set compares with a second one, read from the first set's side: SUPERSET means the
 * first holds all of the second and more.
 */
public enum SetComparison {
  EQUAL,
  SUPERSET,
  SUBSET,
  NOT_COMPARABLE;

  /**
   * Sets that are disjoint or only overlap are NOT_COMPARABLE. An empty set is a subset of every
   * non-empty set, so a result without names or targets can merge into one that has some.
   */
  public static SetComparison compare(Set<String> first, Set<String> second) {
    boolean firstHasSecond = first.containsAll(second);
    boolean secondHasFirst = second.containsAll(first);
    if (firstHasSecond && secondHasFirst) {
      return EQUAL;
    } else if (firstHasSecond) {
      return SUPERSET;
    } else if (secondHasFirst) {
      return SUBSET;
    }
    return NOT_COMPARABLE;
  }

  /**
   * Folds the comparison of two further sets into this one: EQUAL on either side yields the other
   * side, equal kinds stay, and SUPERSET with SUBSET gives NOT_COMPARABLE.
   */
  public SetComparison combinedCompare(Set<String> first, Set<String> second) {
    SetComparison other = compare(first, second);
    if (this == EQUAL) {
      return other;
    } else if (other == EQUAL || other == this) {
      return this;
    }
    return NOT_COMPARABLE;
  }
}
