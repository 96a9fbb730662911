/*
 * Returns the first `limit` results in their original order, with no scoring.
 */
package com.google.social.graph.autocomplete.client.suggestions.ranker;

import com.google.social.graph.autocomplete.client.common.ResultsGroupingOption;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A ranker that keeps the first N results in their original order.
 */
public class DummyRanker extends Ranker {

  /**
   * Ignores the grouping option and never reads or sets any affinity. For example, 5 results with
   * limit 3 give results 0 to 2, and a limit of 0 or less gives an empty list.
   */
  @Override
  public List<InternalResult> rank(List<InternalResult> results,
      ResultsGroupingOption resultsGroupingOption, int limit) {
    // Copies into a new list rather than returning a sublist view, so later changes to the input
    // list don't show through.
    List<InternalResult> topResults = new ArrayList<>();
    for (int i = 0; i < Math.min(limit, results.size()); i++) {
      topResults.add(results.get(i));
    }
    return topResults;
  }
}
