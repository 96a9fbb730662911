/*
 * An immutable value type for one autocompletion, filling AutocompletionImpl's getters with final
 * fields and giving it field-by-field equals, hashCode and toString. The two lists and the object
 * type are required and checked non-null in the constructor, while person and group may be null.
 * The nested Builder collects values through chained setters and copies lists into immutable ones.
 * Its autoBuild reports every required property still unset before calling the constructor.
 */
package com.google.social.graph.autocomplete.client;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import java.util.List;

final class AutoValue_AutocompletionImpl extends AutocompletionImpl {

  private final ImmutableList<ContactMethodField> matchesList;

  private final ImmutableList<ContactMethodField> sortedContactMethodsList;

  private final ObjectType objectType;

  private final Person person;

  private final Group group;

  AutoValue_AutocompletionImpl(
      ImmutableList<ContactMethodField> matchesList,
      ImmutableList<ContactMethodField> sortedContactMethodsList,
      ObjectType objectType,
      Person person,
      Group group) {
    // The constructor rejects null for the required fields itself, so a value made without the
    // Builder is checked too.
    if (matchesList == null) {
      throw new NullPointerException("Null matchesList");
    }
    this.matchesList = matchesList;
    if (sortedContactMethodsList == null) {
      throw new NullPointerException("Null sortedContactMethodsList");
    }
    this.sortedContactMethodsList = sortedContactMethodsList;
    if (objectType == null) {
      throw new NullPointerException("Null objectType");
    }
    this.objectType = objectType;
    // Person and group are stored without a check. Null means absent, and equals and hashCode
    // treat it that way.
    this.person = person;
    this.group = group;
  }

  @Override
  ImmutableList<ContactMethodField> getMatchesList() {
    return matchesList;
  }

  @Override
  ImmutableList<ContactMethodField> getSortedContactMethodsList() {
    return sortedContactMethodsList;
  }

  @Override
  public ObjectType getObjectType() {
    return objectType;
  }

  @Override
  public Person getPerson() {
    return person;
  }

  @Override
  public Group getGroup() {
    return group;
  }

  @Override
  public String toString() {
    return "AutocompletionImpl{"
        + "matchesList=" + matchesList + ", "
        + "sortedContactMethodsList=" + sortedContactMethodsList + ", "
        + "objectType=" + objectType + ", "
        + "person=" + person + ", "
        + "group=" + group
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any AutocompletionImpl is compared through its getters, not only this class, so another
    // implementation holding equal values is equal.
    if (o instanceof AutocompletionImpl) {
      AutocompletionImpl that = (AutocompletionImpl) o;
      return (this.matchesList.equals(that.getMatchesList()))
          && (this.sortedContactMethodsList.equals(that.getSortedContactMethodsList()))
          && (this.objectType.equals(that.getObjectType()))
          && ((this.person == null) ? (that.getPerson() == null) : this.person.equals(that.getPerson()))
          && ((this.group == null) ? (that.getGroup() == null) : this.group.equals(that.getGroup()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step XORs in one field's hash and multiplies by 1000003, and int overflow wraps. A null
    // person or group adds 0. The fields are the same set equals uses, so equal values hash alike.
    int h = 1000003;
    h ^= matchesList.hashCode();
    h *= 1000003;
    h ^= sortedContactMethodsList.hashCode();
    h *= 1000003;
    h ^= objectType.hashCode();
    h *= 1000003;
    h ^= (person == null) ? 0 : person.hashCode();
    h *= 1000003;
    h ^= (group == null) ? 0 : group.hashCode();
    return h;
  }

  static final class Builder extends AutocompletionImpl.Builder {
    private ImmutableList<ContactMethodField> matchesList;
    private ImmutableList<ContactMethodField> sortedContactMethodsList;
    private ObjectType objectType;
    private Person person;
    private Group group;

    Builder() {
    }

    @Override
    public AutocompletionImpl.Builder setMatchesList(List<ContactMethodField> matchesList) {
      if (matchesList == null) {
        throw new NullPointerException("Null matchesList");
      }
      // copyOf makes an immutable copy, so later changes to the caller's list do not reach the
      // built value. Guava's copyOf also throws NullPointerException on a null element.
      this.matchesList = ImmutableList.copyOf(matchesList);
      return this;
    }

    @Override
    public AutocompletionImpl.Builder setSortedContactMethodsList(List<ContactMethodField> sortedContactMethodsList) {
      if (sortedContactMethodsList == null) {
        throw new NullPointerException("Null sortedContactMethodsList");
      }
      this.sortedContactMethodsList = ImmutableList.copyOf(sortedContactMethodsList);
      return this;
    }

    @Override
    public AutocompletionImpl.Builder setObjectType(ObjectType objectType) {
      if (objectType == null) {
        throw new NullPointerException("Null objectType");
      }
      this.objectType = objectType;
      return this;
    }

    @Override
    public AutocompletionImpl.Builder setPerson(Person person) {
      this.person = person;
      return this;
    }

    @Override
    public AutocompletionImpl.Builder setGroup(Group group) {
      this.group = group;
      return this;
    }

    /**
     * Returns what has been set so far, or null if nothing has been set, before the value is
     * built.
     */
    @Override
    public Person getPerson() {
      return person;
    }

    @Override
    public Group getGroup() {
      return group;
    }

    @Override
    AutocompletionImpl autoBuild() {
      // Gathers the names of all missing required properties before throwing, so one failure lists
      // them all. With matchesList and objectType unset, the message is "Missing required
      // properties: matchesList objectType".
      String missing = "";
      if (this.matchesList == null) {
        missing += " matchesList";
      }
      if (this.sortedContactMethodsList == null) {
        missing += " sortedContactMethodsList";
      }
      if (this.objectType == null) {
        missing += " objectType";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The constructor checks for nulls again, which cannot fail here after the checks above.
      return new AutoValue_AutocompletionImpl(
          this.matchesList,
          this.sortedContactMethodsList,
          this.objectType,
          this.person,
          this.group);
    }
  }

}
