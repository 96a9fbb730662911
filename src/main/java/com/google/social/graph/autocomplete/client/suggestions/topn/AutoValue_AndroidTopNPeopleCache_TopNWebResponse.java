/*
 * Immutable pair of a refresh-data response and a cached response. The constructor rejects null
 * for either part, which lets equals, hashCode and toString use both fields with no null checks.
 * Two instances are equal when both parts are equal.
 */
package com.google.social.graph.autocomplete.client.suggestions.topn;

import com.google.social.graph.autocomplete.client.common.RefreshDataCallback.RefreshDataResponse;
import com.google.social.graph.autocomplete.client.suggestions.topn.AndroidCachedResponseHolder.CachedResponse;

final class AutoValue_AndroidTopNPeopleCache_TopNWebResponse extends AndroidTopNPeopleCache.TopNWebResponse {

  private final RefreshDataResponse refreshDataResponse;

  private final CachedResponse response;

  AutoValue_AndroidTopNPeopleCache_TopNWebResponse(
      RefreshDataResponse refreshDataResponse,
      CachedResponse response) {
    if (refreshDataResponse == null) {
      throw new NullPointerException("Null refreshDataResponse");
    }
    this.refreshDataResponse = refreshDataResponse;
    if (response == null) {
      throw new NullPointerException("Null response");
    }
    this.response = response;
  }

  @Override
  RefreshDataResponse getRefreshDataResponse() {
    return refreshDataResponse;
  }

  @Override
  CachedResponse getResponse() {
    return response;
  }

  @Override
  public String toString() {
    return "TopNWebResponse{"
        + "refreshDataResponse=" + refreshDataResponse + ", "
        + "response=" + response
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matching on the abstract type and reading the other side through its getters lets this
    // compare equal to any TopNWebResponse implementation, not only this class.
    if (o instanceof AndroidTopNPeopleCache.TopNWebResponse) {
      AndroidTopNPeopleCache.TopNWebResponse that = (AndroidTopNPeopleCache.TopNWebResponse) o;
      return (this.refreshDataResponse.equals(that.getRefreshDataResponse()))
          && (this.response.equals(that.getResponse()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the two part hashes by XOR, with a multiply by 1000003 between them that wraps on int
    // overflow. Since only the first hash goes through the multiply, swapping the two parts
    // usually changes the result.
    int h = 1000003;
    h ^= refreshDataResponse.hashCode();
    h *= 1000003;
    h ^= response.hashCode();
    return h;
  }

}
