package com.google.social.graph.autocomplete.client.suggestions.ranker;

import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;

/**
 * A ranker that stores the top N based on their already computed merged-affinity values.
 */
public class IdentityRanker extends Ranker {
  /**
   * In the coalesced view, this ranks by the merged affinity already stored on the result instead
   * of the People API affinity.
   */
  @Override
  protected double computeMergedAffinityInCoalescedView(InternalResult toBeRanked) {
    return toBeRanked.getMergedAffinity();
  }
}
