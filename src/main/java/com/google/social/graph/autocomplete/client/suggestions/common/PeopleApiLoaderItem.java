/*
 * Holds one People API person or group as loaders see it, and converts it into an
 * InternalResultBuilder. The builder takes ordered email, phone and in-app notification target
 * lists that may contain the EMPTY_FIELD and EMPTY_IANT placeholders; build() drops those by
 * identity and stores emails then phones as loader fields and the rest as targets.
 * trimFieldsWithNoAffinity derives a copy keeping only positive-affinity fields, and
 * toInternalResultBuilder copies fields, targets, names and up to three group members into a new
 * result.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.InternalFieldType;
import com.google.social.graph.autocomplete.client.common.PeopleApiAffinity;
import com.google.social.graph.autocomplete.client.common.PersonExtendedData;
import com.google.social.graph.autocomplete.client.common.PersonFieldMetadata;
import com.google.social.graph.autocomplete.client.common.Photo;

import javax.annotation.Nullable;

/**
 * An AutoValue object holding a People API result for the loaders. It uses LoaderFields for its
 * contact methods and can be converted to an InternalResult.
 */
@AutoValue
public abstract class PeopleApiLoaderItem {

  // Since the EMPTY_FIELD will be unique, we can compare using != to detect it.
  static final LoaderField EMPTY_FIELD =
      LoaderField.builder()
          .setFieldType(InternalFieldType.PROFILE_ID)
          .setValue("")
          .setCanonicalValue("")
          .setMetadata(PersonFieldMetadata.builder().build())
          .build();

  // Since the EMPTY_IANT will be unique, we can compare using != to detect it.
  static final InAppNotificationTarget EMPTY_IANT =
      InAppNotificationTarget.builder()
          .setValue("")
          .setMetadata(
              PersonFieldMetadata.builder()
                  .setHasCloudData(true)
                  .setPeopleApiAffinity(PeopleApiAffinity.DEFAULT_AFFINITY)
                  .build())
          .setTargetType(InAppNotificationTarget.TargetType.UNKNOWN_KEY_TYPE)
          .build();

  /**
   * Group size starts at 0 and profile ids at an empty list; the other required properties must be
   * set before build().
   */
  public static Builder builder() {
    return new AutoValue_PeopleApiLoaderItem.Builder()
        .setGroupSize(0)
        .setProfileIds(ImmutableList.of());
  }

  /**
   * Creates a copy of this PeopleApiLoaderItem without the fields that have no affinity. Returns
   * null if the copy would have neither fields nor in-app notification targets.
   */
  public PeopleApiLoaderItem trimFieldsWithNoAffinity() {
    ImmutableList.Builder<LoaderField> trimmedLoaderFields = ImmutableList.builder();
    for (LoaderField loaderField : getLoaderFields()) {
      // Only a strictly positive affinity value keeps a field: with affinities 0 and 0.4, only the
      // second field survives.
      if (loaderField.getMetadata().getPeopleApiAffinity().getValue() > 0) {
        trimmedLoaderFields.add(loaderField);
      }
    }

    ImmutableList<LoaderField> loaderFields = trimmedLoaderFields.build();
    // Null only when both lists are empty; an item with no surviving fields but at least one
    // target is still returned.
    if (loaderFields.isEmpty() && getInAppNotificationTargets().isEmpty()) {
      return null;
    }

    // autoBuild, not build, is called because build() would recompute loader fields from the
    // ordered lists, which still hold the dropped fields, and undo the trim.
    return toBuilder().setLoaderFields(loaderFields).autoBuild();
  }

  /** Returns a deep InternalResultBuilder copy. */
  public InternalResultBuilder toInternalResultBuilder() {

    // Every converted item is marked cloud-only, and the person logging id is taken from the
    // item's affinity.
    InternalResultBuilder internalResultBuilder =
        InternalResultBuilder.newBuilder()
            .setResultType(getResultType())
            .setHasCloudData(true)
            .setHasDeviceData(false)
            .setPersonLoggingId(getPeopleApiAffinity().getLoggingId())
            .setPeopleApiAffinity(getPeopleApiAffinity())
            .setProfileIds(getProfileIds())
            .addAllPhotos(getPhotos())
            .setPersonExtendedData(getExtendedData());

    for (InAppNotificationTarget inAppNotificationTarget : getInAppNotificationTargets()) {
      // Each target is rebuilt through its builder, giving the result its own instance.
      internalResultBuilder.addInAppNotificationTarget(
          inAppNotificationTarget.toBuilder().build());
    }

    for (LoaderField loaderField : getLoaderFields()) {
      // Fields keep the emails-then-phones order set by build().
      internalResultBuilder.addField(Field.builder(loaderField).build());
    }

    if (!getDisplayNames().isEmpty()) {
      for (Name name : getDisplayNames()) {
        // Each name's container, encoded container id and primary flag become its display-name
        // metadata; the source is this item's internal result source.
        internalResultBuilder.addDisplayName(
            InternalResultDisplayName.builder()
                .setValue(name.getDisplayName())
                .setSource(getInternalResultSource())
                .setMetadata(
                    PersonFieldMetadata.builder()
                        .setHasCloudData(true)
                        .setHasDeviceData(false)
                        .setContainer(name.getContainer())
                        .setEncodedContainerId(name.getEncodedContainerId())
                        .setIsPrimary(name.getIsPrimary())
                        .build())
                .build());
      }
    } else if (!getLoaderFields().isEmpty()) {
      // With no names but some fields, display names are set to an empty list explicitly; with
      // neither, the builder's display names are left as they were.
      internalResultBuilder.setDisplayNames(ImmutableList.of());
    }

    // Copied as set, whatever the number of members converted below: five members give three
    // converted members and the stored group size.
    internalResultBuilder.setGroupSize(getGroupSize());

    // Group members are nullable, so an item with no member list skips conversion.
    if (getGroupMembers() != null) {
      // At most three group members are converted.
      for (int i = 0; i < Math.min(getGroupMembers().size(), 3); ++i) {
        // Each member converts through its own toInternalResult, so its own members are converted
        // too.
        internalResultBuilder.addGroupMember(getGroupMembers().get(i).toInternalResult());
      }
    }

    return internalResultBuilder;
  }

  /** Returns a deep copy. */
  public InternalResult toInternalResult() {
    return toInternalResultBuilder().build();
  }

  public abstract Builder toBuilder();

  public abstract ResultType getResultType();

  public abstract ImmutableList<String> getProfileIds();

  public abstract ImmutableList<Photo> getPhotos();

  @Nullable
  public abstract ImmutableList<PeopleApiLoaderItem> getGroupMembers();

  public abstract int getGroupSize();

  public abstract ImmutableList<Name> getDisplayNames();

  /**
   * Protected because these ordered lists are raw build() inputs that may hold placeholders;
   * callers read the filtered getLoaderFields and getInAppNotificationTargets instead.
   */
  protected abstract ImmutableList<LoaderField> getOrderedEmails();

  protected abstract ImmutableList<LoaderField> getOrderedPhones();

  protected abstract ImmutableList<InAppNotificationTarget> getOrderedIants();

  public abstract PersonExtendedData getExtendedData();

  public abstract ImmutableList<InAppNotificationTarget> getInAppNotificationTargets();

  /** All non-empty fields found in the ordered email and phone collections. */
  public abstract ImmutableList<LoaderField> getLoaderFields();

  public abstract InternalResult.InternalResultSource getInternalResultSource();

  public abstract PeopleApiAffinity getPeopleApiAffinity();

  /** Builder for PeopleApiLoaderItem */
  @AutoValue.Builder
  public abstract static class Builder {

    public abstract Builder setResultType(ResultType resultType);

    public abstract Builder setProfileIds(ImmutableList<String> profileIds);

    public abstract Builder setPhotos(ImmutableList<Photo> photos);

    public abstract Builder setGroupMembers(@Nullable ImmutableList<PeopleApiLoaderItem> groupMembers);

    public abstract Builder setGroupSize(int groupSize);

    public abstract Builder setOrderedEmails(ImmutableList<LoaderField> orderedEmails);

    public abstract Builder setOrderedPhones(ImmutableList<LoaderField> orderedPhones);

    public abstract Builder setOrderedIants(
        ImmutableList<InAppNotificationTarget> orderedIants);

    public abstract Builder setDisplayNames(ImmutableList<Name> displayNames);

    public abstract Builder setExtendedData(PersonExtendedData extendedData);

    public abstract Builder setInternalResultSource(
        InternalResult.InternalResultSource internalResultSource);

    public abstract Builder setPeopleApiAffinity(PeopleApiAffinity peopleApiAffinity);

    protected abstract ImmutableList<LoaderField> getOrderedEmails();

    protected abstract ImmutableList<LoaderField> getOrderedPhones();

    protected abstract ImmutableList<InAppNotificationTarget> getOrderedIants();

    /**
     * Protected so the derived lists are filled by build(), which replaces any value set earlier.
     */
    protected abstract Builder setLoaderFields(ImmutableList<LoaderField> loaderFields);

    protected abstract Builder setInAppNotificationTargets(
        ImmutableList<InAppNotificationTarget> inAppNotificationTargets);

    public PeopleApiLoaderItem build() {
      // Filtering compares references to the shared placeholder, so a separately built field with
      // the same empty contents is kept.
      ImmutableList<LoaderField> loaderFields =
          ImmutableList.<LoaderField>builder()
              .addAll(Iterables.filter(getOrderedEmails(), x -> x != EMPTY_FIELD))
              .addAll(Iterables.filter(getOrderedPhones(), x -> x != EMPTY_FIELD))
              .build();
      setLoaderFields(loaderFields);

      // Same identity filter for targets; only the EMPTY_IANT instance itself is removed.
      setInAppNotificationTargets(
          ImmutableList.copyOf(
              Iterables.filter(getOrderedIants(), x -> x != EMPTY_IANT)));

      return autoBuild();
    }

    /**
     * Protected so outside callers go through build(); trimFieldsWithNoAffinity calls it directly
     * to keep its trimmed field list.
     */
    protected abstract PeopleApiLoaderItem autoBuild();
  }

  /** A display name. */
  @AutoValue
  public abstract static class Name {

    public static Builder builder() {
      return new AutoValue_PeopleApiLoaderItem_Name.Builder();
    }

    public abstract String getDisplayName();

    public abstract PersonFieldMetadata.Container getContainer();

    /**
     * May be null; it is passed unchanged into the display name metadata in
     * toInternalResultBuilder.
     */
    @Nullable
    public abstract String getEncodedContainerId();

    public abstract boolean getIsPrimary();

    /** Builder for Name */
    @AutoValue.Builder
    public abstract static class Builder {

      public abstract Builder setDisplayName(String displayName);

      public abstract Builder setContainer(PersonFieldMetadata.Container container);

      public abstract Builder setEncodedContainerId(@Nullable String encodedContainerId);

      public abstract Builder setIsPrimary(boolean isPrimary);

      public abstract Name build();
    }
  }
}
