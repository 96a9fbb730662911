/*
 * Immutable AutoValue value for a group result, holding its id, metadata, names, photos and a
 * snippet of member entries. Instances are made only through the builder. The generated build
 * throws IllegalStateException if any property is left unset, and properties without @Nullable
 * reject null.
 */
package com.google.social.graph.autocomplete.client;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.Name;
import com.google.social.graph.autocomplete.client.common.Photo;

/** Widget representation of a group. */
@AutoValue
public abstract class Group {
  protected Group() { }

  public abstract String getGroupId();

  public abstract GroupMetadata getMetadata();

  public abstract ImmutableList<Name> getNames();

  public abstract ImmutableList<Photo> getPhotos();

  public abstract ImmutableList<GroupMember> getMembersSnippet();

  /** Instantiate help class to create the group */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setGroupId(String groupId);

    public abstract Builder setMetadata(GroupMetadata metadata);

    public abstract Builder setNames(ImmutableList<Name> names);

    public abstract Builder setPhotos(ImmutableList<Photo> photos);

    public abstract Builder setMembersSnippet(ImmutableList<GroupMember> membersSnippet);

    public abstract Group build();
  }

  /**
   * Returns a fresh, empty builder, so every property must be set before build.
   */
  public static Group.Builder builder() {
    return new AutoValue_Group.Builder();
  }
}
