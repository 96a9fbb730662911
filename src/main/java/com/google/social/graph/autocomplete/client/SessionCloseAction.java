package com.google.social.graph.autocomplete.client;

/**
 * Closed sessions need an action type to specify whether we're saving or
 * sending this information
 */
public class SessionCloseAction {

  /**
   * The action recorded when a session is closed.
   */
  public enum Type {
    SAVE,
    SEND,
    DISMISS
  }

}
