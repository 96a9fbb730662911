/*
 * Pairs two SessionContextFieldRule instances, one held for the empty-query case and one for the
 * non-empty-query case. builder() presets both to SessionContextRules.NO_FIELD_OP, so
 * createDefault() yields rules that return each field unchanged, and callers override only the
 * rule they need.
 */
package com.google.social.graph.autocomplete.client.common;

/**
 * Contains rules to apply to the session context.
 */
public abstract class SessionContextRuleSet {

  public static SessionContextRuleSet createDefault() {
    return builder().build();
  }

  /**
   * Builder for {@link SessionContextRuleSet}.
   */
  public static class Builder {
    private SessionContextFieldRule emptyQueryFieldRule;
    private SessionContextFieldRule nonEmptyQueryFieldRule;

    public Builder() {}

    public Builder setEmptyQueryFieldRule(SessionContextFieldRule emptyQueryFieldRule) {
      this.emptyQueryFieldRule = emptyQueryFieldRule;
      return this;
    }

    public Builder setNonEmptyQueryFieldRule(
        SessionContextFieldRule nonEmptyQueryFieldRule) {
      this.nonEmptyQueryFieldRule = nonEmptyQueryFieldRule;
      return this;
    }

    /**
     * When builder() is used, this fails only if a rule was explicitly set to null; a plain new
     * Builder() needs both setters called first.
     */
    public SessionContextRuleSet build() {
      String missing = "";
      if (emptyQueryFieldRule == null) {
        missing += " emptyQueryFieldRule";
      }
      if (nonEmptyQueryFieldRule == null) {
        missing += " nonEmptyQueryFieldRule";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SessionContextRuleSet(emptyQueryFieldRule, nonEmptyQueryFieldRule);
    }
  }


  public static Builder builder() {
    return new Builder()
        .setEmptyQueryFieldRule(SessionContextRules.NO_FIELD_OP)
        .setNonEmptyQueryFieldRule(SessionContextRules.NO_FIELD_OP);
  }

  /**
   * Rule to apply when the query is empty.
   */
  public abstract SessionContextFieldRule getEmptyQueryFieldRule();

  /**
   * Rule to apply when the query is non-empty.
   */
  public abstract SessionContextFieldRule getNonEmptyQueryFieldRule();
}
