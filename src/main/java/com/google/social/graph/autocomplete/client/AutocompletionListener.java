package com.google.social.graph.autocomplete.client;

/** Listens for autocompletions. */
public interface AutocompletionListener {

  /**
   * Callback for when autocompletions are available.
   *
   * <p>Each library user should separate code paths based on {@link
   * AutocompletionCallbackInfo#getIsLastCallback()}. Clients should clear UI (e.g. loading spinner)
   * once this callback is called with {@code isLastCallback} true, and this call should be used to
   * resume code that depends on {@link #onAutocompletionsAvailable}.
   *
   * @param suggestions The available autocompletions; clients can filter them based on their
   *     object type.
   * @param autocompletionCallbackInfo Information about this callback and its query.
   */
  void onAutocompletionsAvailable(
      Autocompletion[] suggestions, AutocompletionCallbackInfo autocompletionCallbackInfo);
}
