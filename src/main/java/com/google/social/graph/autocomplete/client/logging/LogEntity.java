package com.google.social.graph.autocomplete.client.logging;

import com.google.social.graph.autocomplete.client.common.ContactMethodField;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;

/** Represents a selectable item that can be logged. */
public abstract class LogEntity {
  protected LogEntity() {}

  /**
   * Both logging IDs start as empty strings, so fieldLoggingId passes the required check in
   * build() even when no ID is known. The flags and positions must still be set.
   */
  public static Builder builder() {
    return new Builder().setFieldLoggingId("").setPersonLoggingId("");
  }

  /**
   * The person-level data flags always start false here, while the field-level flags and positions
   * come from the field's metadata. Only email and phone values are copied; any other field type
   * leaves both null.
   */
  public static Builder builderFrom(ContactMethodField field, String displayName) {
    PersonFieldMetadata metadata = field.getMetadata();
    Builder builder =
        builder()
            .setPersonLevelPosition(metadata.getPersonLevelPosition())
            .setFieldLevelPosition(metadata.getFieldLevelPosition())
            .setHasPersonCloudData(false)
            .setHasPersonDeviceData(false)
            .setHasCloudData(metadata.getHasCloudData())
            .setHasDeviceData(metadata.getHasDeviceData());

    // This replaces the empty-string default set by builder(); the person logging ID stays empty.
    builder.setFieldLoggingId(metadata.getPeopleApiAffinity().getLoggingId());
    builder.setDisplayName(displayName);
    switch (field.getType()) {
      case EMAIL:
        builder.setEmail(field.asEmail().getValue().toString());
        break;
      case PHONE:
        builder.setPhone(field.asPhone().getValue().toString());
        break;
      // Other field types set neither email nor phone, so both stay null in the built entity.
      default:
        break;
    }

    return builder;
  }

  /** Getter for had_data_per_person. */
  public abstract boolean getHasPersonCloudData();

  /** Getter for had_device_data_per_person. */
  public abstract boolean getHasPersonDeviceData();

  /** Getter for has_data. */
  public abstract boolean getHasCloudData();

  /** Getter for has_device_data. */
  public abstract boolean getHasDeviceData();

  /** Getter for affinity_version. */
  public abstract Integer getAffinityVersion();

  /** Getter for a logging ID that is per person. */
  public abstract String getPersonLoggingId();

  /** Getter for a stable logging ID per person field. */
  public abstract String getFieldLoggingId();

  /** Getter for the position of this source within the person, if applicable. */
  public abstract int getPersonLevelPosition();

  /** Getter for the position of this source within the field, if applicable. */
  public abstract int getFieldLevelPosition();

  /** Getter for the display name string, if there is one. */
  public abstract String getDisplayName();

  /** Getter for the contact email string, if there is one. */
  public abstract String getEmail();

  /** Getter for the contact phone string, if there is one. */
  public abstract String getPhone();

  public abstract Builder toBuilder();

  /** Builder for {@link LogEntity}. */
  public static class Builder {
    /**
     * These fields are boxed so that null means "not set yet", which is how build() detects
     * missing required properties.
     */
    private Boolean hasPersonCloudData;
    private Boolean hasPersonDeviceData;
    private Boolean hasCloudData;
    private Boolean hasDeviceData;
    private Integer affinityVersion;
    private String personLoggingId;
    private String fieldLoggingId;
    private Integer personLevelPosition;
    private Integer fieldLevelPosition;
    private String displayName;
    private String email;
    private String phone;

    public Builder() {}

    Builder(byte unused) {
      this();
    }

    /**
     * Copies every property, so building straight from an entity's builder passes the required
     * checks and yields an equal copy.
     */
    Builder(LogEntity entity) {
      this();
      hasPersonCloudData = entity.getHasPersonCloudData();
      hasPersonDeviceData = entity.getHasPersonDeviceData();
      hasCloudData = entity.getHasCloudData();
      hasDeviceData = entity.getHasDeviceData();
      affinityVersion = entity.getAffinityVersion();
      personLoggingId = entity.getPersonLoggingId();
      fieldLoggingId = entity.getFieldLoggingId();
      personLevelPosition = entity.getPersonLevelPosition();
      fieldLevelPosition = entity.getFieldLevelPosition();
      displayName = entity.getDisplayName();
      email = entity.getEmail();
      phone = entity.getPhone();
    }

    /**
     * -1 marks a position as not applicable. It still counts as set, so build() accepts it.
     */
    public Builder clearPositions() {
      return setPersonLevelPosition(-1).setFieldLevelPosition(-1);
    }

    /**
     * Sets the flag for whether, for this person (i.e. across all their fields), there is non-0
     * cloud data for any of the source(s) used for this field
     */
    public Builder setHasPersonCloudData(boolean isCloudData) {
      hasPersonCloudData = isCloudData;
      return this;
    }

    /** Sets the flag for whether there is non-0 device data for any of the source(s) used. */
    public Builder setHasPersonDeviceData(boolean isDeviceData) {
      hasPersonDeviceData = isDeviceData;
      return this;
    }

    /** Sets the flag for whether there is non-0 cloud data for any of the source(s) used. */
    public Builder setHasCloudData(boolean isCloudData) {
      hasCloudData = isCloudData;
      return this;
    }

    /** Sets the flag for whether there is non-0 device data for any of the source(s) used. */
    public Builder setHasDeviceData(boolean isDeviceData) {
      hasDeviceData = isDeviceData;
      return this;
    }

    /** Sets the affinity version. */
    public Builder setAffinityVersion(Integer affinityVersion) {
      this.affinityVersion = affinityVersion;
      return this;
    }

    /** Sets the {@link String} by which the person would like to be identified in the logs. */
    public Builder setPersonLoggingId(String personLoggingId) {
      this.personLoggingId = personLoggingId;
      return this;
    }

    /** Sets the {@link String} by which the field would like to be identified in the logs. */
    public Builder setFieldLoggingId(String fieldLoggingId) {
      this.fieldLoggingId = fieldLoggingId;
      return this;
    }

    /**
     * Sets the {@code int} that represents the position of this source within the person, if
     * applicable.
     */
    public Builder setPersonLevelPosition(int personLevelPosition) {
      this.personLevelPosition = personLevelPosition;
      return this;
    }

    /**
     * Sets the {@code int} that represents the position of this source within the field, if
     * applicable.
     */
    public Builder setFieldLevelPosition(int fieldLevelPosition) {
      this.fieldLevelPosition = fieldLevelPosition;
      return this;
    }

    /** Sets the display name string, if there is one. */
    public Builder setDisplayName(String displayName) {
      this.displayName = displayName;
      return this;
    }

    /** Sets the contact email string, if there is one. */
    public Builder setEmail(String email) {
      this.email = email;
      return this;
    }

    /** Sets the contact phone string, if there is one. */
    public Builder setPhone(String phone) {
      this.phone = phone;
      return this;
    }

    /** Builds the {@link LogEntity} instance. */
    public LogEntity build() {
      // All missing names are collected before throwing, so one exception lists them all, e.g.
      // "Missing required properties: hasCloudData fieldLoggingId". affinityVersion,
      // personLoggingId, displayName, email and phone are optional and may be null.
      String missing = "";
      if (hasPersonCloudData == null) {
        missing += " hasPersonCloudData";
      }
      if (hasPersonDeviceData == null) {
        missing += " hasPersonDeviceData";
      }
      if (hasCloudData == null) {
        missing += " hasCloudData";
      }
      if (hasDeviceData == null) {
        missing += " hasDeviceData";
      }
      if (fieldLoggingId == null) {
        missing += " fieldLoggingId";
      }
      if (personLevelPosition == null) {
        missing += " personLevelPosition";
      }
      if (fieldLevelPosition == null) {
        missing += " fieldLevelPosition";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Arguments are positional, so the order must match the generated constructor. The two
      // boolean pairs and the two positions would compile even if swapped.
      return new AutoValue_LogEntity(
          hasPersonCloudData,
          hasPersonDeviceData,
          hasCloudData,
          hasDeviceData,
          affinityVersion,
          personLoggingId,
          fieldLoggingId,
          personLevelPosition,
          fieldLevelPosition,
          displayName,
          email,
          phone);
    }
  }
}
