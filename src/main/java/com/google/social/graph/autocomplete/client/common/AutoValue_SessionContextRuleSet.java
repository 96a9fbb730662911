/*
 * Pairs two SessionContextFieldRule values, one for empty queries and one for non-empty queries,
 * as an immutable value object whose toString, equals and hashCode all cover both rules.
 */
package com.google.social.graph.autocomplete.client.common;

final class AutoValue_SessionContextRuleSet extends SessionContextRuleSet {

  private final SessionContextFieldRule emptyQueryFieldRule;
  private final SessionContextFieldRule nonEmptyQueryFieldRule;

  AutoValue_SessionContextRuleSet(
      SessionContextFieldRule emptyQueryFieldRule,
      SessionContextFieldRule nonEmptyQueryFieldRule) {
    this.emptyQueryFieldRule = emptyQueryFieldRule;
    this.nonEmptyQueryFieldRule = nonEmptyQueryFieldRule;
  }

  @Override
  public SessionContextFieldRule getEmptyQueryFieldRule() {
    return emptyQueryFieldRule;
  }

  @Override
  public SessionContextFieldRule getNonEmptyQueryFieldRule() {
    return nonEmptyQueryFieldRule;
  }

  @Override
  public String toString() {
    // 68 is the length of all fixed text: the class name, the braces, both "name=" labels and the
    // ", " separator. Each rule's string then adds its own length.
    return new StringBuilder(68 + String.valueOf(emptyQueryFieldRule).length() + String.valueOf(nonEmptyQueryFieldRule).length())
        .append("SessionContextRuleSet")
        .append("{")
        .append("emptyQueryFieldRule=").append(emptyQueryFieldRule).append(", ")
        .append("nonEmptyQueryFieldRule=").append(nonEmptyQueryFieldRule)
        .append("}")
        .toString();
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;
    if (o == this) {
      result = true;
    } else if (o instanceof SessionContextRuleSet) {
      SessionContextRuleSet that = (SessionContextRuleSet) o;
      result = emptyQueryFieldRule.equals(that.getEmptyQueryFieldRule())
          && nonEmptyQueryFieldRule.equals(that.getNonEmptyQueryFieldRule());
    } else {
      result = false;
    }
    return result;
  }

  @Override
  public int hashCode() {
    int h1 = 1;
    h1 *= 1000003;
    h1 ^= emptyQueryFieldRule.hashCode();
    // Multiplying between fields makes the hash depend on field order, so swapping the two rules
    // generally changes the result.
    h1 *= 1000003;
    h1 ^= nonEmptyQueryFieldRule.hashCode();
    return h1;
  }

}
