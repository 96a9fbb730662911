/*
 * Concrete pair of a DataSource and a DataSourceResponseStatus behind CallbackError, both held in
 * final fields and compared by value.
 */
package com.google.social.graph.autocomplete.client.common;

final class AutoValue_CallbackError extends CallbackError {

  private final DataSource dataSource;

  private final DataSourceResponseStatus status;

  AutoValue_CallbackError(
      DataSource dataSource,
      DataSourceResponseStatus status) {
    // Both values are required. A null throws NullPointerException naming it, and dataSource is
    // checked first, so when both are null only dataSource is named.
    if (dataSource == null) {
      throw new NullPointerException("Null dataSource");
    }
    this.dataSource = dataSource;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
  }

  @Override
  public DataSource getDataSource() {
    return dataSource;
  }

  @Override
  public DataSourceResponseStatus getStatus() {
    return status;
  }

  @Override
  public String toString() {
    return "CallbackError{"
        + "dataSource=" + dataSource + ", "
        + "status=" + status
        + "}";
  }

  /**
   * Equal to any CallbackError whose getters return equal values. The fields are dereferenced
   * without null checks because the constructor rejects null.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CallbackError) {
      CallbackError that = (CallbackError) o;
      return (this.dataSource.equals(that.getDataSource()))
          && (this.status.equals(that.getStatus()));
    }
    return false;
  }

  /**
   * Computes ((1000003 ^ dataSource hash) * 1000003) ^ status hash over the same two fields equals
   * compares.
   */
  @Override
  public int hashCode() {
    int h = 1000003;
    h ^= dataSource.hashCode();
    h *= 1000003;
    h ^= status.hashCode();
    return h;
  }

}
