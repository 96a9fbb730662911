package com.google.social.graph.autocomplete.client;

/** The kind of object an {@link Autocompletion} holds. */
public enum ObjectType {
  PERSON,
  GROUP
}
