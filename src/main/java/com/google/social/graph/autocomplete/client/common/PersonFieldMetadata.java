/*
 * Describes where one person field value came from and how it ranks. Container, edges, query and
 * ranking features are fixed when the object is built. Affinity, positions, match infos and the
 * cloud/device flags sit in mutable fields with chaining setters. Builder.build runs autoBuild to
 * check and construct the fixed part, then copies the mutable values onto the new object.
 * isInSameContainerAs and hasEdgeTo match containers with Container.isEquivalentTo.
 */
package com.google.social.graph.autocomplete.client.common;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;

public abstract class PersonFieldMetadata {

  public abstract RankingFeatureSet getRankingFeatureSet();

  /** Is this value considered a primary value for this person. */
  public abstract boolean getIsPrimary();

  /** Is this field value the first entry of its type when sorted A-Z. */
  public abstract boolean getIsAzList();

  /** Pointer to the container this value came from. */
  public abstract Container getContainer();

  /** Encoded id of the container this person field comes from. */
  public abstract String getEncodedContainerId();

  /** Information about edges that may have caused this field to be on the person. */
  public abstract ImmutableList<EdgeKeyInfo> getEdgeKeyInfos();

  /** The query text that caused this field to be present in the suggestion. */
  public abstract String getQuery();

  /** The query session identifier causing this field to be shown to the user. */
  public abstract Long getQuerySessionId();

  public PeopleApiAffinity getPeopleApiAffinity() {
    return peopleApiAffinity;
  }

  /**
   * Changes this instance in place and returns it for chaining, so every holder of the same
   * reference sees the new value; the other mutable setters behave the same way.
   */
  public PersonFieldMetadata setPeopleApiAffinity(PeopleApiAffinity peopleApiAffinity) {
    this.peopleApiAffinity = peopleApiAffinity;
    return this;
  }

  /**
   * Stays 0.0 unless build or setMergedAffinity set it; the position getters likewise default to
   * 0.
   */
  public double getMergedAffinity() {
    return mergedAffinity;
  }

  public PersonFieldMetadata setMergedAffinity(double mergedAffinity) {
    this.mergedAffinity = mergedAffinity;
    return this;
  }

  public int getPersonLevelPosition() {
    return personLevelPosition;
  }

  public PersonFieldMetadata setPersonLevelPosition(int personLevelPosition) {
    this.personLevelPosition = personLevelPosition;
    return this;
  }

  public int getFieldLevelPosition() {
    return fieldLevelPosition;
  }

  public PersonFieldMetadata setFieldLevelPosition(int fieldLevelPosition) {
    this.fieldLevelPosition = fieldLevelPosition;
    return this;
  }

  public ImmutableList<MatchInfo> getMatchInfos() {
    return matchInfos;
  }

  public PersonFieldMetadata setMatchInfos(ImmutableList<MatchInfo> matchInfos) {
    this.matchInfos = matchInfos;
    return this;
  }

  public boolean getHasCloudData() {
    return hasCloudData;
  }

  public PersonFieldMetadata setHasCloudData(boolean hasCloudData) {
    this.hasCloudData = hasCloudData;
    return this;
  }

  public boolean getHasDeviceData() {
    return hasDeviceData;
  }

  public PersonFieldMetadata setHasDeviceData(boolean hasDeviceData) {
    this.hasDeviceData = hasDeviceData;
    return this;
  }

  protected PersonFieldMetadata() {}

  /**
   * Outside the properties autoBuild checks. Build copies them in after construction; on an object
   * made any other way they keep Java defaults (null, 0, false).
   */
  private PeopleApiAffinity peopleApiAffinity;
  private double mergedAffinity;
  private int personLevelPosition;
  private int fieldLevelPosition;
  private ImmutableList<MatchInfo> matchInfos;
  private boolean hasCloudData;
  private boolean hasDeviceData;

  /**
   * True when the containers are equivalent and the encoded IDs are equal, with two null IDs
   * counting as equal under Objects.equal. For example, PROFILE and DOMAIN_PROFILE with the same
   * ID match, but CONTACT and CIRCLE with the same ID don't.
   */
  public boolean isInSameContainerAs(PersonFieldMetadata rhs) {
    return getContainer().isEquivalentTo(rhs.getContainer())
        && Objects.equal(getEncodedContainerId(), rhs.getEncodedContainerId());
  }

  /**
   * Checks only this field's edges against rhs's container and ID, using the same matching rules
   * as isInSameContainerAs. It is directional: rhs's edges are never read. It returns at the first
   * hit, and an empty edge list gives false.
   */
  public boolean hasEdgeTo(PersonFieldMetadata rhs) {
    for (EdgeKeyInfo edgeKeyInfo : getEdgeKeyInfos()) {
      if (edgeKeyInfo.getContainerType().isEquivalentTo(rhs.getContainer())
          && Objects.equal(edgeKeyInfo.getContainerId(), rhs.getEncodedContainerId())) {
        return true;
      }
    }

    return false;
  }

  /**
   * Presets every field autoBuild requires, plus DEFAULT_AFFINITY, so build succeeds with nothing
   * else set. encodedContainerId, query and querySessionId stay null, which autoBuild allows.
   * Calling new Builder() directly skips these presets, so autoBuild throws unless the required
   * setters are called.
   */
  public static Builder builder() {
    return new Builder()
        .setPeopleApiAffinity(PeopleApiAffinity.DEFAULT_AFFINITY)
        .setRankingFeatureSet(RankingFeatureSet.DEFAULT_RANKING_FEATURE_SET)
        .setIsPrimary(false)
        .setIsAzList(false)
        .setContainer(Container.UNKNOWN)
        .setEdgeKeyInfos(ImmutableList.of());
  }

  public static class Builder {

    private RankingFeatureSet rankingFeatureSet;
    /**
     * Boxed so that autoBuild can tell a value that was never set (null) from false; isAzList
     * works the same way.
     */
    private Boolean isPrimary;
    private Boolean isAzList;
    private Container container;
    private String encodedContainerId;
    private ImmutableList<EdgeKeyInfo> edgeKeyInfos;
    private String query;
    private Long querySessionId;

    public Builder setRankingFeatureSet(RankingFeatureSet rankingFeatureSet) {
      this.rankingFeatureSet = rankingFeatureSet;
      return this;
    }

    public Builder setIsPrimary(boolean isPrimary) {
      this.isPrimary = isPrimary;
      return this;
    }

    public Builder setIsAzList(boolean isAzList) {
      this.isAzList = isAzList;
      return this;
    }

    public Builder setContainer(Container container) {
      this.container = container;
      return this;
    }

    public Builder setEncodedContainerId(String containerId) {
      this.encodedContainerId = containerId;
      return this;
    }

    public Builder setQuery(String query) {
      this.query = query;
      return this;
    }

    public Builder setQuerySessionId(Long querySessionId) {
      this.querySessionId = querySessionId;
      return this;
    }

    public Builder setEdgeKeyInfos(ImmutableList<EdgeKeyInfo> edgeKeyInfos) {
      this.edgeKeyInfos = edgeKeyInfos;
      return this;
    }

    /**
     * Staging for the mutable part of the object. matchInfos starts empty rather than null.
     * peopleApiAffinity stays null unless builder() or setPeopleApiAffinity fills it.
     */
    private PeopleApiAffinity peopleApiAffinity;
    private double mergedAffinity;
    private int personLevelPosition;
    private int fieldLevelPosition;
    private ImmutableList<MatchInfo> matchInfos = ImmutableList.of();
    private boolean hasCloudData;
    private boolean hasDeviceData;

    public Builder setPeopleApiAffinity(PeopleApiAffinity peopleApiAffinity) {
      this.peopleApiAffinity = peopleApiAffinity;
      return this;
    }

    public Builder setMergedAffinity(double mergedAffinity) {
      this.mergedAffinity = mergedAffinity;
      return this;
    }

    public Builder setPersonLevelPosition(int personLevelPosition) {
      this.personLevelPosition = personLevelPosition;
      return this;
    }

    public Builder setFieldLevelPosition(int fieldLevelPosition) {
      this.fieldLevelPosition = fieldLevelPosition;
      return this;
    }

    public Builder setMatchInfos(ImmutableList<MatchInfo> matchInfos) {
      this.matchInfos = matchInfos;
      return this;
    }

    public Builder setHasCloudData(boolean hasCloudData) {
      this.hasCloudData = hasCloudData;
      return this;
    }

    public Builder setHasDeviceData(boolean hasDeviceData) {
      this.hasDeviceData = hasDeviceData;
      return this;
    }

    /** Builds the value from the required properties only. */
    public PersonFieldMetadata autoBuild() {
      // Collects the name of every missing property before throwing, so one error lists them all.
      // For example, a bare new Builder() with only a container set fails with "Missing required
      // properties: rankingFeatureSet isPrimary isAzList edgeKeyInfos".
      String missing = "";
      if (rankingFeatureSet == null) {
        missing += " rankingFeatureSet";
      }
      if (isPrimary == null) {
        missing += " isPrimary";
      }
      if (isAzList == null) {
        missing += " isAzList";
      }
      if (container == null) {
        missing += " container";
      }
      if (edgeKeyInfos == null) {
        missing += " edgeKeyInfos";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // encodedContainerId, query and querySessionId are passed unchecked and may be null.
      return new AutoValue_PersonFieldMetadata(
          rankingFeatureSet,
          isPrimary,
          isAzList,
          container,
          encodedContainerId,
          edgeKeyInfos,
          query,
          querySessionId);
    }

    /**
     * Overwrites every builder value with other's, copying references as they are, including a
     * null affinity or query. Setters called before mergeFrom are lost; call them afterwards to
     * override.
     */
    public Builder mergeFrom(PersonFieldMetadata other) {
      return this.setHasCloudData(other.getHasCloudData())
          .setHasDeviceData(other.getHasDeviceData())
          .setPeopleApiAffinity(other.getPeopleApiAffinity())
          .setRankingFeatureSet(other.getRankingFeatureSet())
          .setMergedAffinity(other.getMergedAffinity())
          .setPersonLevelPosition(other.getPersonLevelPosition())
          .setFieldLevelPosition(other.getFieldLevelPosition())
          .setIsAzList(other.getIsAzList())
          .setContainer(other.getContainer())
          .setEncodedContainerId(other.getEncodedContainerId())
          .setEdgeKeyInfos(other.getEdgeKeyInfos())
          .setIsPrimary(other.getIsPrimary())
          .setMatchInfos(other.getMatchInfos())
          .setQuery(other.getQuery())
          .setQuerySessionId(other.getQuerySessionId());
    }

    /**
     * autoBuild must run first because the mutable fields live only on the built instance. Calling
     * autoBuild alone drops the builder's affinity, positions, match infos and flags, leaving Java
     * defaults.
     */
    public PersonFieldMetadata build() {
      return autoBuild()
          .setPeopleApiAffinity(peopleApiAffinity)
          .setMergedAffinity(mergedAffinity)
          .setPersonLevelPosition(personLevelPosition)
          .setFieldLevelPosition(fieldLevelPosition)
          .setMatchInfos(matchInfos)
          .setHasCloudData(hasCloudData)
          .setHasDeviceData(hasDeviceData);
    }

    public Builder() {}
  }

  /** Containers a person field can come from. */
  @Deprecated
  public enum Container {
    /** Undetermined container. */
    UNKNOWN(3, "UNKNOWN", Category.CONTACT),
    /** Profile. */
    PROFILE(0, "PROFILE", Category.PROFILE),
    /** Contact. */
    CONTACT(1, "CONTACT", Category.CONTACT),
    /** Circle. */
    CIRCLE(2, "CIRCLE", Category.CONTACT),
    /** Place Profiles. */
    PLACE(4, "PLACE", Category.PROFILE),
    /** Account. */
    ACCOUNT(5, "ACCOUNT", Category.PROFILE),
    /** External Account. */
    EXTERNAL_ACCOUNT(6, "EXTERNAL_ACCOUNT", Category.CONTACT),
    /** Domain Profile. */
    DOMAIN_PROFILE(7, "DOMAIN_PROFILE", Category.PROFILE),
    /** Domain Contact. */
    DOMAIN_CONTACT(8, "DOMAIN_CONTACT", Category.CONTACT),
    /** Device Contact. */
    DEVICE_CONTACT(9, "DEVICE_CONTACT", Category.CONTACT),
    /** Google Group. */
    GOOGLE_GROUP(10, "GOOGLE_GROUP", Category.CONTACT),
    /** Affinity person. */
    AFFINITY(11, "AFFINITY", Category.CONTACT),
    /** Affinity cluster. */
    AFFINITY_CLUSTER(12, "AFFINITY_CLUSTER", Category.CONTACT),
    ;

    private final int peopleApiOrdinal;
    private final String peopleApiName;

    /**
     * The category decides isInProfileCategory. It is separate from isEquivalentTo, which pairs
     * only PROFILE and DOMAIN_PROFILE, not PLACE or ACCOUNT.
     */
    private Container(int peopleApiOrdinal, String peopleApiName, Category category) {
      this.peopleApiOrdinal = peopleApiOrdinal;
      this.peopleApiName = peopleApiName;
      this.category = category;
    }

    /**
     * Returns the fixed code, not ordinal(). For example, UNKNOWN is declared first (ordinal 0)
     * but has code 3, and PROFILE has code 0.
     */
    public int getPeopleApiOrdinal() {
      return peopleApiOrdinal;
    }

    public String getPeopleApiName() {
      return peopleApiName;
    }

    /** Whether this is equivalent to the other container. */
    public boolean isEquivalentTo(Container other) {
      // Equal constants match. Otherwise only PROFILE and DOMAIN_PROFILE pair up, in either order,
      // because && binds tighter than || and groups the two profile checks. A null other matches
      // nothing.
      return this.equals(other)
          || (this == PROFILE || this == DOMAIN_PROFILE)
              && (other == PROFILE || other == DOMAIN_PROFILE);
    }

    /**
     * True for PROFILE, PLACE, ACCOUNT and DOMAIN_PROFILE, the four constants declared with
     * Category.PROFILE. The rest, UNKNOWN included, are CONTACT.
     */
    public boolean isInProfileCategory() {
      return Category.PROFILE.equals(getCategory());
    }

    /**
     * Package-private, so code outside this package sees the category only through
     * isInProfileCategory.
     */
    Category getCategory() {
      return category;
    }

    /** The category of container. */
    enum Category {
      PROFILE,
      CONTACT;
    }

    private final Category category;
  }
}
