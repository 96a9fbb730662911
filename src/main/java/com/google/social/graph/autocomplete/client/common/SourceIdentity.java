package com.google.social.graph.autocomplete.client.common;

/**
 * SourceIdentity identifies a data source.
 */
public class SourceIdentity {
  /**
   * Final and set only by the constructor, which does not check for null.
   */
  private final PersonFieldMetadata.Container container;
  private final String id;
  private final String deviceContactLookupKey;

  /**
   * Creates a source identity with the given container, id and device contact lookup key.
   * @param container  The container of the data source.
   * @param id          The given id.
   */
  public SourceIdentity(PersonFieldMetadata.Container container, String id,
      String deviceContactLookupKey) {
    this.container = container;
    this.id = id;
    this.deviceContactLookupKey = deviceContactLookupKey;
  }
}
