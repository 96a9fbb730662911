package com.google.social.graph.autocomplete.client.common;

/**
 * Optional extra data to include with the {@link Feedback} provided to the server with the {@link
 * AutocompleteRequest}.
 */
public abstract class FeedbackData {
  public abstract String getName();

  /** Null when created through {@link #create}. */
  public abstract String getStringData();

  public abstract byte[] getBinaryData();

  /**
   * Only name and binary data can be set through create; string data is always null when an
   * instance is made here.
   */
  public static FeedbackData create(String name, byte[] binaryData) {
    return new AutoValue_FeedbackData(name, binaryData, null);
  }
}
