/*
 * Immutable holder for one live load: the parsed items, the response status and whether the server
 * marked the results partial. equals and hashCode compare all three fields, and equals accepts any
 * LivePeopleApiResult through its getters.
 */
package com.google.social.graph.autocomplete.client.suggestions.livepeopleapi;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.DataSourceResponseStatus;
import com.google.social.graph.autocomplete.client.suggestions.common.PeopleApiLoaderItem;

final class AutoValue_LivePeopleApiResult extends LivePeopleApiResult {

  private final ImmutableList<PeopleApiLoaderItem> items;

  private final DataSourceResponseStatus status;

  private final boolean containsPartialResults;

  /**
   * No null checks here, yet equals and hashCode dereference items and status, so callers must
   * pass both non-null.
   */
  AutoValue_LivePeopleApiResult(
      ImmutableList<PeopleApiLoaderItem> items,
      DataSourceResponseStatus status,
      boolean containsPartialResults) {
    this.items = items;
    this.status = status;
    this.containsPartialResults = containsPartialResults;
  }

  @Override
  public ImmutableList<PeopleApiLoaderItem> getItems() {
    return items;
  }

  @Override
  public DataSourceResponseStatus getStatus() {
    return status;
  }

  @Override
  public boolean getContainsPartialResults() {
    return containsPartialResults;
  }

  @Override
  public String toString() {
    return "LivePeopleApiResult{"
        + "items=" + items + ", "
        + "status=" + status + ", "
        + "containsPartialResults=" + containsPartialResults
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }

      // Compares through the getters, so this equals any LivePeopleApiResult with matching values,
      // not only instances of this class.
      if (o instanceof LivePeopleApiResult) {
        LivePeopleApiResult that = (LivePeopleApiResult) o;
        return (this.items.equals(that.getItems()))
         && (this.status.equals(that.getStatus()))
         && (this.containsPartialResults == that.getContainsPartialResults());
      }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by the prime 1000003 and XORs in each field in turn; the boolean contributes 1231
    // or 1237, matching Boolean.hashCode.
    int h = 1;
    h *= 1000003;
    h ^= this.items.hashCode();
    h *= 1000003;
    h ^= this.status.hashCode();
    h *= 1000003;
    h ^= this.containsPartialResults ? 1231 : 1237;
    return h;
  }

}
