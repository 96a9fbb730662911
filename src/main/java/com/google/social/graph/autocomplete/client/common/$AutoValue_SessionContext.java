/*
 * Groups three optional lists of contact method fields (selected, shared-with and owner) into one
 * immutable value. Equality and hashing depend on list contents and order, and a null list is
 * distinct from an empty one.
 */
package com.google.social.graph.autocomplete.client.common;

import com.google.common.collect.ImmutableList;

abstract class $AutoValue_SessionContext extends SessionContext {

  private final ImmutableList<ContactMethodField> selectedFields;

  private final ImmutableList<ContactMethodField> sharedWithFields;

  private final ImmutableList<ContactMethodField> ownerFields;

  $AutoValue_SessionContext(
      ImmutableList<ContactMethodField> selectedFields,
      ImmutableList<ContactMethodField> sharedWithFields,
      ImmutableList<ContactMethodField> ownerFields) {
    // Lists are stored as given with no null check; because they are ImmutableList, they cannot be
    // changed through this object.
    this.selectedFields = selectedFields;
    this.sharedWithFields = sharedWithFields;
    this.ownerFields = ownerFields;
  }

  @Override
  public ImmutableList<ContactMethodField> getSelectedFields() {
    return selectedFields;
  }

  @Override
  public ImmutableList<ContactMethodField> getSharedWithFields() {
    return sharedWithFields;
  }

  @Override
  public ImmutableList<ContactMethodField> getOwnerFields() {
    return ownerFields;
  }

  @Override
  public String toString() {
    return "SessionContext{"
        + "selectedFields=" + selectedFields + ", "
        + "sharedWithFields=" + sharedWithFields + ", "
        + "ownerFields=" + ownerFields
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SessionContext) {
      SessionContext that = (SessionContext) o;
      // Each list matches only if both are null or both have equal elements in the same order, so
      // the same fields in another order make the contexts unequal.
      return ((this.selectedFields == null) ? (that.getSelectedFields() == null) : this.selectedFields.equals(that.getSelectedFields()))
          && ((this.sharedWithFields == null) ? (that.getSharedWithFields() == null) : this.sharedWithFields.equals(that.getSharedWithFields()))
          && ((this.ownerFields == null) ? (that.getOwnerFields() == null) : this.ownerFields.equals(that.getOwnerFields()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // A null list adds 0, while an empty list adds its List hash of 1, so null and empty also hash
    // differently.
    h ^= (selectedFields == null) ? 0 : selectedFields.hashCode();
    h *= 1000003;
    h ^= (sharedWithFields == null) ? 0 : sharedWithFields.hashCode();
    h *= 1000003;
    h ^= (ownerFields == null) ? 0 : ownerFields.hashCode();
    return h;
  }

}
