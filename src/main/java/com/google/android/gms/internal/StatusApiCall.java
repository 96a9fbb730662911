/*
 * A queued API call whose result is simply its final Status. zza receives the connected client,
 * casts it to zztl, and sends a request through the zztn service with a callback that wraps this
 * call.
 */
package com.google.android.gms.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

class StatusApiCall extends zzra.zza {
	zzti clientCallback;

	StatusApiCall(zzti clientCallback,
			GoogleApiClient googleApiClient) {
		// Chains to the single-argument constructor, then stores the callback.
		this(googleApiClient);
		this.clientCallback = clientCallback;
	}

	protected void sendRequest(zztl servicesLite)
			throws RemoteException {
		((zztn) servicesLite.zzayb())
				.zza(new zztj$zza(this)
				);
	}

	@Override
	protected void zza(Api.zzb callback)
			throws RemoteException {
		this.sendRequest((zztl)callback);
	}

	public StatusApiCall(GoogleApiClient googleApiClient) {
		super(googleApiClient, '\0');
	}

	@Override
	public Result zzb(Status status) {
		return this.toResult(status);
	}

	/**
	 * The status itself serves as the result, with no wrapping.
	 */
	public Status toResult(Status status) {
		return status;
	}
}
