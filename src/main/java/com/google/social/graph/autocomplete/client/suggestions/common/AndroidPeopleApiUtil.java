/*
 * Builds People API request protos, sends them through the dependency locator's RPC fetcher and
 * adapts the replies, and also offers a connectivity check and status logging. autocompletePeople
 * and listRankedMergedPeople each build their request with a package-visible builder, fetch it,
 * and log the request and response at debug level. Each returns null when the fetch fails, and
 * only AuthenticatorException reaches the caller. listRankedMergedPeople also wraps each returned
 * person in a ranked target, so callers receive a ListRankedTargetsLiteResponse.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.AutocompletePeopleLiteRequest;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.AutocompletePeopleLiteResponse;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.DataJoinParams;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.ExtensionSet;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.ListRankedMergedPeopleLiteRequest;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.ListRankedMergedPeopleLiteResponse;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.ListRankedTargetsLiteResponse;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.MergedPersonSourceOptions;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.ProfileStateSet;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.RankedTargetLite;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.SimpleFieldMask;
import com.google.social.graph.autocomplete.client.common.AccountData;
import com.google.social.graph.autocomplete.client.common.AffinityType;
import com.google.social.graph.autocomplete.client.common.ClientVersion;
import com.google.social.graph.autocomplete.client.common.DataSourceResponseStatus;
import com.google.social.graph.autocomplete.client.common.MergedPersonSourceOptionsAffinityType;
import com.google.social.graph.autocomplete.client.common.PeopleRequestsExtension;
import com.google.social.graph.autocomplete.client.dependencies.DependencyLocator;

import java.util.Set;

/**
 * Helper methods for calling the People API.
 */
public final class AndroidPeopleApiUtil {
  /**
   * Debug logging of full requests and responses is turned on by making this tag loggable at
   * DEBUG.
   */
  private static final String TAG = "AndroidPeopleApiUtil";

  /**
   * The types of requests that can be executed.
   */
  public enum RequestType {
    /**
     * In this file these values serve only as the prefix of the lines written by
     * logDataSourceResponseStatus.
     */
    BIG_CACHE,
    SMALL_CACHE,
    EMPTY_CACHE,
    LIVE_PEOPLE_API
  }

  /**
   * Executes autocomplete people API.
   */
  public static AutocompletePeopleLiteResponse autocompletePeople(
      DependencyLocator dependencyLocator,
      AccountData accountData,
      String client,
      ClientVersion clientVersion,
      String query) throws AuthenticatorException {
    AutocompletePeopleLiteRequest request = getAutocompletePeopleRequest(
        client, clientVersion, query);
    // Stays null when the fetch throws anything other than AuthenticatorException, so a fetch that
    // fails and a fetcher that returns null look the same to the caller.
    AutocompletePeopleLiteResponse response = null;
    try {
      response = dependencyLocator.getRpcFetcher()
          .getAutocompletePeopleResponse(accountData, request);
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, String.format(
            "People Api AutocompletePeopleLite " + "request: %s, response: %s", request, response));
      }
    } catch (AuthenticatorException e) {
      // Authentication errors are rethrown to the caller; every other Throwable, Errors included,
      // is logged and swallowed.
      throw e;
    } catch (Throwable t) {
      Log.e(TAG, "Error reading top suggestions response.", t);
    }
    return response;
  }

  /*
   * Builds the autocomplete request from the given parameters.
   */
  @VisibleForTesting
  /* default */ static AutocompletePeopleLiteRequest getAutocompletePeopleRequest(
      String client,
      ClientVersion clientVersion,
      String query) {
    AutocompletePeopleLiteRequest request = new AutocompletePeopleLiteRequest();

    // The request carries only the caller's client identifier and the query text.
    request.client = client;
    request.query = query;

    return request;
  }

  /**
   * Executes listRankedMergedPeople people API.
   * @throws AuthenticatorException
   */
  public static ListRankedTargetsLiteResponse listRankedMergedPeople(
      DependencyLocator dependencyLocator,
      ClientVersion clientVersion,
      AccountData accountData,
      int pageSize,
      AffinityType affinityType,
      Set<MergedPersonSourceOptionsAffinityType> includedAffinityTypes,
      boolean includeProfileStates,
      Set<PeopleRequestsExtension> extensionNames) throws AuthenticatorException {
    ListRankedMergedPeopleLiteRequest request = getListRankedMergedPeopleRequest(pageSize,
        affinityType, clientVersion, includedAffinityTypes, includeProfileStates, extensionNames);
    ListRankedMergedPeopleLiteResponse response = null;
    try {
      response = dependencyLocator.getRpcFetcher()
          .getListRankedMergedPeopleResponse(accountData, request);
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, String.format("People Api ListRankedMergedPeople "
            + "request: %s, response: %s", request, response));
      }

      // With no response there is nothing to adapt, so the caller gets the same null as on
      // failure.
      if (response == null) {
        return null;
      }

      // Copies the affinity context and wraps each person in its own RankedTargetLite, keeping the
      // order: three persons give targets 0, 1 and 2. An exception here, such as one caused by a
      // null person array, is caught below and yields null.
      ListRankedTargetsLiteResponse returnedResponse = new ListRankedTargetsLiteResponse();

      returnedResponse.affinityResponseContext = response.affinityResponseContext;
      returnedResponse.rankedTarget = new RankedTargetLite[response.person.length];
      for (int i = 0; i < response.person.length; i++) {
        returnedResponse.rankedTarget[i] = new RankedTargetLite();
        returnedResponse.rankedTarget[i].person = response.person[i];
      }

      return returnedResponse;
    } catch (AuthenticatorException authEx) {
      throw authEx;
    } catch (Throwable t) {
      Log.e(TAG, "Error reading top suggestions response.", t);
    }
    // Reached only after a Throwable other than AuthenticatorException has been logged.
    return null;
  }

  /*
   * Builds the ranked merged people request from the given parameters.
   */
  @VisibleForTesting
  /* default */ static ListRankedMergedPeopleLiteRequest getListRankedMergedPeopleRequest(
      int pageSize,
      AffinityType affinityType,
      ClientVersion clientVersion,
      Set<MergedPersonSourceOptionsAffinityType> includedAffinityTypes,
      boolean includeProfileStates,
      Set<PeopleRequestsExtension> extensionNames) {
    // Every call sets the same fixed field mask, quota filter and profile join values. Only the
    // page size, affinity type, profile states, included affinities, extensions and client version
    // vary with the arguments.
    ListRankedMergedPeopleLiteRequest request = new ListRankedMergedPeopleLiteRequest();

    request.pageSize = pageSize;

    // affinityType must not be null; it is turned into the API's numeric form through
    // getPeopleApiOrdinal.
    request.affinityType = affinityType.getPeopleApiOrdinal();

    // Set the fields the returned data will include.
    request.fieldMask = new SimpleFieldMask();
    request.fieldMask.fieldMask = 3;

    request.includeAllReachablePeople = true;

    request.quotaFilterType = new int[1];
    request.quotaFilterType[0] = 1;

    // More information on how the merged person's content should be populated.
    request.mergedPersonSourceOptions = new MergedPersonSourceOptions();

    request.mergedPersonSourceOptions.dataJoinParams = new DataJoinParams();

    request.mergedPersonSourceOptions.dataJoinParams.profileJoinType = new int[1];
    request.mergedPersonSourceOptions.dataJoinParams.profileJoinType[0] = 1;

    // When this is false, includedProfileStates stays unset instead of being set to an empty set.
    if (includeProfileStates) {
      request.mergedPersonSourceOptions.includedProfileStates = new ProfileStateSet();

      request.mergedPersonSourceOptions.includedProfileStates.profileState = new int[1];
      request.mergedPersonSourceOptions.includedProfileStates.profileState[0] = 3;

    }

    // Null entries are sent as the unknown affinity type.
    request.mergedPersonSourceOptions.includeAffinity = Ints.toArray(Lists
        .newArrayList(Iterators.transform(includedAffinityTypes.iterator(),
            new Function<MergedPersonSourceOptionsAffinityType, Integer>() {

              // Called once per element as Lists.newArrayList drains the lazy iterator, so the int
              // array follows the set's iteration order. A set {A, null} yields [A's ordinal, the
              // unknown ordinal]. A null includedAffinityTypes throws NullPointerException.
              @Override
              public Integer apply(MergedPersonSourceOptionsAffinityType input) {
                if (input != null) {
                  return Integer.valueOf(input.getPeopleApiOrdinal());
                } else {
                  return Integer
                      .valueOf(MergedPersonSourceOptionsAffinityType.AFFINITY_TYPE_UNKNOWN
                          .getPeopleApiOrdinal());
                }
              }

            })));

    // Specify which people api request extensions we would like to see
    request.extensionSet = new ExtensionSet();

    // Collections2.transform gives a lazy view that Ints.toArray copies. Extension entries have no
    // null mapping, so a null element makes apply throw NullPointerException while the array is
    // built.
    request.extensionSet.extensionNames = Ints.toArray(Collections2.transform(extensionNames,
        new Function<PeopleRequestsExtension, Integer>() {

          @Override
          public Integer apply(PeopleRequestsExtension input) {
            return input.getPeopleApiOrdinal();
          }

        }));

    // Set the client version
    request.clientVersion = new com.google.social.frontend.socialgraph.peopleapis.peopleapidata.
        nano.ClientVersion();
    // The nano ClientVersion has to be written out in full because the imported ClientVersion
    // parameter type has the same simple name. Name and version are copied across unchanged.
    request.clientVersion.clientType = clientVersion.getName();
    request.clientVersion.clientVersion = clientVersion.getVersion();

    return request;
  }

  /**
   * Returns true if the network is available, false otherwise.
   */
  public static boolean isNetworkAvailable(Context context) {
    // Returns false when the connectivity service is missing or there is no active network. It
    // returns true only when the active network reports that it is connected.
    boolean connected = false;
    ConnectivityManager connectivity = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivity != null) {
      NetworkInfo info = connectivity.getActiveNetworkInfo();
      if (info != null && info.isConnected()) {
        connected = true;
      }
    }
    return connected;
  }

  /** Helper function for logging the status of data source requests. */
  public static void logDataSourceResponseStatus(DataSourceResponseStatus status, RequestType type) {
    // Each known status has its own log level: success at debug, fresh data and no network at
    // verbose, an empty response at warning. Any other status is logged at debug with its name. A
    // null status throws NullPointerException at the switch.
    switch (status) {
      case SUCCESS:
        Log.d(TAG, String.format("%s: Successfully refreshed cache.", type));
        break;
      case FAILED_DATA_FRESH:
        Log.v(TAG, String.format(
            "%s: Cancelling remote request before sent (data is already fresh).", type));
        break;
      case FAILED_PEOPLE_API_RESPONSE_EMPTY:
        Log.w(TAG, String.format(
            "%s: People API response was null while executing background task.", type));
        break;
      case FAILED_NETWORK:
        Log.v(TAG, String.format(
            "%s: Cancelling remote request before sent (network is not available).", type));
        break;
      default:
        Log.d(TAG, String.format("%s: Query Status: %s", type, status));
    }
  }

}
