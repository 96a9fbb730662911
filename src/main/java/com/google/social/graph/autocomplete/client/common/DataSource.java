package com.google.social.graph.autocomplete.client.common;

/** Identifies the source of autocomplete data. */
public enum DataSource {
  /**
   * Each string equals its own constant's name.
   */
  PEOPLE_API_TOP_N("PEOPLE_API_TOP_N"),
  PEOPLE_API_AUTOCOMPLETE("PEOPLE_API_AUTOCOMPLETE"),
  ;

  private final String name;

  private DataSource(String name) {
    this.name = name;
  }
}
