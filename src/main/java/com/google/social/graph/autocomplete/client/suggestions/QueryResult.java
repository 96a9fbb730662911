package com.google.social.graph.autocomplete.client.suggestions;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.AffinityContext;
import com.google.social.graph.autocomplete.client.common.AutocompletionCallbackMetadata;
import com.google.social.graph.autocomplete.client.common.CallbackError;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;

import javax.annotation.Nullable;

/** The results one data source hands to its consumer of a {@link QueryState}. */
public abstract class QueryResult {
  /** Returns the affinity context of the results, or null when the source has none. */
  @Nullable
  public abstract AffinityContext getAffinityContext();

  public abstract ImmutableList<InternalResult> getInternalResults();

  /** Returns the last time the top N cache was updated, or null. */
  @Nullable
  public abstract Long getCacheLastUpdatedTime();

  /** Returns the error of the data source, or null when it succeeded. */
  @Nullable
  public abstract CallbackError getCallbackError();

  public abstract boolean getIsLastCallback();

  public abstract AutocompletionCallbackMetadata getCallbackMetadata();

  public abstract boolean getContainsPartialResults();

  /**
   * The callback metadata defaults to an empty instance and containsPartialResults to false, so a
   * source that knows neither need not set them.
   */
  public static Builder builder() {
    return new Builder()
        .setCallbackMetadata(AutocompletionCallbackMetadata.builder().build())
        .setContainsPartialResults(false);
  }

  /** Builder class for {@link QueryResult}. */
  public static class Builder {
    private AffinityContext affinityContext;
    private ImmutableList<InternalResult> internalResults;
    private Long cacheLastUpdatedTime;
    private CallbackError callbackError;
    private Boolean isLastCallback;
    private AutocompletionCallbackMetadata callbackMetadata;
    private Boolean containsPartialResults;

    Builder() {}

    public Builder setAffinityContext(AffinityContext affinityContext) {
      this.affinityContext = affinityContext;
      return this;
    }

    public Builder setInternalResults(ImmutableList<InternalResult> internalResults) {
      this.internalResults = internalResults;
      return this;
    }

    public Builder setCacheLastUpdatedTime(Long cacheLastUpdatedTime) {
      this.cacheLastUpdatedTime = cacheLastUpdatedTime;
      return this;
    }

    public Builder setCallbackError(CallbackError callbackError) {
      this.callbackError = callbackError;
      return this;
    }

    public Builder setIsLastCallback(boolean isLastCallback) {
      this.isLastCallback = isLastCallback;
      return this;
    }

    public Builder setCallbackMetadata(AutocompletionCallbackMetadata callbackMetadata) {
      this.callbackMetadata = callbackMetadata;
      return this;
    }

    public Builder setContainsPartialResults(boolean containsPartialResults) {
      this.containsPartialResults = containsPartialResults;
      return this;
    }

    public QueryResult build() {
      String missing = "";
      if (internalResults == null) {
        missing += " internalResults";
      }
      if (isLastCallback == null) {
        missing += " isLastCallback";
      }
      if (callbackMetadata == null) {
        missing += " callbackMetadata";
      }
      if (containsPartialResults == null) {
        missing += " containsPartialResults";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_QueryResult(affinityContext, internalResults, cacheLastUpdatedTime,
          callbackError, isLastCallback, callbackMetadata, containsPartialResults);
    }
  }
}
