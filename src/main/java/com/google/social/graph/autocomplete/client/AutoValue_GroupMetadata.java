/*
 * Holds a group's size and whether its members can be expanded, as an immutable value of two
 * primitives. The builder keeps both properties boxed, so an unset one is null and can be told
 * apart from 0 or false. build lists the unset properties or unboxes both into the constructor.
 * size is not range-checked, so zero or negative values pass.
 */
package com.google.social.graph.autocomplete.client;

final class AutoValue_GroupMetadata extends GroupMetadata {

  private final int size;

  private final boolean canExpandMembers;

  AutoValue_GroupMetadata(
      int size,
      boolean canExpandMembers) {
    this.size = size;
    this.canExpandMembers = canExpandMembers;
  }

  @Override
  public int getSize() {
    return size;
  }

  @Override
  public boolean getCanExpandMembers() {
    return canExpandMembers;
  }

  @Override
  public String toString() {
    return "GroupMetadata{"
        + "size=" + size + ", "
        + "canExpandMembers=" + canExpandMembers
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GroupMetadata) {
      GroupMetadata that = (GroupMetadata) o;
      return (this.size == that.getSize())
          && (this.canExpandMembers == that.getCanExpandMembers());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // size is XORed in as its own hash. The boolean maps to 1231 or 1237, the same values
    // Boolean.hashCode uses.
    h ^= size;
    h *= 1000003;
    h ^= canExpandMembers ? 1231 : 1237;
    return h;
  }

  static final class Builder extends GroupMetadata.Builder {
    /**
     * Boxed so that null can mean "never set". A plain int would default to 0 and be
     * indistinguishable from a real size of 0.
     */
    private Integer size;
    private Boolean canExpandMembers;

    Builder() {
    }

    @Override
    public GroupMetadata.Builder setSize(int size) {
      this.size = size;
      return this;
    }

    @Override
    public GroupMetadata.Builder setCanExpandMembers(boolean canExpandMembers) {
      this.canExpandMembers = canExpandMembers;
      return this;
    }

    @Override
    public GroupMetadata build() {
      String missing = "";
      if (this.size == null) {
        missing += " size";
      }
      if (this.canExpandMembers == null) {
        missing += " canExpandMembers";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_GroupMetadata(
          this.size,
          this.canExpandMembers);
    }
  }

}
