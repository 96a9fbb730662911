package com.google.social.graph.autocomplete.client.suggestions.ranker;

import com.google.social.graph.autocomplete.client.common.ResultsGroupingOption;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResultBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds the top N results based on affinity values.
 */
public class Ranker {

  /**
   * Orders by merged affinity, highest first. Because Collections.sort is stable, equal affinities
   * keep their input order.
   */
  private static final Comparator<InternalResult> AFFINITY_COMPARATOR_DESC = new Comparator<InternalResult>() {
    @Override
    public int compare(InternalResult lhs, InternalResult rhs) {
      return Double.compare(lhs.getMergedAffinity(), rhs.getMergedAffinity()) * -1;
    }
  };

  /**
   * Builds a copy of each result that carries its computed merged affinity, sorts the copies, and
   * returns at most limit of them. The input results are not modified. The returned list is a
   * subList view of the sorted copy, and a negative limit makes subList throw.
   */
  public List<InternalResult> rank(List<InternalResult> results,
      ResultsGroupingOption resultsGroupingOption, int limit) {
    List<InternalResult> toBeRanked = new ArrayList<>();
    for (InternalResult result : results) {
      InternalResultBuilder mergedResultBuilder = InternalResultBuilder.newBuilder()
          .mergeFrom(result);
      mergedResultBuilder.setMergedAffinity(computeMergedAffinity(result, resultsGroupingOption));

      toBeRanked.add(mergedResultBuilder.build());
    }

    Collections.sort(toBeRanked, AFFINITY_COMPARATOR_DESC);
    return toBeRanked.subList(0, Math.min(toBeRanked.size(), limit));
  }

  public void setFieldMergedAffinity(List<InternalResult> results) {
    // The base ranker leaves merged affinities unchanged.
  }

  /**
   * This method is only supposed to be invoked when the results are FLATTENED, since in this case,
   * there is an obvious mapping between a result and a field. Thus, the ranker can use the score
   * for the corresponding matching field.
   */
  protected double computeMergedAffinityInFlattenView(InternalResult toBeRanked) {
    double mergedAffinity;
    // A result with exactly one field uses that field's affinity even if it also has targets. A
    // result with zero fields and zero targets, or with several of each, throws.
    if (toBeRanked.getFields().size() == 1) {
      mergedAffinity = toBeRanked.getFields().get(0).getMetadata().getMergedAffinity();
    } else if (toBeRanked.getInAppNotificationTargets().size() == 1) {
      mergedAffinity = toBeRanked.getInAppNotificationTargets().get(0).getMetadata()
          .getMergedAffinity();
    } else {
      throw new AssertionError("Result was not flattened. Unable to determine correct affinity.");
    }
    return mergedAffinity;
  }

  /**
   * This method is only supposed to be invoked when the results are COALESCED; it uses the
   * result's People API affinity.
   */
  protected double computeMergedAffinityInCoalescedView(InternalResult toBeRanked) {
    return toBeRanked.getPeopleApiAffinity().getValue();
  }

  protected double computeMergedAffinity(InternalResult toBeRanked,
      ResultsGroupingOption resultsGroupingOption) {
    double mergedAffinity;
    // A null or unknown grouping matches neither branch and throws AssertionError.
    if (resultsGroupingOption == ResultsGroupingOption.FIELD_FLATTENED) {
      mergedAffinity = computeMergedAffinityInFlattenView(toBeRanked);
    } else if (resultsGroupingOption == ResultsGroupingOption.COALESCED) {
      mergedAffinity = computeMergedAffinityInCoalescedView(toBeRanked);
    } else {
      // Only flattened and coalesced groupings are supported.
      throw new AssertionError("Unknown result grouping.");
    }
    return mergedAffinity;
  }
}
