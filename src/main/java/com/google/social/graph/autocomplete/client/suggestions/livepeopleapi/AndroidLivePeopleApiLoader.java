/*
 * Loads live People API autocomplete suggestions for a query and hands the outcome to a consumer
 * as a LivePeopleApiResult. loadItems returns EMPTY at once when outbound calls are not awaited or
 * the loader is disabled. Otherwise it waits on the shared account-data future, then runs the
 * blocking request on the injected executor. The status comes from the network check and the
 * response. Only a SUCCESS status gets its response parsed into items plus the partial-results
 * flag; every other outcome yields a result carrying just the status.
 */
package com.google.social.graph.autocomplete.client.suggestions.livepeopleapi;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.AutocompletePeopleLiteResponse;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.AutocompletionLite;
import com.google.social.graph.autocomplete.client.common.AccountData;
import com.google.social.graph.autocomplete.client.common.AffinityType;
import com.google.social.graph.autocomplete.client.common.ClientConfigInternal;
import com.google.social.graph.autocomplete.client.common.ClientVersion;
import com.google.social.graph.autocomplete.client.common.Consumer;
import com.google.social.graph.autocomplete.client.common.DataSourceResponseStatus;
import com.google.social.graph.autocomplete.client.common.InAppNotificationTarget;
import com.google.social.graph.autocomplete.client.dependencies.DependencyLocator;
import com.google.social.graph.autocomplete.client.suggestions.common.AndroidPeopleApiParser;
import com.google.social.graph.autocomplete.client.suggestions.common.AndroidPeopleApiUtil;
import com.google.social.graph.autocomplete.client.suggestions.common.LoaderQueryOptions;
import com.google.social.graph.autocomplete.client.suggestions.common.PeopleApiLoaderItem;
import com.google.social.graph.autocomplete.client.suggestions.common.PhoneNumbers;

import java.util.Locale;
import java.util.concurrent.ExecutorService;

/** An Android-specific implementation of {@link LivePeopleApiLoader}. */
public final class AndroidLivePeopleApiLoader extends LivePeopleApiLoader {
  private static final String TAG = AndroidLivePeopleApiLoader.class.getSimpleName();
  private final Context context;
  /**
   * Shared by every loadItems call; each call attaches its own callback, so once the future
   * completes all later calls reuse the same AccountData.
   */
  private final ListenableFuture<AccountData> accountDataFuture;
  /**
   * Runs the blocking autocomplete request, so neither the thread completing the account future
   * nor the caller waits on the network.
   */
  private final ExecutorService executorService;
  /**
   * Built once from the device locale and passed to the parser for every autocompletion of every
   * query.
   */
  private final PhoneNumbers phoneNumbers;
  private final DependencyLocator dependencyLocator;
  private final ClientVersion clientVersion;

  /**
   * All arguments are null-checked here, so a missing dependency fails at construction rather than
   * later inside an asynchronous callback; the locale itself is kept only inside phoneNumbers.
   */
  public AndroidLivePeopleApiLoader(
      Context context,
      ClientVersion clientVersion,
      ListenableFuture<AccountData> accountDataFuture,
      Locale deviceLocale,
      DependencyLocator dependencyLocator,
      ExecutorService executorService) {
    this.context = Preconditions.checkNotNull(context);
    this.accountDataFuture = Preconditions.checkNotNull(accountDataFuture);
    this.executorService = Preconditions.checkNotNull(executorService);
    this.phoneNumbers = new PhoneNumbers(Preconditions.checkNotNull(deviceLocale));
    this.dependencyLocator = Preconditions.checkNotNull(dependencyLocator);
    this.clientVersion = Preconditions.checkNotNull(clientVersion);
  }

  @Override
  public void loadItems(
      ClientConfigInternal clientConfigInternal,
      LoaderQueryOptions loaderQueryOptions,
      Consumer<LivePeopleApiResult> onLoaded,
      String query) {
    // Both conditions must hold to reach the network; if either fails, onLoaded receives EMPTY
    // synchronously on the calling thread and no request is made.
    if (!loaderQueryOptions.getWaitForOutboundNetworkCalls()
        || !clientConfigInternal.getLivePeopleApiLoaderEnabled()) {
      onLoaded.accept(LivePeopleApiResult.EMPTY);
      return;
    }
    // The direct executor runs these callbacks on whichever thread completes accountDataFuture.
    // If the future is already done, they run on the calling thread.
    Futures.addCallback(
        accountDataFuture, new FutureCallback<AccountData>() {
          @Override
          public void onSuccess(final AccountData accountData) {
            // Moves the request off the callback thread, which may be the caller's own thread when
            // the account future is already done.
            MoreExecutors.listeningDecorator(executorService).submit(new Runnable() {
              @Override
              public void run() {
                // Each path through the try below reassigns this, either from the response or to
                // the not-logged-in status.
                DataSourceResponseStatus dataSourceResponseStatus =
                    DataSourceResponseStatus.FAILED_UNKNOWN;
                AutocompletePeopleLiteResponse response = null;
                try {
                  response = AndroidPeopleApiUtil.autocompletePeople(
                          dependencyLocator,
                          accountData,
                          clientConfigInternal.getPeopleApiAutocompleteClientId(),
                          clientVersion,
                          query);
                  // Derived after the call returns, so a non-null response can still be reported
                  // as a network failure.
                  dataSourceResponseStatus = getDataSourceResponseStatus(response);
                } catch (AuthenticatorException e) {
                  dataSourceResponseStatus =
                      DataSourceResponseStatus.FAILED_ACCOUNT_NOT_LOGGED_IN;
                }
                AndroidPeopleApiUtil.logDataSourceResponseStatus(
                    dataSourceResponseStatus, AndroidPeopleApiUtil.RequestType.LIVE_PEOPLE_API);
                // Only SUCCESS guarantees a non-null response, which parseAutocompletionsResponse
                // iterates without a null check.
                if (dataSourceResponseStatus == DataSourceResponseStatus.SUCCESS) {
                  onLoaded.accept(
                      LivePeopleApiResult.builder()
                          .setItems(
                              parseAutocompletionsResponse(
                                  response,
                                  clientConfigInternal.getPeopleApiAppType(),
                                  phoneNumbers,
                                  clientConfigInternal.getAffinityType()))
                          .setStatus(dataSourceResponseStatus)
                          .setContainsPartialResults(parseContainsPartialResults(response))
                          .build());
                } else {
                  onLoaded.accept(
                      LivePeopleApiResult.builder().setStatus(dataSourceResponseStatus).build());
                }
              }
            });
          }

          @Override
          public void onFailure(Throwable throwable) {
            // An account-data failure never reaches the People API and is reported as
            // FAILED_UNKNOWN with no items set.
            Log.e(TAG, "Failed to get AccountData: " + throwable.getMessage());
            onLoaded.accept(
                LivePeopleApiResult.builder()
                    .setStatus(DataSourceResponseStatus.FAILED_UNKNOWN)
                    .build());
          }
        }, MoreExecutors.directExecutor());
  }

  /**
   * Boolean.TRUE.equals treats a null flag like false, so a missing response, a missing status or
   * an unset flag all give false.
   */
  private static boolean parseContainsPartialResults(AutocompletePeopleLiteResponse response) {
    if (response == null || response.status == null) {
      return false;
    }
    return Boolean.TRUE.equals(response.status.containsPartialResults);
  }

  private DataSourceResponseStatus getDataSourceResponseStatus(
      AutocompletePeopleLiteResponse response) {
    // Checked before the response: a non-null response still yields FAILED_NETWORK if the device
    // reports no network at this moment.
    if (!AndroidPeopleApiUtil.isNetworkAvailable(context)) {
      return DataSourceResponseStatus.FAILED_NETWORK;
    }

    if (response == null) {
      return DataSourceResponseStatus.FAILED_PEOPLE_API_RESPONSE_EMPTY;
    }
    return DataSourceResponseStatus.SUCCESS;
  }

  /**
   * Keeps the server's order and drops autocompletions of any other object type; for results typed
   * PERSON, some other type, then GOOGLE_GROUP, the list holds two items, person first.
   */
  private ImmutableList<PeopleApiLoaderItem> parseAutocompletionsResponse(
      AutocompletePeopleLiteResponse response,
      InAppNotificationTarget.AppType appType,
      PhoneNumbers phoneNumbers,
      AffinityType affinityType) {
    ImmutableList.Builder<PeopleApiLoaderItem> builder = ImmutableList.builder();
    for (AutocompletionLite autocompletion : response.results) {
      if ("PERSON".equals(autocompletion.objectType)) {
        builder.add(AndroidPeopleApiParser.toPeopleApiLoaderItem(
            autocompletion.person, appType, phoneNumbers, affinityType));
      } else if ("GOOGLE_GROUP".equals(autocompletion.objectType)) {
        builder.add(AndroidPeopleApiParser.toPeopleApiLoaderItem(
            autocompletion.googleGroup, appType, phoneNumbers, affinityType));
      }
    }
    return builder.build();
  }
}
