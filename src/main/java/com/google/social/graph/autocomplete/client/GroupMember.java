package com.google.social.graph.autocomplete.client;

import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import javax.annotation.Nullable;

/**
 * Representation of an individual member of a group. The GroupMember is represented with the
 * following:
 *
 * <p>* PERSON - provides a person object.
 */
@AutoValue
public abstract class GroupMember {
  protected GroupMember() { }

  public abstract GroupMemberType getMemberType();

  @Nullable
  public abstract Person getPerson();

  /** Instantiate help class to create the group member object. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setMemberType(GroupMemberType memberType);

    public abstract Builder setPerson(Person person);

    public abstract Person getPerson();

    abstract GroupMember autoBuild();

    public GroupMember build() {
      // A member must have a person, or this throws IllegalStateException. The type is then forced
      // to PERSON, so callers need not set it and autoBuild never sees it unset.
      Preconditions.checkState(
          getPerson() != null, "Autocompletions must only contain one of: person...");

      if (getPerson() != null) {
        setMemberType(GroupMemberType.PERSON);
      }

      return autoBuild();
    }
  }

  public static GroupMember.Builder builder() {
    return new AutoValue_GroupMember.Builder();
  }
}
