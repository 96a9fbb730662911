package com.google.social.graph.autocomplete.client.common;

/** A field identified by a key that stays the same for equal values. */
public interface FieldWithKey {
  String getKey();
}
