/*
 * Holds the metadata attached to a person field: ranking features, isPrimary and isAzList flags, a
 * required container, an encoded container id, edge key infos, and the query with its session id.
 * Only container is null-checked. equals and hashCode walk the eight fields in declaration order
 * and are null-safe for every reference field except container.
 */
package com.google.social.graph.autocomplete.client.common;

import com.google.common.collect.ImmutableList;

abstract class $AutoValue_PersonFieldMetadata extends PersonFieldMetadata {

  private final RankingFeatureSet rankingFeatureSet;

  private final boolean isPrimary;

  private final boolean isAzList;

  private final PersonFieldMetadata.Container container;

  private final String encodedContainerId;

  private final ImmutableList<EdgeKeyInfo> edgeKeyInfos;

  private final String query;

  /**
   * Because it is a boxed Long, it can be null, which is distinct from every numeric id.
   */
  private final Long querySessionId;

  $AutoValue_PersonFieldMetadata(
      RankingFeatureSet rankingFeatureSet,
      boolean isPrimary,
      boolean isAzList,
      PersonFieldMetadata.Container container,
      String encodedContainerId,
      ImmutableList<EdgeKeyInfo> edgeKeyInfos,
      String query,
      Long querySessionId) {
    // container is the only argument validated; the other reference arguments, including
    // querySessionId, may be null.
    this.rankingFeatureSet = rankingFeatureSet;
    this.isPrimary = isPrimary;
    this.isAzList = isAzList;
    // Without this check, equals and hashCode would throw on a null container, since they call its
    // methods directly.
    if (container == null) {
      throw new NullPointerException("Null container");
    }
    this.container = container;
    this.encodedContainerId = encodedContainerId;
    this.edgeKeyInfos = edgeKeyInfos;
    this.query = query;
    this.querySessionId = querySessionId;
  }

  @Override
  public RankingFeatureSet getRankingFeatureSet() {
    return rankingFeatureSet;
  }

  @Override
  public boolean getIsPrimary() {
    return isPrimary;
  }

  @Override
  public boolean getIsAzList() {
    return isAzList;
  }

  @Override
  public PersonFieldMetadata.Container getContainer() {
    return container;
  }

  @Override
  public String getEncodedContainerId() {
    return encodedContainerId;
  }

  @Override
  public ImmutableList<EdgeKeyInfo> getEdgeKeyInfos() {
    return edgeKeyInfos;
  }

  @Override
  public String getQuery() {
    return query;
  }

  @Override
  public Long getQuerySessionId() {
    return querySessionId;
  }

  @Override
  public String toString() {
    // Null fields print as "null", and rankingFeatureSet and each EdgeKeyInfo appear through their
    // own toString.
    return "PersonFieldMetadata{"
        + "rankingFeatureSet=" + rankingFeatureSet + ", "
        + "isPrimary=" + isPrimary + ", "
        + "isAzList=" + isAzList + ", "
        + "container=" + container + ", "
        + "encodedContainerId=" + encodedContainerId + ", "
        + "edgeKeyInfos=" + edgeKeyInfos + ", "
        + "query=" + query + ", "
        + "querySessionId=" + querySessionId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PersonFieldMetadata) {
      PersonFieldMetadata that = (PersonFieldMetadata) o;
      // Returns false at the first differing field; edgeKeyInfos uses ordered list equality, and
      // querySessionId uses Long.equals, so ids compare by number rather than by identity.
      return ((this.rankingFeatureSet == null) ? (that.getRankingFeatureSet() == null) : this.rankingFeatureSet.equals(that.getRankingFeatureSet()))
          && (this.isPrimary == that.getIsPrimary())
          && (this.isAzList == that.getIsAzList())
          && (this.container.equals(that.getContainer()))
          && ((this.encodedContainerId == null) ? (that.getEncodedContainerId() == null) : this.encodedContainerId.equals(that.getEncodedContainerId()))
          && ((this.edgeKeyInfos == null) ? (that.getEdgeKeyInfos() == null) : this.edgeKeyInfos.equals(that.getEdgeKeyInfos()))
          && ((this.query == null) ? (that.getQuery() == null) : this.query.equals(that.getQuery()))
          && ((this.querySessionId == null) ? (that.getQuerySessionId() == null) : this.querySessionId.equals(that.getQuerySessionId()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Eight fields give seven multiplies by 1000003; the two boolean flags each add 1231 or 1237,
    // and null references add 0.
    int h = 1000003;
    h ^= (rankingFeatureSet == null) ? 0 : rankingFeatureSet.hashCode();
    h *= 1000003;
    h ^= isPrimary ? 1231 : 1237;
    h *= 1000003;
    h ^= isAzList ? 1231 : 1237;
    h *= 1000003;
    h ^= container.hashCode();
    h *= 1000003;
    h ^= (encodedContainerId == null) ? 0 : encodedContainerId.hashCode();
    h *= 1000003;
    h ^= (edgeKeyInfos == null) ? 0 : edgeKeyInfos.hashCode();
    h *= 1000003;
    h ^= (query == null) ? 0 : query.hashCode();
    h *= 1000003;
    // Long.hashCode folds the high and low 32 bits together; for example, a session id of 1L<<32
    // hashes to 1.
    h ^= (querySessionId == null) ? 0 : querySessionId.hashCode();
    return h;
  }

}
