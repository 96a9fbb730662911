/*
 * Pairs a required member type with an optional person in an immutable value. Only memberType is
 * null-checked, in the constructor, in its setter and in autoBuild. person may stay null
 * throughout, and equals and hashCode treat null as a value of its own. The builder reports the
 * person set so far through getPerson, and the object is made in autoBuild, which is not public.
 */
package com.google.social.graph.autocomplete.client;

final class AutoValue_GroupMember extends GroupMember {

  private final GroupMemberType memberType;

  private final Person person;

  AutoValue_GroupMember(
      GroupMemberType memberType,
      Person person) {
    if (memberType == null) {
      throw new NullPointerException("Null memberType");
    }
    this.memberType = memberType;
    // person is stored unchecked, so getPerson may return null.
    this.person = person;
  }

  @Override
  public GroupMemberType getMemberType() {
    return memberType;
  }

  @Override
  public Person getPerson() {
    return person;
  }

  @Override
  public String toString() {
    return "GroupMember{"
        + "memberType=" + memberType + ", "
        + "person=" + person
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GroupMember) {
      GroupMember that = (GroupMember) o;
      // When this person is null, the other side must also be null; otherwise person.equals
      // decides.
      return (this.memberType.equals(that.getMemberType()))
          && ((this.person == null) ? (that.getPerson() == null) : this.person.equals(that.getPerson()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= memberType.hashCode();
    h *= 1000003;
    // A null person adds 0 in place of its hash.
    h ^= (person == null) ? 0 : person.hashCode();
    return h;
  }

  static final class Builder extends GroupMember.Builder {
    private GroupMemberType memberType;
    private Person person;

    Builder() {
    }

    @Override
    public GroupMember.Builder setMemberType(GroupMemberType memberType) {
      if (memberType == null) {
        throw new NullPointerException("Null memberType");
      }
      this.memberType = memberType;
      return this;
    }

    @Override
    public GroupMember.Builder setPerson(Person person) {
      this.person = person;
      return this;
    }

    /**
     * Returns whatever person was set so far, or null if none was set. It does not check that the
     * builder is complete.
     */
    @Override
    public Person getPerson() {
      return person;
    }

    @Override
    GroupMember autoBuild() {
      // Only memberType can be reported missing; an unset person builds as null.
      String missing = "";
      if (this.memberType == null) {
        missing += " memberType";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_GroupMember(
          this.memberType,
          this.person);
    }
  }

}
