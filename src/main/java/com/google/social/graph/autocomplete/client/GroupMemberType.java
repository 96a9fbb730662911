package com.google.social.graph.autocomplete.client;

/** The kind of object a {@link GroupMember} holds. */
public enum GroupMemberType {
  PERSON
}
