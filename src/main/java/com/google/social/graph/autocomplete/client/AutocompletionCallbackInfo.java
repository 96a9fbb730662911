package com.google.social.graph.autocomplete.client;

import com.google.social.graph.autocomplete.client.common.AutocompletionCallbackMetadata;
import com.google.social.graph.autocomplete.client.common.CallbackError;
import com.google.social.graph.autocomplete.client.suggestions.CallbackInfo;

/** Result state for an autocompletion callback. Information about the submitted query. */
public class AutocompletionCallbackInfo {

  private final boolean containsPartialResults;
  private final CallbackError callbackError;
  private final int callbackNumber;
  private final String query;
  private final boolean isLastCallback;
  private final AutocompletionCallbackMetadata autocompletionCallbackMetadata;

  /**
   * Reads every value out of the suggestions-layer state once, at construction. The state and its
   * query state must be non-null, because getQueryState() is dereferenced directly.
   */
  AutocompletionCallbackInfo(CallbackInfo state) {
    this.query = state.getQueryState().getQuery();
    this.callbackError = state.getCallbackError();
    this.callbackNumber = state.getCallbackNumber();
    // Clients branch on this flag; when it is true they clear loading UI and resume code waiting
    // on results.
    this.isLastCallback = state.getIsLastCallback();
    this.autocompletionCallbackMetadata = state.getMetadata();
    this.containsPartialResults = state.getContainsPartialResults();
  }

  /** Returns true if this is the last callback for this query. */
  public boolean getIsLastCallback() {
    return isLastCallback;
  }

  /** Returns the error of the data source this callback stems from, or null when it succeeded. */
  public CallbackError getCallbackError() {
    return callbackError;
  }

  /**
   * Returns the issued query for this callback.
   */
  public String getQuery() {
    return query;
  }
}
