package com.google.social.graph.autocomplete.client.suggestions.common;

/** What a suggestion result stands for. */
public enum ResultType {
  PERSON,
  GROUP
}
