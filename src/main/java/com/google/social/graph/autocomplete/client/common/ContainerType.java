package com.google.social.graph.autocomplete.client.common;

import java.util.Objects;

/** Describes the types of containers that a {@link FieldWithSources} can be from. */
public enum ContainerType {
  /**
   * The People API ordinals are given explicitly, so reordering constants does not change
   * getPeopleApiOrdinal().
   */
  UNKNOWN_CONTAINER(0, "UNKNOWN_CONTAINER"),
  PROFILE(1, "PROFILE"),
  CONTACT(2, "CONTACT"),
  CIRCLE(3, "CIRCLE"),
  PLACE(4, "PLACE"),
  ACCOUNT(5, "ACCOUNT"),
  EXTERNAL_ACCOUNT(6, "EXTERNAL_ACCOUNT"),
  DOMAIN_PROFILE(7, "DOMAIN_PROFILE"),
  DOMAIN_CONTACT(8, "DOMAIN_CONTACT"),
  DEVICE_CONTACT(9, "DEVICE_CONTACT"),
  GOOGLE_GROUP(10, "GOOGLE_GROUP"),
  AFFINITY(11, "AFFINITY"),
  AFFINITY_CLUSTER(12, "AFFINITY_CLUSTER");

  private final int peopleApiOrdinal;
  private final String peopleApiName;

  private ContainerType(int peopleApiOrdinal, String peopleApiName) {
    this.peopleApiOrdinal = peopleApiOrdinal;
    this.peopleApiName = peopleApiName;
  }

  public int getPeopleApiOrdinal() {
    return peopleApiOrdinal;
  }

  /**
   * Matches by People API name; profile and domain profile are treated as equivalent, as are the
   * unknown values.
   */
  public boolean isEquivalentTo(PersonFieldMetadata.Container container) {
    // The names are compared first. PROFILE and DOMAIN_PROFILE then match either profile
    // container, and UNKNOWN_CONTAINER matches Container.UNKNOWN even though the names differ. A
    // null container throws.
    return Objects.equals(this.peopleApiName, container.getPeopleApiName())
        || ((this == PROFILE || this == DOMAIN_PROFILE)
            && (container == PersonFieldMetadata.Container.PROFILE
                || container == PersonFieldMetadata.Container.DOMAIN_PROFILE))
        || (this == UNKNOWN_CONTAINER && container == PersonFieldMetadata.Container.UNKNOWN);
  }
}
