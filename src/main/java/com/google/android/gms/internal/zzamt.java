/*
 * Implements FirstPartyWallet's client-token request by handing an API call object to the
 * GoogleApiClient. When run, the call forwards the request to the zzamr client and passes itself
 * as the callback. A result built from a bare status carries that status and an empty token.
 */
package com.google.android.gms.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.firstparty.FirstPartyWallet;
import com.google.android.gms.wallet.firstparty.GetClientTokenRequest;
import com.google.android.gms.wallet.firstparty.GetClientTokenResponse;
import com.google.android.gms.wallet.firstparty.GetClientTokenResult;

public class zzamt
  implements FirstPartyWallet
{
  public PendingResult<GetClientTokenResult> getClientToken(GoogleApiClient client, final GetClientTokenRequest request)
  {
    // Returns the PendingResult that client.zzc gives back for this call object.
    return client.zzc(new Wallet.zza(client)
    {
      protected GetClientTokenResult zzkt(Status status)
      {
        // Uses a zero-length byte array rather than null, so the response always holds a token
        // array.
        return new GetClientTokenResult(status, new GetClientTokenResponse(new byte[0]));
      }
      
      protected void zza(Api.zzb apiClient)
        throws RemoteException
      {
        // Any client that is not a zzamr makes this cast throw ClassCastException.
        zza((zzamr)apiClient);
      }
      
      protected void zza(zzamr walletClient)
        throws RemoteException
      {
        // Passes this call so zzamr can deliver its outcome through it.
        walletClient.zza(request, this);
      }
      
      protected Result zzb(Status status)
      {
        return zzkt(status);
      }
    });
  }
}
