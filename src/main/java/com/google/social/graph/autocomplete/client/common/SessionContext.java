/*
 * Describes the current session as three immutable lists of contact method fields: selected
 * fields, fields shared with, and owner fields. The Builder gathers fields into pending mutable
 * lists through addSelectedField, addOwnerFields and mergeFrom. build() snapshots those lists into
 * ImmutableLists, then autoBuild() checks them and constructs AutoValue_SessionContext.
 * isOwnerField decides membership by comparing keys against the owner list.
 */
package com.google.social.graph.autocomplete.client.common;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;

/**
 * Contains data about the current session.
 */
public abstract class SessionContext {

  protected SessionContext() {}

  /**
   * Builder for {@link SessionContext}.
   */
  public static class Builder {
    /**
     * The setters store into these fields, but build() overwrites all three with copies of the
     * pending lists.
     */
    private ImmutableList<ContactMethodField> ownerFields;
    private ImmutableList<ContactMethodField> selectedFields;
    private ImmutableList<ContactMethodField> sharedWithFields;
    /**
     * Pending lists accumulate across add and merge calls and are never cleared, so a second
     * build() on the same builder repeats the earlier fields plus any added since; among the shown
     * methods, only mergeFrom adds to the shared-with list.
     */
    private final ArrayList<ContactMethodField> pendingSelectedFields = new ArrayList<>();
    private final ArrayList<ContactMethodField> pendingSharedWithFields = new ArrayList<>();
    private final ArrayList<ContactMethodField> pendingOwnerFields = new ArrayList<>();

    public Builder() {}

    public Builder setSelectedFields(ImmutableList<ContactMethodField> selectedFields) {
      this.selectedFields = selectedFields;
      return this;
    }

    public Builder setSharedWithFields(ImmutableList<ContactMethodField> sharedWithFields) {
      this.sharedWithFields = sharedWithFields;
      return this;
    }

    public Builder setOwnerFields(ImmutableList<ContactMethodField> ownerFields) {
      this.ownerFields = ownerFields;
      return this;
    }

    public SessionContext autoBuild() {
      String missing = "";
      if (selectedFields == null) {
        missing += " selectedFields";
      }
      if (sharedWithFields == null) {
        missing += " sharedWithFields";
      }
      if (ownerFields == null) {
        missing += " ownerFields";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SessionContext(selectedFields, sharedWithFields, ownerFields);
    }

    /**
     * Because all three lists are replaced here, anything passed to setSelectedFields,
     * setSharedWithFields or setOwnerFields beforehand is discarded; autoBuild() cannot fail on
     * this path because copyOf yields non-null lists.
     */
    public SessionContext build() {
      setSelectedFields(ImmutableList.copyOf(pendingSelectedFields));
      setSharedWithFields(ImmutableList.copyOf(pendingSharedWithFields));
      setOwnerFields(ImmutableList.copyOf(pendingOwnerFields));
      return autoBuild();
    }

    public Builder addOwnerFields(ImmutableList<ContactMethodField> fields) {
      Preconditions.checkNotNull(fields, "field is a required parameter");
      // An empty list is rejected with IllegalArgumentException, unlike mergeFrom, which accepts a
      // context with empty lists; duplicate fields are kept.
      Preconditions.checkArgument(!fields.isEmpty(), "fields must contain elements");
      pendingOwnerFields.addAll(fields);
      return this;
    }

    public Builder addSelectedField(ContactMethodField field) {
      Preconditions.checkNotNull(field, "field is a required parameter");
      pendingSelectedFields.add(field);
      return this;
    }

    /**
     * Appends rather than replaces, so merging two contexts concatenates their lists and keeps
     * duplicate fields.
     */
    public Builder mergeFrom(SessionContext sessionContext) {
      Preconditions.checkNotNull(sessionContext, "sessionContext is a required parameter");
      pendingOwnerFields.addAll(sessionContext.getOwnerFields());
      pendingSelectedFields.addAll(sessionContext.getSelectedFields());
      pendingSharedWithFields.addAll(sessionContext.getSharedWithFields());
      return this;
    }
  }


  public static Builder builder() {
    return new Builder();
  }

  /**
   * Returns a default {@link SessionContext}.
   */
  public static SessionContext createDefault() {
    // With nothing added, all three lists are empty.
    return builder().build();
  }

  /**
   * Fields selected in the current session.
   */
  public abstract ImmutableList<ContactMethodField> getSelectedFields();

  /**
   * Information about users who are shared with for permissions purposes.
   */
  public abstract ImmutableList<ContactMethodField> getSharedWithFields();

  /**
   * Information about owners of content for filtering.
   */
  public abstract ImmutableList<ContactMethodField> getOwnerFields();

  /** Returns true if the field is an owner field. */
  public boolean isOwnerField(FieldWithKey field) {
    // This is a linear scan by key equality rather than object identity, so a different field
    // object with the same key still counts as an owner; an empty owner list always returns false.
    for (FieldWithKey ownerField : getOwnerFields()) {
      if (ownerField.getKey().equals(field.getKey())) {
        return true;
      }
    }
    return false;
  }
}
