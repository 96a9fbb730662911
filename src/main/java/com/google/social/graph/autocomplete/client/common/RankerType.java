package com.google.social.graph.autocomplete.client.common;

/**
 * The different rankers which are available and support calculating a ranking score.
 */
public enum RankerType {
  DUMMY_RANKER,
  IDENTITY_RANKER,
  AFFINITY_RANKER
}
