package com.google.social.graph.autocomplete.client;

import com.google.auto.value.AutoValue;

/** Metadata around the group. */
@AutoValue
public abstract class GroupMetadata {
  protected GroupMetadata() { }

  /**
   * Taken from the result's group size, independently of how many members the snippet holds.
   */
  public abstract int getSize();

  /**
   * Boolean indicating whether the members of the group can be expanded, so that clients do not
   * have to check the size themselves.
   */
  public abstract boolean getCanExpandMembers();

  /** Instantiate help class to create the group metadata */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setSize(int size);

    /**
     * The factory sets this true only when the members snippet is non-empty.
     */
    public abstract Builder setCanExpandMembers(boolean canExpandMembers);

    public abstract GroupMetadata build();
  }

  public static GroupMetadata.Builder builder() {
    return new AutoValue_GroupMetadata.Builder();
  }
}
