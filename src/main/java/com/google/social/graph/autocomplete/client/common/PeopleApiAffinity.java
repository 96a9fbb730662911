/*
 * Holds an affinity score with its logging ID, metadata and a populated flag. Every factory
 * funnels into the four-argument createWithAffinityMetadata, and the shorter overloads fill in
 * isPopulated=true and AffinityMetadata.createDefault().
 */
package com.google.social.graph.autocomplete.client.common;

public abstract class PeopleApiAffinity {

  /** A score value. */
  public abstract double getValue();

  /** A logging ID. */
  public abstract String getLoggingId();

  /** A metadata object. */
  public abstract AffinityMetadata getAffinityMetadata();

  /** Whether the object is populated. */
  public abstract boolean getIsPopulated();

  public static PeopleApiAffinity createWithAffinityMetadata(
      double value, String loggingId, AffinityMetadata affinityMetadata, boolean isPopulated) {
    return new AutoValue_PeopleApiAffinity(value, loggingId, affinityMetadata, isPopulated);
  }

  public static PeopleApiAffinity createWithAffinityMetadata(
      double value, String loggingId, AffinityMetadata affinityMetadata) {
    return createWithAffinityMetadata(value, loggingId, affinityMetadata, true);
  }

  public static PeopleApiAffinity create(double value, String loggingId, boolean isPopulated) {
    return createWithAffinityMetadata(
        value, loggingId, AffinityMetadata.createDefault(), isPopulated);
  }

  public static PeopleApiAffinity create(double value, String loggingId) {
    return create(value, loggingId, true);
  }

  /**
   * Marked unpopulated, with score 0, an empty logging ID and default metadata, so getIsPopulated
   * separates "no affinity" from a real score of zero.
   */
  public static final PeopleApiAffinity DEFAULT_AFFINITY = create(0, "", false);
}
