/*
 * Maps a `RankerType` to a new ranker instance; each call builds a fresh object.
 */
package com.google.social.graph.autocomplete.client.suggestions.ranker;

import com.google.social.graph.autocomplete.client.common.RankerType;

/**
 * Used to create the right ranker instance corresponding to the rankerType.
 */
public class RankerFactory {
  public static Ranker createRanker(RankerType rankerType) {
    Ranker ranker;
    // Switching on a null `rankerType` throws a `NullPointerException` before any case is tried.
    switch (rankerType) {
      case AFFINITY_RANKER:
        ranker = new AffinityRanker();
        break;
      case IDENTITY_RANKER:
        ranker = new IdentityRanker();
        break;
      case DUMMY_RANKER:
        ranker = new DummyRanker();
        break;
      // Any enum constant without a case ends up here as an `AssertionError`.
      default:
        throw new AssertionError("Unknown ranker type: %s" + rankerType.toString());
    }
    return ranker;
  }
}
