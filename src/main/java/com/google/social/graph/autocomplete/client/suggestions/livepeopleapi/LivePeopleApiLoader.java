package com.google.social.graph.autocomplete.client.suggestions.livepeopleapi;

import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.Consumer;
import com.google.social.graph.autocomplete.client.suggestions.common.LoaderQueryOptions;

/**
 * A class responsible for loading people in real-time from People API autocompletion endpoint.
 */
public abstract class LivePeopleApiLoader {

  /**
   * One shared consumer that drops every result. Its toString gives it a readable name when
   * printed.
   */
  private static final Consumer<LivePeopleApiResult> IGNORING_RECEIVER =
      new Consumer<LivePeopleApiResult>() {
        @Override
        public void accept(LivePeopleApiResult item) {}

        @Override
        public String toString() {
          return "Consumer.ignore()";
        }
      };

  /**
   * Warms up the cache by loading with an empty query string and ignoring the result.
   */
  public final void warmUpStarlightCache(ClientConfigInternal clientConfigInternal) {
    // Uses an empty query with default options. In the Android loader nothing is requested unless
    // those defaults wait for outbound network calls and the config enables the loader.
    LoaderQueryOptions options = LoaderQueryOptions.builder().build();
    loadItems(clientConfigInternal, options, IGNORING_RECEIVER, "");
  }

  /**
   * Loads people from People API in real-time.
   *
   * @param clientConfigInternal The {@link ClientConfigInternal} for the client.
   * @param loaderQueryOptions The query options of the loader.
   * @param onLoaded Called with the result of loading People API live.
   * @param query The search query for autocompleting people.
   */
  public abstract void loadItems(
      ClientConfigInternal clientConfigInternal,
      LoaderQueryOptions loaderQueryOptions,
      Consumer<LivePeopleApiResult> onLoaded,
      String query);
}
