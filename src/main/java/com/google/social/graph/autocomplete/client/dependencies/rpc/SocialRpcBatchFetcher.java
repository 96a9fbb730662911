/*
 * Fetches autocomplete and ranked-people results for one account by sending a single request
 * through a batch data-fetch operation, built from the account name and gaia id, and timing each
 * call with Primes. The two public methods differ only in the request and response proto
 * extensions and the timer labels they pass to one generic helper. A failed batch yields null,
 * unless its cause is an AuthenticatorException, which is rethrown to the caller.
 */
package com.google.social.graph.autocomplete.client.dependencies.rpc;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.util.Log;

import com.google.android.libraries.performance.primes.Primes;
import com.google.android.libraries.performance.primes.TimerEvent;
import com.google.android.libraries.social.rpc.RpcContext;
import com.google.android.libraries.social.rpc.datamixer.BatchDataFetchOperation;
import com.google.apps.framework.data.proto.nano.DataRequest;
import com.google.apps.framework.data.proto.nano.DataResponse;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.MessageNano;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.AutocompletePeopleLiteRequest;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.AutocompletePeopleLiteResponse;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.ListRankedMergedPeopleLiteRequest;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.ListRankedMergedPeopleLiteResponse;
import com.google.social.graph.autocomplete.client.common.AccountData;

/**
 * Implementation of {@link RpcFetcher} which, given a {@link AutocompletePeopleLiteRequest} and
 * {@link ListRankedMergedPeopleLiteRequest}, uses the social server RPC APIs to get an
 * autocompletion list for the caller.
 */
public class SocialRpcBatchFetcher implements RpcFetcher {
  final Context context;

  public SocialRpcBatchFetcher(Context context) {
    this.context = context;
  }

  @Override
  public AutocompletePeopleLiteResponse getAutocompletePeopleResponse(
      AccountData accountData, AutocompletePeopleLiteRequest request)
      throws AuthenticatorException {
    return executeBatchDataOperation(accountData,
        request,
        AutocompletePeopleLiteRequest.autocompletePeopleLiteRequest,
        AutocompletePeopleLiteResponse.autocompletePeopleLiteResponse,
        "PeopleAutocomplete.LiveAutocomplete.Completed.Successfully",
        "PeopleAutocomplete.LiveAutocomplete.Completed.Failed");
  }

  @Override
  public ListRankedMergedPeopleLiteResponse getListRankedMergedPeopleResponse(
      AccountData accountData, ListRankedMergedPeopleLiteRequest request)
      throws AuthenticatorException {
    return executeBatchDataOperation(accountData,
        request,
        ListRankedMergedPeopleLiteRequest.listRankedMergedPeopleLiteRequest,
        ListRankedMergedPeopleLiteResponse.listRankedMergedPeopleLiteResponse,
        "PeopleAutocomplete.TopN.Remote.Request.Completed.Successfully",
        "PeopleAutocomplete.TopN.Remote.Request.Completed.Failed");
  }

  /**
   * requestType puts the request into the batch's DataRequest, and responseType reads the matching
   * message back out of the DataResponse, so the extension pair keeps request and response types
   * matched.
   */
  private <RESPONSE extends MessageNano, REQUEST extends MessageNano>
      RESPONSE executeBatchDataOperation(AccountData accountData, REQUEST request,
      Extension<DataRequest, REQUEST> requestType,
      Extension<DataResponse, RESPONSE> responseType, String successTimerLabel,
      String failedTimerLabel) throws AuthenticatorException {
    // The timer covers building the operation and the RPC itself; each outcome stops it with
    // either the success or the failure label.
    TimerEvent timerEvent = Primes.get().startTimer();
    BatchDataFetchOperation batchDataFetchOperation = new BatchDataFetchOperation(context,
        new RpcContext.Builder()
            .setAccountName(accountData.getAccountName())
            .setEffectiveGaiaId(accountData.getGaiaId())
            .build());
    // Exactly one request is added, which is why the response is later read at index 0.
    batchDataFetchOperation.add(requestType, request);
    RESPONSE result = null;
    batchDataFetchOperation.start();
    if (batchDataFetchOperation.hasError()) {
      Exception exception = batchDataFetchOperation.getException();
      Log.e("SocialRpcBatchFetcher", "Error executing batch operation.", exception);
      Primes.get().stopTimer(timerEvent, failedTimerLabel);
      // Only an AuthenticatorException that is the direct cause is rethrown; any other error falls
      // through and null is returned, as RpcFetcher documents for failed requests.
      if (exception != null && exception.getCause() instanceof AuthenticatorException) {
        throw (AuthenticatorException) exception.getCause();
      }
    } else {
      try {
        result =  batchDataFetchOperation.getResponse(0, responseType);
        Primes.get().stopTimer(timerEvent, successTimerLabel);
      } catch (Throwable t) {
        Log.e("SocialRpcBatchFetcher",
            "ResponseEnvelope: " + batchDataFetchOperation.getResponseEnvelope());
        Primes.get().stopTimer(timerEvent, failedTimerLabel);
        throw t;
      }
    }
    return result;
  }
}
