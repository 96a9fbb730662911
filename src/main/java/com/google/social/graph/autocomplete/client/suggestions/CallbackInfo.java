package com.google.social.graph.autocomplete.client.suggestions;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.AutocompletionCallbackMetadata;
import com.google.social.graph.autocomplete.client.common.CallbackError;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;

import java.util.List;
import javax.annotation.Nullable;

/** Contains information that will be batched and returned to the callback. */
public abstract class CallbackInfo {
  /** Returns the results contained in this callback. */
  public abstract ImmutableList<InternalResult> getResults();

  /** Returns an object that contains error information. This field can be null. */
  @Nullable
  public abstract CallbackError getCallbackError();

  /** Returns the sequential number for this callback. */
  public abstract int getCallbackNumber();

  /** Returns the position offset for this callback. */
  public abstract int getPositionOffset();

  /** Returns the query state that generated this callback. */
  public abstract QueryState getQueryState();

  /** Returns the last time the top N cache was updated for this callback. May be null. */
  @Nullable
  public abstract Long getCacheLastUpdatedTime();

  /** Returns true if this is the last callback for the query. */
  public abstract boolean getIsLastCallback();

  /** Returns the metadata for this callback. */
  public abstract AutocompletionCallbackMetadata getMetadata();

  /**
   * Returns true if the results contained in this callback are only partial results from the
   * underlying services.
   */
  public abstract boolean getContainsPartialResults();

  /** Creates a {@link Builder} object for {@link CallbackInfo}. */
  public static Builder builder() {
    // Presets metadata to an empty instance and containsPartialResults to false, so callers of
    // this factory need not set them. The public no-arg constructor does not, so build() fails
    // unless both are set.
    return new Builder((byte) 0)
        .setMetadata(AutocompletionCallbackMetadata.builder().build())
        .setContainsPartialResults(false);
  }

  /** Builder class for {@link CallbackInfo}. */
  public static class Builder {
    /**
     * Boxed types use null to mean "not set", which build() checks. callbackError and
     * cacheLastUpdatedTime may stay null.
     */
    private Long cacheLastUpdatedTime;
    private CallbackError callbackError;
    private Integer callbackNumber;
    private Boolean containsPartialResults;
    private Boolean isLastCallback;
    private AutocompletionCallbackMetadata metadata;
    private Integer positionOffset;
    private QueryState queryState;
    private ImmutableList<InternalResult> results;

    public Builder() {}

    /**
     * Delegates to the no-arg constructor; the byte argument is ignored.
     */
    Builder(byte unused) {
      this();
    }

    /**
     * @param results The results contained in this callback.
     */
    public Builder setResults(List<InternalResult> results) {
      // Copies into an ImmutableList, so later changes to the caller's list do not show up in the
      // built object. Guava's copyOf rejects a null list or null elements.
      this.results = ImmutableList.copyOf(results);
      return this;
    }

    public Builder setCallbackError(CallbackError callbackError) {
      this.callbackError = callbackError;
      return this;
    }

    public Builder setCallbackNumber(int callbackNumber) {
      this.callbackNumber = callbackNumber;
      return this;
    }

    public Builder setPositionOffset(int positionOffset) {
      this.positionOffset = positionOffset;
      return this;
    }

    public Builder setQueryState(QueryState queryState) {
      this.queryState = queryState;
      return this;
    }

    public Builder setCacheLastUpdatedTime(Long cacheLastUpdatedTime) {
      this.cacheLastUpdatedTime = cacheLastUpdatedTime;
      return this;
    }

    public Builder setIsLastCallback(boolean isLastCallback) {
      this.isLastCallback = isLastCallback;
      return this;
    }

    public Builder setMetadata(AutocompletionCallbackMetadata metadata) {
      this.metadata = metadata;
      return this;
    }

    public Builder setContainsPartialResults(boolean containsPartialResults) {
      this.containsPartialResults = containsPartialResults;
      return this;
    }

    /**
     * Collects every missing required property before throwing, so one message names them all,
     * e.g. "Missing required properties: results queryState".
     */
    public CallbackInfo build() {
      String missing = "";
      if (results == null) {
        missing += " results";
      }
      if (callbackNumber == null) {
        missing += " callbackNumber";
      }
      if (positionOffset == null) {
        missing += " positionOffset";
      }
      if (queryState == null) {
        missing += " queryState";
      }
      if (isLastCallback == null) {
        missing += " isLastCallback";
      }
      if (metadata == null) {
        missing += " metadata";
      }
      if (containsPartialResults == null) {
        missing += " containsPartialResults";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_CallbackInfo(
          results,
          callbackError,
          callbackNumber,
          positionOffset,
          queryState,
          cacheLastUpdatedTime,
          isLastCallback,
          metadata,
          containsPartialResults);
    }
  }
}
