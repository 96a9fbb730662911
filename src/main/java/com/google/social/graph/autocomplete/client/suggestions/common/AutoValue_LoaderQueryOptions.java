/*
 * Holds four query options as an immutable value: a results grouping option, a session context and
 * two wait flags. A nested builder rejects null at each reference setter and checks for unset
 * properties only when autoBuild runs. The builder keeps both flags as boxed Boolean so that an
 * unset flag (null) can be told apart from false; autoBuild then passes them to the constructor,
 * which unboxes them. Equality and hashing cover all four values, so two option sets built from
 * the same inputs compare equal and hash alike.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.common.base.Optional;
import com.google.social.graph.autocomplete.client.common.ResultsGroupingOption;
import com.google.social.graph.autocomplete.client.common.SessionContext;

final class AutoValue_LoaderQueryOptions extends LoaderQueryOptions {

  private final ResultsGroupingOption resultsGroupingOption;

  private final SessionContext sessionContext;

  private final boolean waitForOutboundNetworkCalls;

  private final boolean waitForTopNCacheToBePopulated;

  AutoValue_LoaderQueryOptions(
      ResultsGroupingOption resultsGroupingOption,
      SessionContext sessionContext,
      boolean waitForOutboundNetworkCalls,
      boolean waitForTopNCacheToBePopulated) {
    // The constructor repeats the builder's null checks, so an instance can never hold a null
    // grouping option or session context. The accessors, equals and hashCode rely on this by
    // dereferencing both fields without checks.
    if (resultsGroupingOption == null) {
      throw new NullPointerException("Null resultsGroupingOption");
    }
    this.resultsGroupingOption = resultsGroupingOption;
    if (sessionContext == null) {
      throw new NullPointerException("Null sessionContext");
    }
    this.sessionContext = sessionContext;
    this.waitForOutboundNetworkCalls = waitForOutboundNetworkCalls;
    this.waitForTopNCacheToBePopulated = waitForTopNCacheToBePopulated;
  }

  @Override
  public ResultsGroupingOption getResultsGroupingOption() {
    return resultsGroupingOption;
  }

  @Override
  public SessionContext getSessionContext() {
    return sessionContext;
  }

  @Override
  public boolean getWaitForOutboundNetworkCalls() {
    return waitForOutboundNetworkCalls;
  }

  @Override
  public boolean getWaitForTopNCacheToBePopulated() {
    return waitForTopNCacheToBePopulated;
  }

  @Override
  public String toString() {
    return "LoaderQueryOptions{"
        + "resultsGroupingOption=" + resultsGroupingOption + ", "
        + "sessionContext=" + sessionContext + ", "
        + "waitForOutboundNetworkCalls=" + waitForOutboundNetworkCalls + ", "
        + "waitForTopNCacheToBePopulated=" + waitForTopNCacheToBePopulated
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any LoaderQueryOptions implementation is accepted and is read through its getters rather
    // than its fields, so a different subclass holding the same four values compares equal.
    if (o instanceof LoaderQueryOptions) {
      LoaderQueryOptions that = (LoaderQueryOptions) o;
      return (this.resultsGroupingOption.equals(that.getResultsGroupingOption()))
          && (this.sessionContext.equals(that.getSessionContext()))
          && (this.waitForOutboundNetworkCalls == that.getWaitForOutboundNetworkCalls())
          && (this.waitForTopNCacheToBePopulated == that.getWaitForTopNCacheToBePopulated());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each value is folded in by XOR and then multiplied by 1000003, with int overflow wrapping
    // silently, so field order changes the result. Each flag adds 1231 for true and 1237 for
    // false, the same codes Boolean.hashCode uses.
    int h = 1000003;
    h ^= resultsGroupingOption.hashCode();
    h *= 1000003;
    h ^= sessionContext.hashCode();
    h *= 1000003;
    h ^= waitForOutboundNetworkCalls ? 1231 : 1237;
    h *= 1000003;
    h ^= waitForTopNCacheToBePopulated ? 1231 : 1237;
    return h;
  }

  static final class Builder extends LoaderQueryOptions.Builder {
    private ResultsGroupingOption resultsGroupingOption;
    private SessionContext sessionContext;
    /**
     * Boxed, like the flag below, so that null means "never set" and autoBuild can report it,
     * while an explicit false still counts as set.
     */
    private Boolean waitForOutboundNetworkCalls;
    private Boolean waitForTopNCacheToBePopulated;

    Builder() {
    }

    @Override
    public LoaderQueryOptions.Builder setResultsGroupingOption(ResultsGroupingOption resultsGroupingOption) {
      if (resultsGroupingOption == null) {
        throw new NullPointerException("Null resultsGroupingOption");
      }
      this.resultsGroupingOption = resultsGroupingOption;
      return this;
    }

    @Override
    public LoaderQueryOptions.Builder setSessionContext(SessionContext sessionContext) {
      if (sessionContext == null) {
        throw new NullPointerException("Null sessionContext");
      }
      this.sessionContext = sessionContext;
      return this;
    }

    @Override
    public Optional<SessionContext> getSessionContext() {
      // Unlike the setter, this read tolerates an unset context and returns an absent Optional, so
      // code can check whether a context was supplied before autoBuild runs.
      return Optional.fromNullable(sessionContext);
    }

    @Override
    public LoaderQueryOptions.Builder setWaitForOutboundNetworkCalls(boolean waitForOutboundNetworkCalls) {
      this.waitForOutboundNetworkCalls = waitForOutboundNetworkCalls;
      return this;
    }

    @Override
    public LoaderQueryOptions.Builder setWaitForTopNCacheToBePopulated(boolean waitForTopNCacheToBePopulated) {
      this.waitForTopNCacheToBePopulated = waitForTopNCacheToBePopulated;
      return this;
    }

    @Override
    public LoaderQueryOptions autoBuild() {
      // Every unset property is collected before failing, so one exception names every gap. For
      // example, with only the grouping option set, the message is "Missing required properties:
      // sessionContext waitForOutboundNetworkCalls waitForTopNCacheToBePopulated".
      String missing = "";
      if (this.resultsGroupingOption == null) {
        missing += " resultsGroupingOption";
      }
      if (this.sessionContext == null) {
        missing += " sessionContext";
      }
      if (this.waitForOutboundNetworkCalls == null) {
        missing += " waitForOutboundNetworkCalls";
      }
      if (this.waitForTopNCacheToBePopulated == null) {
        missing += " waitForTopNCacheToBePopulated";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_LoaderQueryOptions(
          this.resultsGroupingOption,
          this.sessionContext,
          this.waitForOutboundNetworkCalls,
          this.waitForTopNCacheToBePopulated);
    }
  }

}
