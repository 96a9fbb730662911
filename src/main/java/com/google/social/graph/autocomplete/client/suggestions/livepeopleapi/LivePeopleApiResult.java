package com.google.social.graph.autocomplete.client.suggestions.livepeopleapi;

import com.google.common.collect.ImmutableList;
import com.google.social.graph.autocomplete.client.common.DataSourceResponseStatus;
import com.google.social.graph.autocomplete.client.suggestions.common.PeopleApiLoaderItem;

/** The people a live lookup answered with, and how the lookup went. */
public abstract class LivePeopleApiResult {
  /**
   * No people and no error: what a lookup that was not made (turned off, not waited for, rate
   * limited) gives, so that its query falls back to the top-N people.
   */
  public static final LivePeopleApiResult EMPTY =
      builder().setStatus(DataSourceResponseStatus.SUCCESS).build();

  public abstract ImmutableList<PeopleApiLoaderItem> getItems();

  public abstract DataSourceResponseStatus getStatus();

  public abstract boolean getContainsPartialResults();

  /** The items default to none and containsPartialResults to false; the status is required. */
  public static Builder builder() {
    return new Builder()
        .setItems(ImmutableList.<PeopleApiLoaderItem>of())
        .setContainsPartialResults(false);
  }

  /** Builder for {@link LivePeopleApiResult}. */
  public static class Builder {
    private ImmutableList<PeopleApiLoaderItem> items;
    private DataSourceResponseStatus status;
    private Boolean containsPartialResults;

    Builder() {}

    public Builder setItems(ImmutableList<PeopleApiLoaderItem> items) {
      this.items = items;
      return this;
    }

    public Builder setStatus(DataSourceResponseStatus status) {
      this.status = status;
      return this;
    }

    public Builder setContainsPartialResults(boolean containsPartialResults) {
      this.containsPartialResults = containsPartialResults;
      return this;
    }

    public LivePeopleApiResult build() {
      String missing = "";
      if (items == null) {
        missing += " items";
      }
      if (status == null) {
        missing += " status";
      }
      if (containsPartialResults == null) {
        missing += " containsPartialResults";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_LivePeopleApiResult(items, status, containsPartialResults);
    }
  }
}
