package com.google.social.graph.autocomplete.client.suggestions.common;

/**
 * Exposes methods to read/write/delete values in Local Storage. A client that wishes to use this
 * feature should provide an implementation.
 */
public interface LocalStorage {

  /** Read value located at key. */
  byte[] readBytes(String key);

  /** Write byte values at key for later retrieval. */
  void writeBytes(String key, byte[] bytes);

  /** Delete value located at key. */
  void delete(String key);
}
