package com.google.social.graph.autocomplete.client.dependencies.rpc;

import android.accounts.AuthenticatorException;

import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.AutocompletePeopleLiteRequest;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.AutocompletePeopleLiteResponse;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.ListRankedMergedPeopleLiteRequest;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.ListRankedMergedPeopleLiteResponse;
import com.google.social.graph.autocomplete.client.common.AccountData;

/**
 * Allows fetching of remote information about the other people associated with a particular account.
 */
public interface RpcFetcher {

  /**
   * Gets a response for a ListRankedMergedPeopleLiteRequest.
   * @param accountData AccountData
   * @param request ListRankedMergedPeopleLiteRequest
   * @return ListRankedMergedPeopleLiteResponse or null if the request failed for some reason.
   */
  ListRankedMergedPeopleLiteResponse getListRankedMergedPeopleResponse(AccountData accountData,
      ListRankedMergedPeopleLiteRequest request) throws AuthenticatorException;

  /**
   * Gets a response for a AutocompletePeopleLiteRequest.
   * @param accountData AccountData
   * @param request AutocompletePeopleLiteRequest
   * @return AutocompletePeopleLiteResponse or null if the request failed for some reason.
   */
  AutocompletePeopleLiteResponse getAutocompletePeopleResponse(AccountData accountData,
      AutocompletePeopleLiteRequest request) throws AuthenticatorException;

}
