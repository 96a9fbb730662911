package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.SessionContext;
import com.google.social.graph.autocomplete.client.common.SessionContextFieldRule;

import java.util.ArrayList;
import java.util.List;

/** Applies the config's session context rules to the fields and targets of results. */
public class SessionContextRuleSetEnforcer {
  private final ClientConfigInternal clientConfig;

  public SessionContextRuleSetEnforcer(ClientConfigInternal clientConfig) {
    this.clientConfig = clientConfig;
  }

  /**
   * Runs the empty-query or the non-empty-query rule over every field and in-app target; an item
   * the rule answers with null is dropped, and so is a result left with neither fields nor targets.
   * The kept results get the fields and targets the rule returned.
   */
  public List<InternalResult> enforceRules(
      List<InternalResult> results, SessionContext sessionContext, String query) {
    SessionContextFieldRule rule = query.isEmpty()
        ? clientConfig.getSessionContextRuleSet().getEmptyQueryFieldRule()
        : clientConfig.getSessionContextRuleSet().getNonEmptyQueryFieldRule();
    List<InternalResult> kept = new ArrayList<>(results.size());
    for (InternalResult result : results) {
      ImmutableList.Builder<Field> fields = ImmutableList.builder();
      for (Field field : result.getFields()) {
        Field ruledField = rule.apply(field, sessionContext);
        if (ruledField != null) {
          fields.add(ruledField);
        }
      }
      ImmutableList.Builder<InAppNotificationTarget> targets = ImmutableList.builder();
      for (InAppNotificationTarget target : result.getInAppNotificationTargets()) {
        InAppNotificationTarget ruledTarget = rule.apply(target, sessionContext);
        if (ruledTarget != null) {
          targets.add(ruledTarget);
        }
      }
      result.setFields(fields.build());
      result.setInAppNotificationTargets(targets.build());
      if (!result.getFields().isEmpty() || !result.getInAppNotificationTargets().isEmpty()) {
        kept.add(result);
      }
    }
    return kept;
  }
}
