package com.google.social.graph.autocomplete.client;

import com.google.social.graph.autocomplete.client.common.ContactMethodField;

/** One autocompletion handed to the library clients: a person or a group. */
public interface Autocompletion {

  /** PERSON or GROUP. */
  ObjectType getObjectType();

  /** The person, or null for a group. */
  Person getPerson();

  /** The contact methods that matched the query. */
  ContactMethodField[] getMatches();

  /** The person's emails, phones and in-app targets, in display order. */
  ContactMethodField[] getSortedContactMethods();
}
