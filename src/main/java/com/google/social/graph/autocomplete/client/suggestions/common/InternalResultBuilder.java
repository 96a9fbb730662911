/*
 * Collects the data for an InternalResult in mutable lists and produces it with build, which
 * copies each list into an immutable one. Callers start from newBuilder, then set values directly
 * or fold in existing results with mergeFrom. A result type must come from setResultType or
 * mergeFrom before build. Unlike InternalResult.mergeFrom, merging here appends list entries
 * without dedup and lets the last merged result overwrite single values.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.common.PeopleApiAffinity;
import com.google.social.graph.autocomplete.client.common.PersonExtendedData;
import com.google.social.graph.autocomplete.client.common.Photo;
import com.google.social.graph.autocomplete.client.common.SourceIdentity;

import java.util.ArrayList;
import java.util.List;

public class InternalResultBuilder {

  private PeopleApiAffinity peopleApiAffinity;
  private double mergedAffinity;
  private List<InternalResultDisplayName> displayNames;
  private List<Photo> photos;
  private List<String> profileIds;
  private List<InAppNotificationTarget> inAppNotificationTargets;
  private ResultType resultType;
  private boolean hasCloudData;
  private boolean hasDeviceData;
  private Integer affinityVersion;
  private String personLoggingId;
  private List<Field> fields;
  private boolean hasMatchInfos;
  private PersonExtendedData personExtendedData;
  private List<SourceIdentity> sourceIdentities;

  private int groupSize;
  /**
   * Final so that mergeFrom and addGroupMember always add into the same list.
   */
  private final List<InternalResult> groupMembersSnippet;

  /**
   * Lists start empty and mutable so the add methods work without a prior set call; affinity
   * starts at PeopleApiAffinity.DEFAULT_AFFINITY.
   */
  private InternalResultBuilder() {
    this.peopleApiAffinity = PeopleApiAffinity.DEFAULT_AFFINITY;
    this.displayNames = new ArrayList<InternalResultDisplayName>();
    this.photos = new ArrayList<Photo>();
    this.profileIds = new ArrayList<String>();
    this.inAppNotificationTargets = new ArrayList<InAppNotificationTarget>();
    this.personLoggingId = "";
    this.fields = new ArrayList<Field>();
    this.sourceIdentities = new ArrayList<SourceIdentity>();
    this.groupMembersSnippet = new ArrayList<InternalResult>();
  }
  
 
  public static InternalResultBuilder newBuilder() {
    return new InternalResultBuilder();
  }
  

  /**
   * Throws NullPointerException when no result type was set. Each list is copied, so the builder
   * can be changed or reused without touching results already built; a null element in any list
   * makes its copy throw.
   */
  public InternalResult build() {
    Preconditions.checkNotNull(this.resultType);
    return new InternalResult(
        resultType,
        peopleApiAffinity,
        mergedAffinity,
        ImmutableList.copyOf(displayNames),
        ImmutableList.copyOf(photos),
        ImmutableList.copyOf(inAppNotificationTargets),
        hasCloudData,
        hasDeviceData,
        affinityVersion,
        personLoggingId,
        ImmutableList.copyOf(fields),
        hasMatchInfos,
        ImmutableList.copyOf(profileIds),
        personExtendedData,
        ImmutableList.copyOf(sourceIdentities),
        groupSize,
        ImmutableList.copyOf(groupMembersSnippet));
  }
  
  /**
   * The first merged result fixes the result type when none was set, and a later result of another
   * type throws IllegalStateException. Flags, logging id, affinities, extended data and source
   * identities are overwritten, so the last merged result wins them; profile ids, display names,
   * fields, targets and photos are appended, keeping duplicates.
   */
  public InternalResultBuilder mergeFrom(InternalResult other) {
    if (resultType == null) {
      // If resultType is not set yet, take the other one's.
      resultType = other.getResultType();
    }
    Preconditions.checkState(resultType == other.getResultType());
    this.setHasCloudData(other.hasCloudData())
        .setHasDeviceData(other.hasDeviceData())
        .setAffinityVersion(other.getAffinityVersion())
        .setPersonLoggingId(other.getPersonLoggingId())
        .setPeopleApiAffinity(other.getPeopleApiAffinity())
        .setMergedAffinity(other.getMergedAffinity())
        .setPersonExtendedData(other.getPersonExtendedData())
        .setSourceIdentities(other.getSourceIdentities());

    for (String profileId : other.getProfileIds()) {
      this.addProfileId(profileId);
    }
    for (InternalResultDisplayName displayName : other.getDisplayNames()) {
      this.addDisplayName(displayName);
    }
    for (Field field : other.getFields()) {
      this.addField(field);
    }
    for (InAppNotificationTarget target : other.getInAppNotificationTargets()) {
      this.addInAppNotificationTarget(target);
    }
    this.setHasMatchInfos(other.getHasMatchInfos());
    for (Photo photo : other.getPhotos()) {
      this.addPhoto(photo);
    }

    // Only the first group result with a non-empty snippet fills it; its members are added
    // directly, so the three-member limit of addGroupMember does not apply here.
    if (resultType == ResultType.GROUP && groupMembersSnippet.isEmpty()) {

      this.setGroupSize(other.getGroupSize());

      this.groupMembersSnippet.addAll(other.getGroupMembersSnippet());
    }
    return this;
  }

  
  public InternalResultBuilder setResultType(ResultType resultType) {
    this.resultType = resultType;
    return this;
  }

  public PeopleApiAffinity getPeopleApiAffinity() {
    return peopleApiAffinity;
  }

  public InternalResultBuilder setPeopleApiAffinity(PeopleApiAffinity peopleApiAffinity) {
    this.peopleApiAffinity = peopleApiAffinity;
    return this;
  }

  public double getMergedAffinity() {
    return mergedAffinity;
  }

  public InternalResultBuilder setMergedAffinity(double mergedAffinity) {
    this.mergedAffinity = mergedAffinity;
    return this;
  }

  /**
   * Stores the caller's list itself; later addProfileId calls append to it, so it must accept
   * additions.
   */
  public InternalResultBuilder setProfileIds(List<String> profileIds) {
    this.profileIds = profileIds; 
    return this;
  }

  public InternalResultBuilder addProfileId(String profileId) {
    this.profileIds.add(profileId);
    return this;
  }

  public InternalResultBuilder setDisplayNames(List<InternalResultDisplayName> displayNames) {
    this.displayNames = displayNames; 
    return this;
  }

  public InternalResultBuilder addDisplayName(InternalResultDisplayName displayName) {
    this.displayNames.add(displayName);
    return this;
  }

  /**
   * Replaces the list with the caller's own; addPhoto and addAllPhotos then append to it, so it
   * must accept additions.
   */
  public InternalResultBuilder setPhotos(List<Photo> photos) {
    this.photos = photos;
    return this;
  }

  /**
   * Appends without dedup; duplicates carry into the built result.
   */
  public InternalResultBuilder addAllPhotos(List<Photo> photos) {
    this.photos.addAll(photos);
    return this;
  }

  public InternalResultBuilder addPhoto(Photo photo) {
    this.photos.add(photo);
    return this;
  }

  /**
   * Returns the live list, so changes made through it show up in the next build.
   */
  public List<InAppNotificationTarget> getInAppNotificationTargets() {
    return inAppNotificationTargets;
  }

  public InternalResultBuilder setInAppNotificationTargets(
      List<InAppNotificationTarget> inAppNotificationTargets) {
    this.inAppNotificationTargets = inAppNotificationTargets;
    return this;
  }

  public InternalResultBuilder addInAppNotificationTarget(
      InAppNotificationTarget inAppNotificationTarget) {
    this.inAppNotificationTargets.add(inAppNotificationTarget);
    return this;
  }
  
  public InternalResultBuilder setHasCloudData(boolean hasCloudData) {
    this.hasCloudData = hasCloudData;
    return this;
  }
  
  public InternalResultBuilder setHasDeviceData(boolean hasDeviceData) {
    this.hasDeviceData = hasDeviceData;
    return this;
  }
  
  public InternalResultBuilder setAffinityVersion(Integer affinityVersion) {
    this.affinityVersion = affinityVersion;
    return this;
  }
  
  public InternalResultBuilder setPersonLoggingId(String personLoggingId) {
    this.personLoggingId = personLoggingId;
    return this;
  }

  /**
   * Returns the live list, so changes made through it show up in the next build.
   */
  public List<Field> getFields() {
    return this.fields;
  }

  public InternalResultBuilder setFields(List<Field> fields) {
    this.fields = fields;
    return this;
  }
  

  public InternalResultBuilder addField(Field field) {
    this.fields.add(field);
    return this;
  }


  public InternalResultBuilder setHasMatchInfos(boolean hasMatchInfos) {
    this.hasMatchInfos = hasMatchInfos;
    return this;
  }
  

  public InternalResultBuilder setPersonExtendedData(PersonExtendedData personExtendedData) {
    this.personExtendedData = personExtendedData;
    return this;
  }

  /**
   * Replaces rather than appends; mergeFrom uses this, so a built result carries only the last
   * merged result's identities plus any added afterwards.
   */
  public InternalResultBuilder setSourceIdentities(List<SourceIdentity> sourceIdentities) {
    this.sourceIdentities = sourceIdentities;
    return this;
  }

  public InternalResultBuilder addSourceIdentity(SourceIdentity sourceIdentity) {
    this.sourceIdentities.add(sourceIdentity);
    return this;
  }

  public InternalResultBuilder setGroupSize(int groupSize) {
    this.groupSize = groupSize;
    return this;
  }

  // Only the first three members are kept as a snippet.
  public InternalResultBuilder addGroupMember(InternalResult groupMember) {
    if (groupMembersSnippet.size() < 3) {
      groupMembersSnippet.add(groupMember);
    }
    return this;
  }

}
