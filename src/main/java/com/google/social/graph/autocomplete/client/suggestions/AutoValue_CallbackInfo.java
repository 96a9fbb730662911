/*
 * Carries one callback's suggestion results as an immutable value. Alongside the result list it
 * holds an optional error, the callback's number and position offset, the QueryState it answers,
 * an optional cache timestamp, a last-callback flag, metadata and a partial-results flag. The
 * constructor rejects null results, queryState or metadata and stores the rest as given. Equality
 * and hashing use all nine properties, so two callbacks with the same results but a different
 * callbackNumber or positionOffset are different values.
 */
package com.google.social.graph.autocomplete.client.suggestions;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.AutocompletionCallbackMetadata;
import com.google.social.graph.autocomplete.client.common.CallbackError;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;

final class AutoValue_CallbackInfo extends CallbackInfo {

  private final ImmutableList<InternalResult> results;

  private final CallbackError callbackError;

  private final int callbackNumber;

  private final int positionOffset;

  private final QueryState queryState;

  private final Long cacheLastUpdatedTime;

  private final boolean isLastCallback;

  private final AutocompletionCallbackMetadata metadata;

  private final boolean containsPartialResults;

  AutoValue_CallbackInfo(
      ImmutableList<InternalResult> results,
      CallbackError callbackError,
      int callbackNumber,
      int positionOffset,
      QueryState queryState,
      Long cacheLastUpdatedTime,
      boolean isLastCallback,
      AutocompletionCallbackMetadata metadata,
      boolean containsPartialResults) {
    // results, queryState and metadata are required because equals and hashCode call methods on
    // them without null guards.
    if (results == null) {
      throw new NullPointerException("Null results");
    }
    this.results = results;
    // callbackError and cacheLastUpdatedTime may be null; equals pairs a null only with a null,
    // and hashCode counts a null as 0.
    this.callbackError = callbackError;
    this.callbackNumber = callbackNumber;
    this.positionOffset = positionOffset;
    if (queryState == null) {
      throw new NullPointerException("Null queryState");
    }
    this.queryState = queryState;
    this.cacheLastUpdatedTime = cacheLastUpdatedTime;
    this.isLastCallback = isLastCallback;
    if (metadata == null) {
      throw new NullPointerException("Null metadata");
    }
    this.metadata = metadata;
    this.containsPartialResults = containsPartialResults;
  }

  @Override
  public ImmutableList<InternalResult> getResults() {
    return results;
  }

  @Override
  public CallbackError getCallbackError() {
    return callbackError;
  }

  @Override
  public int getCallbackNumber() {
    return callbackNumber;
  }

  @Override
  public int getPositionOffset() {
    return positionOffset;
  }

  @Override
  public QueryState getQueryState() {
    return queryState;
  }

  @Override
  public Long getCacheLastUpdatedTime() {
    return cacheLastUpdatedTime;
  }

  @Override
  public boolean getIsLastCallback() {
    return isLastCallback;
  }

  @Override
  public AutocompletionCallbackMetadata getMetadata() {
    return metadata;
  }

  @Override
  public boolean getContainsPartialResults() {
    return containsPartialResults;
  }

  @Override
  public String toString() {
    return "CallbackInfo{"
        + "results=" + results + ", "
        + "callbackError=" + callbackError + ", "
        + "callbackNumber=" + callbackNumber + ", "
        + "positionOffset=" + positionOffset + ", "
        + "queryState=" + queryState + ", "
        + "cacheLastUpdatedTime=" + cacheLastUpdatedTime + ", "
        + "isLastCallback=" + isLastCallback + ", "
        + "metadata=" + metadata + ", "
        + "containsPartialResults=" + containsPartialResults
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CallbackInfo) {
      CallbackInfo that = (CallbackInfo) o;
      // Uses queryState.equals, so whether two callbacks for the same query match depends on how
      // QueryState defines equality.
      return (this.results.equals(that.getResults()))
          && ((this.callbackError == null) ? (that.getCallbackError() == null) : this.callbackError.equals(that.getCallbackError()))
          && (this.callbackNumber == that.getCallbackNumber())
          && (this.positionOffset == that.getPositionOffset())
          && (this.queryState.equals(that.getQueryState()))
          && ((this.cacheLastUpdatedTime == null) ? (that.getCacheLastUpdatedTime() == null) : this.cacheLastUpdatedTime.equals(that.getCacheLastUpdatedTime()))
          && (this.isLastCallback == that.getIsLastCallback())
          && (this.metadata.equals(that.getMetadata()))
          && (this.containsPartialResults == that.getContainsPartialResults());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= results.hashCode();
    h *= 1000003;
    h ^= (callbackError == null) ? 0 : callbackError.hashCode();
    h *= 1000003;
    h ^= callbackNumber;
    h *= 1000003;
    h ^= positionOffset;
    h *= 1000003;
    h ^= queryState.hashCode();
    h *= 1000003;
    h ^= (cacheLastUpdatedTime == null) ? 0 : cacheLastUpdatedTime.hashCode();
    h *= 1000003;
    // A boolean contributes 1231 for true and 1237 for false, the values Boolean.hashCode uses, so
    // an isLastCallback of true XORs in 1231.
    h ^= isLastCallback ? 1231 : 1237;
    h *= 1000003;
    h ^= metadata.hashCode();
    h *= 1000003;
    h ^= containsPartialResults ? 1231 : 1237;
    return h;
  }

}
