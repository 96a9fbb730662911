/*
 * Copies each field's and each in-app notification target's People API affinity value into its
 * merged affinity, for every result in the list. In the flattened view, `Ranker.rank` reads a
 * single-field result's score from these merged affinities.
 */
package com.google.social.graph.autocomplete.client.suggestions.ranker;

import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.suggestions.common.Field;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;

import java.util.List;

/**
 * A ranker that stores the top N based on their affinity values.
 */
public class AffinityRanker extends Ranker {
  @Override
  public void setFieldMergedAffinity(List<InternalResult> results) {
    // Nothing is sorted or trimmed here; the method only updates affinity metadata, in place, on
    // the objects it is given.
    for (InternalResult result : results) {
      for (Field field : result.getFields()) {
        field.getMetadata().setMergedAffinity(field.getMetadata().getPeopleApiAffinity().getValue());
      }

      for (InAppNotificationTarget target : result.getInAppNotificationTargets()) {
        target.getMetadata().setMergedAffinity(
            target.getMetadata().getPeopleApiAffinity().getValue());
      }
    }
  }
}
