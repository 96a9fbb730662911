/*
 * Holds one group as an immutable value with five required properties: an id, metadata, names,
 * photos and a snippet of members. Each property is rejected when null, both by the constructor
 * and by the builder's setters. The builder takes properties in any order, and build names every
 * unset property in one IllegalStateException before anything is constructed. equals accepts any
 * Group and reads the other side through its getters, and hashCode mixes the same five fields, so
 * equal values hash alike.
 */
package com.google.social.graph.autocomplete.client;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.Name;
import com.google.social.graph.autocomplete.client.common.Photo;

final class AutoValue_Group extends Group {

  private final String groupId;

  private final GroupMetadata metadata;

  private final ImmutableList<Name> names;

  private final ImmutableList<Photo> photos;

  private final ImmutableList<GroupMember> membersSnippet;

  AutoValue_Group(
      String groupId,
      GroupMetadata metadata,
      ImmutableList<Name> names,
      ImmutableList<Photo> photos,
      ImmutableList<GroupMember> membersSnippet) {
    // Arguments are checked in declaration order and the first null throws, so a call with both
    // names and photos null fails with "Null names" and never reaches the photos check.
    if (groupId == null) {
      throw new NullPointerException("Null groupId");
    }
    this.groupId = groupId;
    if (metadata == null) {
      throw new NullPointerException("Null metadata");
    }
    this.metadata = metadata;
    if (names == null) {
      throw new NullPointerException("Null names");
    }
    this.names = names;
    if (photos == null) {
      throw new NullPointerException("Null photos");
    }
    this.photos = photos;
    if (membersSnippet == null) {
      throw new NullPointerException("Null membersSnippet");
    }
    this.membersSnippet = membersSnippet;
  }

  @Override
  public String getGroupId() {
    return groupId;
  }

  @Override
  public GroupMetadata getMetadata() {
    return metadata;
  }

  @Override
  public ImmutableList<Name> getNames() {
    return names;
  }

  @Override
  public ImmutableList<Photo> getPhotos() {
    return photos;
  }

  @Override
  public ImmutableList<GroupMember> getMembersSnippet() {
    return membersSnippet;
  }

  @Override
  public String toString() {
    return "Group{"
        + "groupId=" + groupId + ", "
        + "metadata=" + metadata + ", "
        + "names=" + names + ", "
        + "photos=" + photos + ", "
        + "membersSnippet=" + membersSnippet
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any Group passes this test, not just this class, because the other side is read only through
    // its getters. The && chain stops at the first field that differs.
    if (o instanceof Group) {
      Group that = (Group) o;
      return (this.groupId.equals(that.getGroupId()))
          && (this.metadata.equals(that.getMetadata()))
          && (this.names.equals(that.getNames()))
          && (this.photos.equals(that.getPhotos()))
          && (this.membersSnippet.equals(that.getMembersSnippet()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1000003, then for each field XORs in its hash and multiplies by 1000003. Overflow
    // wraps silently, so 1000003 * 1000003 becomes -721379959 as an int. It covers the same fields
    // as equals, so equal groups get equal hashes.
    int h = 1000003;
    h ^= groupId.hashCode();
    h *= 1000003;
    h ^= metadata.hashCode();
    h *= 1000003;
    h ^= names.hashCode();
    h *= 1000003;
    h ^= photos.hashCode();
    h *= 1000003;
    h ^= membersSnippet.hashCode();
    return h;
  }

  /**
   * Each field stays null until its setter is called. Setters return this builder so calls can
   * chain, and calling one again overwrites the earlier value.
   */
  static final class Builder extends Group.Builder {
    private String groupId;
    private GroupMetadata metadata;
    private ImmutableList<Name> names;
    private ImmutableList<Photo> photos;
    private ImmutableList<GroupMember> membersSnippet;

    Builder() {
    }

    @Override
    public Group.Builder setGroupId(String groupId) {
      // Null is refused here at set time, so the null checks in build catch only properties that
      // were never set.
      if (groupId == null) {
        throw new NullPointerException("Null groupId");
      }
      this.groupId = groupId;
      return this;
    }

    @Override
    public Group.Builder setMetadata(GroupMetadata metadata) {
      if (metadata == null) {
        throw new NullPointerException("Null metadata");
      }
      this.metadata = metadata;
      return this;
    }

    @Override
    public Group.Builder setNames(ImmutableList<Name> names) {
      if (names == null) {
        throw new NullPointerException("Null names");
      }
      this.names = names;
      return this;
    }

    @Override
    public Group.Builder setPhotos(ImmutableList<Photo> photos) {
      if (photos == null) {
        throw new NullPointerException("Null photos");
      }
      this.photos = photos;
      return this;
    }

    @Override
    public Group.Builder setMembersSnippet(ImmutableList<GroupMember> membersSnippet) {
      if (membersSnippet == null) {
        throw new NullPointerException("Null membersSnippet");
      }
      this.membersSnippet = membersSnippet;
      return this;
    }

    @Override
    public Group build() {
      // Appends each unset property's name with a leading space, so unset metadata and photos give
      // "Missing required properties: metadata photos". When every property is set, the string
      // stays empty and the group is built.
      String missing = "";
      if (this.groupId == null) {
        missing += " groupId";
      }
      if (this.metadata == null) {
        missing += " metadata";
      }
      if (this.names == null) {
        missing += " names";
      }
      if (this.photos == null) {
        missing += " photos";
      }
      if (this.membersSnippet == null) {
        missing += " membersSnippet";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Group(
          this.groupId,
          this.metadata,
          this.names,
          this.photos,
          this.membersSnippet);
    }
  }

}
