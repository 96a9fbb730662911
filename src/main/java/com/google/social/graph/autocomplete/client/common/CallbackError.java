package com.google.social.graph.autocomplete.client.common;

/**
 * A class to abstract over a data source error.
 */
public abstract class CallbackError {
  public abstract DataSource getDataSource();

  public abstract DataSourceResponseStatus getStatus();

  /**
   * A factory method for this class which returns null if the data source response is a success.
   */
  public static CallbackError createIfError(
      DataSource dataSource, DataSourceResponseStatus status) {
    // Returns null on SUCCESS, so callers must check for null. A null status throws
    // NullPointerException here.
    return status.equals(DataSourceResponseStatus.SUCCESS)
        ? null : new AutoValue_CallbackError(dataSource, status);
  }
}
