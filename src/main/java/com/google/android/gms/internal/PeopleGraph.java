/*
 * Implements Graph.loadOwners by queueing an asynchronous call on the client. The call substitutes
 * default options when none are given. Once it runs, it sends the plus-pages flag and the sort
 * order to the people client. When the call ends with only a status, it builds a result from that
 * status.
 */
package com.google.android.gms.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.people.Graph;
import com.google.android.gms.people.People;
import com.google.android.gms.people.internal.zzl;
import com.google.android.gms.people.internal.zzn;
import com.google.android.gms.people.model.OwnerBuffer;

public class PeopleGraph
  implements Graph
{
  public PendingResult<Graph.LoadOwnersResult> loadOwners(GoogleApiClient client, Graph.LoadOwnersOptions options)
  {
    // Logs the call and its options only while zzl reports that logging is enabled.
    if (zzl.isEnabled())
      zzl.zzh("loadOwners", options);
    // Held in a final variable so the anonymous call can read it later, when it runs.
    final Graph.LoadOwnersOptions ownersOptions = options == null ? Graph.LoadOwnersOptions.aTd : options;
    return client.zzc(new People.zza(client)
    {
      @Override
      protected void zza(Api.zzb apiClient)
        throws RemoteException
      {
        sendRequest((zzn)apiClient);
      }

      protected void sendRequest(zzn peopleClient)
        throws RemoteException
      {
        peopleClient.zza(this, false, ownersOptions.isIncludePlusPages(), null, null, ownersOptions.getSortOrder());
      }

      // A result built from a status alone carries no owner buffer, so its release has nothing to
      // free.
      protected Graph.LoadOwnersResult createOwnersResult(final Status status)
      {
        return new Graph.LoadOwnersResult()
        {
          public OwnerBuffer getOwners()
          {
            return null;
          }

          public Status getStatus()
          {
            return status;
          }

          public void release()
          {
          }
        };
      }

      @Override
      protected Result zzb(Status status)
      {
        return createOwnersResult(status);
      }
    });
  }
}
