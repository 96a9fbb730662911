/*
 * Holds one logged entity: four data-presence flags, an optional affinity version, person and
 * field logging ids with their positions, and a display name, email and phone. Unlike the value
 * classes in the common package, its constructor accepts null for every reference field, so equals
 * and hashCode treat null as an ordinary value. The class is abstract, so instances come through a
 * concrete subclass, and toBuilder() hands an instance to LogEntity.Builder.
 */
package com.google.social.graph.autocomplete.client.logging;

abstract class $AutoValue_LogEntity extends LogEntity {

  private final boolean hasPersonCloudData;

  private final boolean hasPersonDeviceData;

  private final boolean hasCloudData;

  private final boolean hasDeviceData;

  private final Integer affinityVersion;

  private final String personLoggingId;

  private final String fieldLoggingId;

  private final int personLevelPosition;

  private final int fieldLevelPosition;

  private final String displayName;

  private final String email;

  private final String phone;

  /**
   * No argument is validated. The five strings and the Integer are stored as given, null included,
   * and the two int positions have no range check, so negative positions pass.
   */
  $AutoValue_LogEntity(
      boolean hasPersonCloudData,
      boolean hasPersonDeviceData,
      boolean hasCloudData,
      boolean hasDeviceData,
      Integer affinityVersion,
      String personLoggingId,
      String fieldLoggingId,
      int personLevelPosition,
      int fieldLevelPosition,
      String displayName,
      String email,
      String phone) {
    this.hasPersonCloudData = hasPersonCloudData;
    this.hasPersonDeviceData = hasPersonDeviceData;
    this.hasCloudData = hasCloudData;
    this.hasDeviceData = hasDeviceData;
    this.affinityVersion = affinityVersion;
    this.personLoggingId = personLoggingId;
    this.fieldLoggingId = fieldLoggingId;
    this.personLevelPosition = personLevelPosition;
    this.fieldLevelPosition = fieldLevelPosition;
    this.displayName = displayName;
    this.email = email;
    this.phone = phone;
  }

  @Override
  public boolean getHasPersonCloudData() {
    return hasPersonCloudData;
  }

  @Override
  public boolean getHasPersonDeviceData() {
    return hasPersonDeviceData;
  }

  @Override
  public boolean getHasCloudData() {
    return hasCloudData;
  }

  @Override
  public boolean getHasDeviceData() {
    return hasDeviceData;
  }

  /**
   * Returns null when no version was given. A caller unboxing it to int must check first, or the
   * unboxing throws NullPointerException.
   */
  @Override
  public Integer getAffinityVersion() {
    return affinityVersion;
  }

  @Override
  public String getPersonLoggingId() {
    return personLoggingId;
  }

  @Override
  public String getFieldLoggingId() {
    return fieldLoggingId;
  }

  @Override
  public int getPersonLevelPosition() {
    return personLevelPosition;
  }

  @Override
  public int getFieldLevelPosition() {
    return fieldLevelPosition;
  }

  @Override
  public String getDisplayName() {
    return displayName;
  }

  @Override
  public String getEmail() {
    return email;
  }

  @Override
  public String getPhone() {
    return phone;
  }

  @Override
  public String toString() {
    return "LogEntity{"
        + "hasPersonCloudData=" + hasPersonCloudData + ", "
        + "hasPersonDeviceData=" + hasPersonDeviceData + ", "
        + "hasCloudData=" + hasCloudData + ", "
        + "hasDeviceData=" + hasDeviceData + ", "
        + "affinityVersion=" + affinityVersion + ", "
        + "personLoggingId=" + personLoggingId + ", "
        + "fieldLoggingId=" + fieldLoggingId + ", "
        + "personLevelPosition=" + personLevelPosition + ", "
        + "fieldLevelPosition=" + fieldLevelPosition + ", "
        + "displayName=" + displayName + ", "
        + "email=" + email + ", "
        + "phone=" + phone
        + "}";
  }

  /**
   * Matches any LogEntity through its getters. Each nullable field counts as equal when both sides
   * are null or when equals holds, so a null email on one side and a non-null email on the other
   * make the entities unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LogEntity) {
      LogEntity that = (LogEntity) o;
      return (this.hasPersonCloudData == that.getHasPersonCloudData())
          && (this.hasPersonDeviceData == that.getHasPersonDeviceData())
          && (this.hasCloudData == that.getHasCloudData())
          && (this.hasDeviceData == that.getHasDeviceData())
          && ((this.affinityVersion == null) ? (that.getAffinityVersion() == null) : this.affinityVersion.equals(that.getAffinityVersion()))
          && ((this.personLoggingId == null) ? (that.getPersonLoggingId() == null) : this.personLoggingId.equals(that.getPersonLoggingId()))
          && ((this.fieldLoggingId == null) ? (that.getFieldLoggingId() == null) : this.fieldLoggingId.equals(that.getFieldLoggingId()))
          && (this.personLevelPosition == that.getPersonLevelPosition())
          && (this.fieldLevelPosition == that.getFieldLevelPosition())
          && ((this.displayName == null) ? (that.getDisplayName() == null) : this.displayName.equals(that.getDisplayName()))
          && ((this.email == null) ? (that.getEmail() == null) : this.email.equals(that.getEmail()))
          && ((this.phone == null) ? (that.getPhone() == null) : this.phone.equals(that.getPhone()));
    }
    return false;
  }

  /**
   * Uses the same XOR-then-multiply-by-1000003 scheme in field order. A null field contributes 0,
   * so an entity whose optional fields are all null still hashes from its flags and positions
   * alone.
   */
  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= hasPersonCloudData ? 1231 : 1237;
    h *= 1000003;
    h ^= hasPersonDeviceData ? 1231 : 1237;
    h *= 1000003;
    h ^= hasCloudData ? 1231 : 1237;
    h *= 1000003;
    h ^= hasDeviceData ? 1231 : 1237;
    h *= 1000003;
    h ^= (affinityVersion == null) ? 0 : affinityVersion.hashCode();
    h *= 1000003;
    h ^= (personLoggingId == null) ? 0 : personLoggingId.hashCode();
    h *= 1000003;
    h ^= (fieldLoggingId == null) ? 0 : fieldLoggingId.hashCode();
    h *= 1000003;
    // Positions enter as raw int values; a personLevelPosition of 3 XORs in 3 before the next
    // multiply.
    h ^= personLevelPosition;
    h *= 1000003;
    h ^= fieldLevelPosition;
    h *= 1000003;
    h ^= (displayName == null) ? 0 : displayName.hashCode();
    h *= 1000003;
    h ^= (email == null) ? 0 : email.hashCode();
    h *= 1000003;
    h ^= (phone == null) ? 0 : phone.hashCode();
    return h;
  }

  /**
   * Passes this instance to LogEntity.Builder's constructor. The fields are final, so a changed
   * entity is derived through the builder rather than by altering this one.
   */
  @Override
  public LogEntity.Builder toBuilder() {
    return new LogEntity.Builder(this);
  }

}
