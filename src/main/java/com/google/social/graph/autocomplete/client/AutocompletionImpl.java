/*
 * Immutable AutoValue autocompletion holding exactly one of a person or a group, plus the matched
 * contact methods and all contact methods in sorted order. Builder.build checks that exactly one
 * is set, then derives the object type and the sorted list before creating the value. The array
 * getters turn the immutable lists into arrays lazily and cache them in instance fields.
 */
package com.google.social.graph.autocomplete.client;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.suggestions.common.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;

/**
 * Autocompletion result consists of the following:
 *
 * <p>* Object type - PERSON or GROUP * Person result * Group result * Contact method matches
 */
@AutoValue
abstract class AutocompletionImpl implements Autocompletion {

  protected AutocompletionImpl() { }

  abstract ImmutableList<ContactMethodField> getMatchesList();

  /**
   * Filled on the first getMatches call; every later call returns the same array instance.
   */
  private ContactMethodField[] cachedMatches = null;
  @Override
  public ContactMethodField[] getMatches() {
    if (cachedMatches == null) {
      cachedMatches = getMatchesList().toArray(new ContactMethodField[0]);
    }

    return cachedMatches;
  }

  abstract ImmutableList<ContactMethodField> getSortedContactMethodsList();

  /**
   * Cached the same way as cachedMatches; for a group the cached array is empty.
   */
  private ContactMethodField[] cachedSortedContactMethods = null;
  @Override
  public ContactMethodField[] getSortedContactMethods() {
    if (cachedSortedContactMethods == null) {
      cachedSortedContactMethods = getSortedContactMethodsList().toArray(new ContactMethodField[0]);
    }

    return cachedSortedContactMethods;
  }

  @Override
  public abstract ObjectType getObjectType();

  @Override
  @Nullable
  public abstract Person getPerson();

  @Nullable
  public abstract Group getGroup();

  /**
   * Instantiate help class to create the autocompletion object.
   */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setObjectType(ObjectType objectType);

    public abstract Builder setPerson(Person person);

    public abstract Person getPerson();

    public abstract Builder setGroup(Group group);

    public abstract Group getGroup();

    /**
     * Optional because builder() presets an empty list.
     */
    public abstract Builder setMatchesList(List<ContactMethodField> matchesList);

    // Populated by build() before the object is created.
    public abstract Builder setSortedContactMethodsList(
        List<ContactMethodField> computedSortedContactMethods);

    abstract AutocompletionImpl autoBuild();

    /**
     * Creates the autocompletion object.
     *
     * @throws IllegalStateException if not exactly one of person, group objects is set.
     */
    public AutocompletionImpl build() {
      // XOR of the two null checks: having both or neither set throws IllegalStateException with
      // this message.
      Preconditions.checkState(
          getPerson() != null ^ getGroup() != null,
          "Autocompletions must only contain one of: person or group.");

      // The object type and the sorted list are always derived here, so any values a caller set
      // earlier are overwritten; a group always gets an empty sorted list.
      if (getPerson() != null) {
        setObjectType(ObjectType.PERSON);
        setSortedContactMethodsList(sortPersonContactMethodFields(getPerson()));
      } else if (getGroup() != null) {
        setObjectType(ObjectType.GROUP);
        setSortedContactMethodsList(ImmutableList.<ContactMethodField>of());
      }
      return autoBuild();
    }
  }

  /**
   * Emails, then phones, then in-app targets are joined and sorted by the shared comparator;
   * Collections.sort is stable, so fields that compare equal keep that email, phone, target order.
   */
  private static List<ContactMethodField> sortPersonContactMethodFields(Person person) {
    // Set an ordering for contact method field.
    List<ContactMethodField> contactMethodFields = new ArrayList<>();
    contactMethodFields.addAll(person.getEmailsList());
    contactMethodFields.addAll(person.getPhonesList());
    contactMethodFields.addAll(person.getInAppNotificationTargetsList());

    Collections.sort(contactMethodFields, Util.CONTACT_METHOD_FIELD_COMPARATOR);

    return contactMethodFields;
  }

  /**
   * Presets both lists to empty, so a group needs no setMatchesList call and a person can omit it.
   */
  public static AutocompletionImpl.Builder builder() {
    return new AutoValue_AutocompletionImpl.Builder()
        .setMatchesList(ImmutableList.<ContactMethodField> of())
        .setSortedContactMethodsList(ImmutableList.<ContactMethodField> of());
  }
}
