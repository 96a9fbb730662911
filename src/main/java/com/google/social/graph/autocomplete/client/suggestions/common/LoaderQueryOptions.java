/*
 * Immutable AutoValue options for a loader query: results grouping, session context and two wait
 * flags. builder() defaults both wait flags to true and grouping to NONE, and build() uses
 * SessionContext.createDefault() when no session context was given, so callers set only what they
 * override.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.auto.value.AutoValue;
import com.google.common.base.Optional;
import com.google.social.graph.autocomplete.client.common.ResultsGroupingOption;
import com.google.social.graph.autocomplete.client.common.SessionContext;

@AutoValue
public abstract class LoaderQueryOptions {

  public static Builder builder() {
    return new AutoValue_LoaderQueryOptions.Builder()
        .setWaitForOutboundNetworkCalls(true)
        .setWaitForTopNCacheToBePopulated(true)
        .setResultsGroupingOption(ResultsGroupingOption.NONE);
  }

  public abstract ResultsGroupingOption getResultsGroupingOption();

  public abstract SessionContext getSessionContext();

  public abstract boolean getWaitForOutboundNetworkCalls();

  public abstract boolean getWaitForTopNCacheToBePopulated();

  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder setResultsGroupingOption(ResultsGroupingOption resultsGroupingOption);

    public abstract Builder setSessionContext(SessionContext sessionContext);

    /**
     * Optional so build() can test for an unset context; a plain getter would throw on an unset
     * property.
     */
    public abstract Optional<SessionContext> getSessionContext();

    public abstract Builder setWaitForOutboundNetworkCalls(boolean waitForOutboundNetworkCalls);

    public abstract Builder setWaitForTopNCacheToBePopulated(boolean waitForTopNCacheToBePopulated);

    public LoaderQueryOptions build() {
      if (!getSessionContext().isPresent()) {
        setSessionContext(SessionContext.createDefault());
      }
      return autoBuild();
    }

    public abstract LoaderQueryOptions autoBuild();
  }
}
