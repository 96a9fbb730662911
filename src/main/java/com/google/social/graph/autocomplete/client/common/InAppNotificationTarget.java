package com.google.social.graph.autocomplete.client.common;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

/** Object that contains an in-app notification target and attached {@link PersonFieldMetadata}. */
public abstract class InAppNotificationTarget extends ContactMethodField implements FieldWithKey {

  /** The type of target being represented. */
  public enum TargetType {
    /**
     * The ordinals are explicit, so they do not follow declaration order.
     */
    UNKNOWN_KEY_TYPE(0, "UNKNOWN_KEY_TYPE"),
    PHONE(1, "PHONE"),
    PROFILE_ID(2, "PROFILE_ID"),
    ;

    private final int peopleApiOrdinal;
    private final String peopleApiName;

    private TargetType(int peopleApiOrdinal, String peopleApiName) {
      this.peopleApiOrdinal = peopleApiOrdinal;
      this.peopleApiName = peopleApiName;
    }
  }

  public abstract TargetType getTargetType();

  /** The fields used to create this target. */
  public abstract ImmutableList<ContactMethodField> getOriginatingFields();

  @Override
  public abstract PersonFieldMetadata getMetadata();

  /**
   * If the {@link TargetType} is {@link TargetType#PROFILE_ID}, value is the ID. If the {@link
   * TargetType} is {@link TargetType#PHONE}, value is a phone number.
   */
  @Override
  public abstract CharSequence getValue();

  /**
   * This caches getKey(); it is filled on the first call and is not an AutoValue property.
   */
  private String key;

  abstract Builder autoToBuilder();

  /** Returns a {@link Builder} with this target's values and a copy of its metadata. */
  public Builder toBuilder() {
    // The metadata is rebuilt through mergeFrom, so the builder holds its own metadata instance.
    // The other properties carry over as they are.
    return autoToBuilder()
        .setMetadata(PersonFieldMetadata.builder().mergeFrom(getMetadata()).build());
  }

  /** Creates a new {@link Builder}. */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only for creating stub values. Does not add originating fields.
   *
   * @deprecated Use the {@link Builder}.
   */
  @Deprecated
  public static InAppNotificationTarget createFromValue(TargetType targetType, String value) {
    // The result gets the default metadata and an empty originating-field list from build().
    return builder().setTargetType(targetType).setValue(value).build();
  }

  @Override
  public String getKey() {
    if (key == null) {
      // This resolves to the static createKey(TargetType, String) below, not
      // ContactMethodField.createKey, and the value is not canonicalized.
      key = createKey(getTargetType(), getValue().toString());
    }
    return key;
  }

  @Override
  public ContactMethodType getType() {
    return ContactMethodType.IN_APP_NOTIFICATION_TARGET;
  }

  protected InAppNotificationTarget() {}

  /** {@link Builder} for {@link InAppNotificationTarget} */
  public static class Builder {
    private PersonFieldMetadata metadata;
    private TargetType targetType;
    private ImmutableList<ContactMethodField> originatingFields;
    private CharSequence value;

    public Builder() {}

    /**
     * Every property is copied as is, including the metadata object itself.
     */
    Builder(InAppNotificationTarget target) {
      this();
      metadata = target.getMetadata();
      targetType = target.getTargetType();
      originatingFields = target.getOriginatingFields();
      value = target.getValue();
    }

    /** Sets the {@link PersonFieldMetadata}. Optional. */
    public Builder setMetadata(PersonFieldMetadata metadata) {
      this.metadata = metadata;
      return this;
    }

    public Optional<PersonFieldMetadata> getMetadata() {
      return metadata == null ? Optional.absent() : Optional.of(metadata);
    }

    /** Set an identifier for the type of target. Required. */
    public Builder setTargetType(TargetType targetType) {
      this.targetType = targetType;
      return this;
    }

    public Builder setOriginatingFields(ImmutableList<ContactMethodField> targets) {
      this.originatingFields = targets;
      return this;
    }

    public Optional<ImmutableList<ContactMethodField>> getOriginatingFields() {
      return originatingFields == null ? Optional.absent() : Optional.of(originatingFields);
    }

    /** Set the value. Required. */
    public Builder setValue(CharSequence value) {
      this.value = value;
      return this;
    }

    /**
     * All four properties are required. Missing names are listed together in the exception
     * message.
     */
    public InAppNotificationTarget autoBuild() {
      String missing = "";
      if (metadata == null) {
        missing += " metadata";
      }
      if (targetType == null) {
        missing += " targetType";
      }
      if (originatingFields == null) {
        missing += " originatingFields";
      }
      if (value == null) {
        missing += " value";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_InAppNotificationTarget(metadata, targetType, originatingFields, value);
    }

    /**
     * The defaults differ from Email's in that the metadata also sets DEFAULT_AFFINITY. After
     * this, only targetType and value can be missing.
     */
    public InAppNotificationTarget build() {
      if (!getMetadata().isPresent()) {
        setMetadata(
            PersonFieldMetadata.builder()
                .setHasCloudData(false)
                .setHasDeviceData(true)
                .setPeopleApiAffinity(PeopleApiAffinity.DEFAULT_AFFINITY)
                .build());
      }
      // Originating fields are never null after build(); the default is an empty list.
      if (!getOriginatingFields().isPresent()) {
        setOriginatingFields(ImmutableList.of());
      }
      return autoBuild();
    }
  }

  /**
   * The third segment keeps these keys apart from ContactMethodField keys. For example, ("123",
   * PROFILE_ID) gives "123,PROFILE_ID,IN_APP_NOTIFICATION_TARGET", while the plain field key would
   * be "123,PROFILE_ID".
   */
  public static String createKey(TargetType keyType, String value) {
    return value + "," + keyType.toString() + "," + ContactMethodField.ContactMethodType.IN_APP_NOTIFICATION_TARGET.toString();
  }

  /** Record to describe the application driving the key, or of its fields. */
  public enum AppType {
    /**
     * The ordinals are sparse and explicit (0, 6, 11, ...), so they cannot be derived from
     * ordinal().
     */
    UNKNOWN(0, "UNKNOWN"),
    BABEL(6, "BABEL"),
    YOUTUBE(11, "YOUTUBE"),
    WHOS_DOWN(13, "WHOS_DOWN"),
    YOUTUBE_MANGO(15, "YOUTUBE_MANGO"),
    PHOTOS(16, "PHOTOS"),
    SPACES(22, "SPACES"),
    ;

    private final int peopleApiOrdinal;
    private final String peopleApiName;

    private AppType(int peopleApiOrdinal, String peopleApiName) {
      this.peopleApiOrdinal = peopleApiOrdinal;
      this.peopleApiName = peopleApiName;
    }

    public int getPeopleApiOrdinal() {
      return peopleApiOrdinal;
    }
  }
}
