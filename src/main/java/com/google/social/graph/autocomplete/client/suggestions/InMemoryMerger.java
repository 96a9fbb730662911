package com.google.social.graph.autocomplete.client.suggestions;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.SetMultimap;
import com.google.social.graph.autocomplete.client.common.FieldWithKey;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.common.SetComparison;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Merging implementation to merge any in memory list. */
class InMemoryMerger {
  /**
   * Returns newList itself when it is empty. Otherwise it returns a new list of the new results
   * that are not exact duplicates of existing ones. Absorbed results are merged into their
   * superset in place.
   */
  public static List<InternalResult> merge(
      List<InternalResult> existingList, List<InternalResult> newList) {
    if (newList.isEmpty()) {
      return newList;
    }
    List<InternalResult> mergedList = new ArrayList<>(newList.size());

    // Collect already merged people and set aside for deduping.
    Set<InternalResult> alreadyMerged = new HashSet<>();

    InternalResultLookupHelper existingResultsHelper = new InternalResultLookupHelper();
    InternalResultLookupHelper newResultsHelper = new InternalResultLookupHelper();

    existingResultsHelper.addInternalResults(existingList);
    newResultsHelper.addInternalResults(newList);

    for (InternalResult newResult : newList) {
      // This result was already folded into an earlier new result, so it must not be emitted a
      // second time.
      if (alreadyMerged.contains(newResult)) {
        continue;
      }
      // Check the existing list for any exact dupes before continuing.
      boolean canAdd = existingResultsHelper.getResultsWithAllMatchingResultData(newResult).isEmpty();

      if (canAdd) {
        // See if any of the other new results can be merged into the new result
        for (InternalResult matchingPerson :
            newResultsHelper.getResultsWithAnyMatchingResultData(newResult)) {
          if (matchingPerson != newResult) {
            SetComparison comparisonResult = newResult.compareResultData(matchingPerson);
            if (comparisonResult == SetComparison.EQUAL
                || comparisonResult == SetComparison.SUPERSET) {
              // Note that SetComparison is from the perspective of the first argument.
              // Therefore EQUAL and SUPERSET mean that the matching result can be merged into the
              // new result.
              newResult.mergeFrom(matchingPerson);
              alreadyMerged.add(matchingPerson);
            } else if (comparisonResult == SetComparison.SUBSET) {
              // The new result was a subset of another person and so should be dropped.
              canAdd = false;
              break;
            } else if (comparisonResult == SetComparison.NOT_COMPARABLE) {
              // Results that only partially overlap are left unmerged.
            }
          }
        }
      }
      if (canAdd) {
        mergedList.add(newResult);
      }
    }

    return mergedList;
  }

  /**
   * This utility class keeps track of InternalResult's by making fast key lookups to allow for
   * merging of new InternalResults.
   */
  static class InternalResultLookupHelper {
    private final SetMultimap<String, InternalResult> resultLookupMap = HashMultimap.create();

    private InternalResultLookupHelper() {}

    /**
     * Calls mergeFields() on each result before indexing, so every result passed in is mutated.
     * One result is indexed under each of its keys; the set multimap drops repeated key/result
     * pairs.
     */
    public void addInternalResults(List<InternalResult> results) {
      for (InternalResult result : results) {
        result.mergeFields();
        // Store both fields and in app notification targets.
        Iterable<? extends FieldWithKey> fieldList =
            Iterables.concat(result.getFields(), result.getInAppNotificationTargets());

        for (FieldWithKey field : fieldList) {
          resultLookupMap.put(field.getKey(), result);
        }
      }
    }

    /**
     * Returns InternalResults that have all (intersection) the matching key lookups in the
     * InternalResult. This means the result data fields are the exact same but there may be other
     * non-result data fields in the InternalResults.
     */
    public Set<InternalResult> getResultsWithAllMatchingResultData(InternalResult testResult) {
      if (resultLookupMap.isEmpty()) {
        return ImmutableSet.of();
      }

      // Intersection key lookups and early terminate if none are found.
      Set<InternalResult> intersectionResults = null;
      Iterable<? extends FieldWithKey> fieldList =
          Iterables.concat(testResult.getFields(), testResult.getInAppNotificationTargets());
      for (FieldWithKey field : fieldList) {
        // The first key seeds a copy of its set. Copying matters because retainAll must not change
        // the multimap's own sets.
        if (intersectionResults == null) {
          intersectionResults = new HashSet<>(resultLookupMap.get(field.getKey()));
        } else {
          intersectionResults.retainAll(resultLookupMap.get(field.getKey()));
        }
        // Once the intersection is empty, further keys cannot add to it.
        if (intersectionResults.isEmpty()) {
          // No matches, return early.
          break;
        }
      }
      // Null here means testResult had no keys at all.
      return intersectionResults == null ? ImmutableSet.of() : intersectionResults;
    }

    /**
     * Returns InternalResults that have any (union) the matching key lookups in the InternalResult.
     */
    public Set<InternalResult> getResultsWithAnyMatchingResultData(InternalResult testResult) {
      if (resultLookupMap.isEmpty()) {
        return ImmutableSet.of();
      }

      // Union key lookups.
      ImmutableSet.Builder<InternalResult> unionResults = ImmutableSet.builder();
      Iterable<? extends FieldWithKey> fieldList =
          Iterables.concat(testResult.getFields(), testResult.getInAppNotificationTargets());
      for (FieldWithKey field : fieldList) {
        unionResults.addAll(resultLookupMap.get(field.getKey()));
      }
      return unionResults.build();
    }
  }
}
