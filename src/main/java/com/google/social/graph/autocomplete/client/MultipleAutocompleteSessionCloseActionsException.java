package com.google.social.graph.autocomplete.client;

/** Thrown if multiple SessionCloseActions are requested for the same autocomplete session. */
public final class MultipleAutocompleteSessionCloseActionsException extends Exception {
  /**
   * Checked exception, so callers must catch or declare it.
   */
  public MultipleAutocompleteSessionCloseActionsException(String message) {
    super(message);
  }
}
