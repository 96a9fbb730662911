/*
 * Checks how two sets compare and how comparisons combine. Checks how InMemoryMerger drops results
 * already given and folds a result into one whose fields contain its own. Checks how targets
 * gained by merging count in later comparisons. person builds a result with one EMAIL field per
 * address and empty metadata, and withTarget sets phone notification targets on it.
 */
package com.google.social.graph.autocomplete.client.suggestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.InternalFieldType;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;
import com.google.social.graph.autocomplete.client.suggestions.common.Field;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResultBuilder;
import com.google.social.graph.autocomplete.client.suggestions.common.ResultType;
import com.google.social.graph.autocomplete.client.suggestions.common.SetComparison;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.JUnit4;

/** The rules by which results of the same people are merged or dropped. */
@RunWith(JUnit4.class)
public class ResultMergingTest {

  private static InternalResult person(String... emails) {
    InternalResultBuilder builder = InternalResultBuilder.newBuilder()
        .setResultType(ResultType.PERSON);
    for (String email : emails) {
      builder.addField(Field.builder()
          .setFieldType(InternalFieldType.EMAIL)
          .setValue(email)
          .setMetadata(PersonFieldMetadata.builder().build())
          .build());
    }
    return builder.build();
  }

  @Test
  public void setComparisonReadsFromTheFirstSetAndFoldsOnlyMatchingKinds() {
    ImmutableSet<String> a = ImmutableSet.of("a");
    ImmutableSet<String> ab = ImmutableSet.of("a", "b");
    // compare reads from the first set: ab against a is SUPERSET, a against ab is SUBSET, and
    // disjoint sets are NOT_COMPARABLE.
    assertEquals(SetComparison.SUPERSET, SetComparison.compare(ab, a));
    assertEquals(SetComparison.SUBSET, SetComparison.compare(a, ab));
    assertEquals(SetComparison.NOT_COMPARABLE, SetComparison.compare(a, ImmutableSet.of("b")));
    // A result without names or targets merges into one that has some.
    assertEquals(SetComparison.SUBSET, SetComparison.compare(ImmutableSet.<String>of(), a));
    // combinedCompare folds a new pair into this result. EQUAL takes what the pair gives, SUPERSET
    // stays SUPERSET when the pair is SUPERSET, and a SUBSET pair against SUPERSET yields
    // NOT_COMPARABLE.
    assertEquals(SetComparison.SUPERSET, SetComparison.EQUAL.combinedCompare(ab, a));
    assertEquals(SetComparison.SUPERSET, SetComparison.SUPERSET.combinedCompare(a, a));
    assertEquals(SetComparison.NOT_COMPARABLE, SetComparison.SUPERSET.combinedCompare(a, ab));
  }

  @Test
  public void mergeDropsResultsAlreadyGivenAndFoldsSubsetsIntoTheirSuperset() {
    InternalResult given = person("ann@example.com");
    InternalResult again = person("ann@example.com");
    InternalResult both = person("bob@example.com", "bo@example.com");
    InternalResult part = person("bo@example.com");

    // again repeats the already given Ann and is dropped. part's only address is one of both's, so
    // it folds into both, which is left as the single result.
    List<InternalResult> merged =
        InMemoryMerger.merge(ImmutableList.of(given), ImmutableList.of(again, part, both));

    assertEquals(1, merged.size());
    assertSame(both, merged.get(0));
  }

  private static InternalResult withTarget(InternalResult result, String... phones) {
    ImmutableList.Builder<InAppNotificationTarget> targets = ImmutableList.builder();
    for (String phone : phones) {
      targets.add(InAppNotificationTarget.builder()
          .setTargetType(InAppNotificationTarget.TargetType.PHONE)
          .setValue(phone)
          .build());
    }
    // The targets are set on the result in place and the same object is returned, so the calls can
    // be nested.
    result.setInAppNotificationTargets(targets.build());
    return result;
  }

  @Test
  public void targetsGainedByAMergeCountInLaterComparisons() {
    InternalResult merged = withTarget(person("ann@example.com"), "+15550100");
    // The target set is read once before the merge, so the check below also covers a set read
    // before new targets arrived.
    merged.getInAppNotificationTargetSet();
    merged.mergeFrom(withTarget(person("ann@example.com"), "+15550101"));

    InternalResult same = withTarget(person("ann@example.com"), "+15550100", "+15550101");
    // After the merge, merged holds both phones, so it equals a result that had both from the
    // start.
    assertEquals(SetComparison.EQUAL, merged.compareResultData(same));
  }
}
