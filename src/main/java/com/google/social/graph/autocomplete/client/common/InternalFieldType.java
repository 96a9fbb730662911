/*
 * Maps each internal contact-method field type to its ClientConfigInternal autocompletion category
 * and its PersonId type, both fixed per constant. ContactMethodField.createKey checks for EMAIL to
 * decide whether to canonicalize the value.
 */
package com.google.social.graph.autocomplete.client.common;

/** Internal types of contact method fields, with their autocompletion category and id type. */
public enum InternalFieldType {
  EMAIL(ClientConfigInternal.AutocompletionCategory.EMAIL, PersonId.Type.EMAIL),
  PHONE_NUMBER(ClientConfigInternal.AutocompletionCategory.PHONE_NUMBER, PersonId.Type.PHONE_NUMBER),
  PROFILE_ID(ClientConfigInternal.AutocompletionCategory.PROFILE_ID, PersonId.Type.PROFILE_ID),
  ;

  private final ClientConfigInternal.AutocompletionCategory category;
  private final PersonId.Type personIdType;

  private InternalFieldType(
      ClientConfigInternal.AutocompletionCategory category, PersonId.Type personidtype) {
    this.category = category;
    this.personIdType = personidtype;
  }

  public ClientConfigInternal.AutocompletionCategory getAutocompletionCategory() {
    return category;
  }

  public PersonId.Type getPersonIdType() {
    return personIdType;
  }
}
