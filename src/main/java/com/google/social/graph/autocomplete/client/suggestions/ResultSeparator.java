package com.google.social.graph.autocomplete.client.suggestions;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterators;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.SessionContext;
import com.google.social.graph.autocomplete.client.suggestions.common.Field;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResultBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Splits results into one result per field, the FIELD_FLATTENED view. */
final class ResultSeparator {
  private ResultSeparator() {}

  /**
   * Lazily turns each result into one result per field, each keeping the result's names, photos,
   * profile ids, affinity and type. An in-app target goes onto the field it originates from, or,
   * when the config asks for separate target results or no field of the result is its origin, into
   * a result of its own.
   */
  static Iterator<InternalResult> flattenResults(final ClientConfigInternal clientConfig,
      SessionContext sessionContext, Iterator<InternalResult> results) {
    return Iterators.concat(Iterators.transform(results,
        new Function<InternalResult, Iterator<InternalResult>>() {
          @Override
          public Iterator<InternalResult> apply(InternalResult result) {
            return flatten(result,
                clientConfig.getShouldCreateSeparateInAppNotificationTargetResults()).iterator();
          }
        }));
  }

  private static List<InternalResult> flatten(InternalResult result, boolean separateTargets) {
    List<InternalResult> pieces = new ArrayList<>();
    List<InAppNotificationTarget> ownResultTargets =
        new ArrayList<>(result.getInAppNotificationTargets());
    for (Field field : result.getFields()) {
      ImmutableList.Builder<InAppNotificationTarget> fieldTargets = ImmutableList.builder();
      if (!separateTargets) {
        for (Iterator<InAppNotificationTarget> it = ownResultTargets.iterator(); it.hasNext(); ) {
          InAppNotificationTarget target = it.next();
          if (originatesFrom(target, field)) {
            fieldTargets.add(target);
            it.remove();
          }
        }
      }
      pieces.add(piece(result, ImmutableList.of(field), fieldTargets.build()));
    }
    for (InAppNotificationTarget target : ownResultTargets) {
      pieces.add(piece(result, ImmutableList.<Field>of(), ImmutableList.of(target)));
    }
    return pieces;
  }

  private static boolean originatesFrom(InAppNotificationTarget target, Field field) {
    for (ContactMethodField originatingField : target.getOriginatingFields()) {
      if (originatingField.getKey().equals(field.getKey())) {
        return true;
      }
    }
    return false;
  }

  private static InternalResult piece(InternalResult result, ImmutableList<Field> fields,
      ImmutableList<InAppNotificationTarget> targets) {
    return InternalResultBuilder.newBuilder()
        .mergeFrom(result)
        .setFields(fields)
        .setInAppNotificationTargets(targets)
        .build();
  }
}
