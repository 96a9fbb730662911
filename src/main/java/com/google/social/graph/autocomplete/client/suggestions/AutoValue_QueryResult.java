/*
 * Holds what one data source hands back for a query as an immutable value.
 * QueryResult.Builder.build checks the required properties, reports every missing one in a single
 * IllegalStateException, and only then calls this constructor, which repeats the null checks for
 * internalResults and callbackMetadata. The affinity context, cache timestamp and error may be
 * null. equals, hashCode and toString cover all seven properties in declaration order.
 */
package com.google.social.graph.autocomplete.client.suggestions;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.AffinityContext;
import com.google.social.graph.autocomplete.client.common.AutocompletionCallbackMetadata;
import com.google.social.graph.autocomplete.client.common.CallbackError;
import com.google.social.graph.autocomplete.client.suggestions.common.InternalResult;

final class AutoValue_QueryResult extends QueryResult {

  private final AffinityContext affinityContext;

  private final ImmutableList<InternalResult> internalResults;

  private final Long cacheLastUpdatedTime;

  private final CallbackError callbackError;

  private final boolean isLastCallback;

  private final AutocompletionCallbackMetadata callbackMetadata;

  private final boolean containsPartialResults;

  AutoValue_QueryResult(
      AffinityContext affinityContext,
      ImmutableList<InternalResult> internalResults,
      Long cacheLastUpdatedTime,
      CallbackError callbackError,
      boolean isLastCallback,
      AutocompletionCallbackMetadata callbackMetadata,
      boolean containsPartialResults) {
    // Stored without a check; a source with no affinity context passes null, and equals and
    // hashCode guard against it.
    this.affinityContext = affinityContext;
    // Through the builder this cannot fire, because build throws IllegalStateException first when
    // internalResults was never set or was set to null; it guards direct calls to the constructor.
    if (internalResults == null) {
      throw new NullPointerException("Null internalResults");
    }
    this.internalResults = internalResults;
    this.cacheLastUpdatedTime = cacheLastUpdatedTime;
    this.callbackError = callbackError;
    // The builder hands its Boolean fields to these boolean parameters by unboxing, which is why
    // build checks isLastCallback and containsPartialResults for null before calling.
    this.isLastCallback = isLastCallback;
    // builder() presets an empty metadata instance, and build reports a later
    // setCallbackMetadata(null) itself, so a null reaches here only from a direct constructor
    // call.
    if (callbackMetadata == null) {
      throw new NullPointerException("Null callbackMetadata");
    }
    this.callbackMetadata = callbackMetadata;
    this.containsPartialResults = containsPartialResults;
  }

  @Override
  public AffinityContext getAffinityContext() {
    return affinityContext;
  }

  @Override
  public ImmutableList<InternalResult> getInternalResults() {
    return internalResults;
  }

  @Override
  public Long getCacheLastUpdatedTime() {
    return cacheLastUpdatedTime;
  }

  @Override
  public CallbackError getCallbackError() {
    return callbackError;
  }

  @Override
  public boolean getIsLastCallback() {
    return isLastCallback;
  }

  @Override
  public AutocompletionCallbackMetadata getCallbackMetadata() {
    return callbackMetadata;
  }

  @Override
  public boolean getContainsPartialResults() {
    return containsPartialResults;
  }

  @Override
  public String toString() {
    return "QueryResult{"
        + "affinityContext=" + affinityContext + ", "
        + "internalResults=" + internalResults + ", "
        + "cacheLastUpdatedTime=" + cacheLastUpdatedTime + ", "
        + "callbackError=" + callbackError + ", "
        + "isLastCallback=" + isLastCallback + ", "
        + "callbackMetadata=" + callbackMetadata + ", "
        + "containsPartialResults=" + containsPartialResults
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof QueryResult) {
      QueryResult that = (QueryResult) o;
      // A null affinityContext equals only another null one, checked through the other object's
      // getter.
      return ((this.affinityContext == null) ? (that.getAffinityContext() == null) : this.affinityContext.equals(that.getAffinityContext()))
          && (this.internalResults.equals(that.getInternalResults()))
          && ((this.cacheLastUpdatedTime == null) ? (that.getCacheLastUpdatedTime() == null) : this.cacheLastUpdatedTime.equals(that.getCacheLastUpdatedTime()))
          && ((this.callbackError == null) ? (that.getCallbackError() == null) : this.callbackError.equals(that.getCallbackError()))
          && (this.isLastCallback == that.getIsLastCallback())
          && (this.callbackMetadata.equals(that.getCallbackMetadata()))
          && (this.containsPartialResults == that.getContainsPartialResults());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= (affinityContext == null) ? 0 : affinityContext.hashCode();
    h *= 1000003;
    h ^= internalResults.hashCode();
    h *= 1000003;
    h ^= (cacheLastUpdatedTime == null) ? 0 : cacheLastUpdatedTime.hashCode();
    h *= 1000003;
    h ^= (callbackError == null) ? 0 : callbackError.hashCode();
    h *= 1000003;
    // true contributes 1231 and false 1237, matching Boolean.hashCode.
    h ^= isLastCallback ? 1231 : 1237;
    h *= 1000003;
    h ^= callbackMetadata.hashCode();
    h *= 1000003;
    h ^= containsPartialResults ? 1231 : 1237;
    return h;
  }

}
