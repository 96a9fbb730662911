/*
 * Wraps one non-null DataSourceResponseStatus as a RefreshDataResponse value whose equality and
 * hashing depend on the status alone.
 */
package com.google.social.graph.autocomplete.client.common;

final class AutoValue_RefreshDataCallback_RefreshDataResponse extends RefreshDataCallback.RefreshDataResponse {

  private final DataSourceResponseStatus status;

  AutoValue_RefreshDataCallback_RefreshDataResponse(
      DataSourceResponseStatus status) {
    // Rejecting null here lets equals and hashCode call methods on status without checking it.
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
  }

  @Override
  public DataSourceResponseStatus getStatus() {
    return status;
  }

  @Override
  public String toString() {
    // 28 is the exact length of the fixed text "RefreshDataResponse{status=}", so only the status
    // string adds to the initial capacity.
    return new StringBuilder(28 + String.valueOf(status).length())
        .append("RefreshDataResponse")
        .append("{")
        .append("status=").append(status)
        .append("}")
        .toString();
  }

  @Override
  public boolean equals(Object o) {
    boolean result = true;
    if (o == this) {
      result = true;
    } else if (o instanceof RefreshDataCallback.RefreshDataResponse) {
      RefreshDataCallback.RefreshDataResponse that = (RefreshDataCallback.RefreshDataResponse) o;
      result = status.equals(that.getStatus());
    } else {
      result = false;
    }
    return result;
  }

  @Override
  public int hashCode() {
    int h1 = 1;
    // For a status hash of 5 this gives (1 * 1000003) ^ 5 = 1000006.
    h1 *= 1000003;
    h1 ^= status.hashCode();
    return h1;
  }

}
