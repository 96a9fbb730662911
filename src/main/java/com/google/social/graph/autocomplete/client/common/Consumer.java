package com.google.social.graph.autocomplete.client.common;

/** Receives values, one call each. */
public interface Consumer<T> {
  void accept(T value);
}
