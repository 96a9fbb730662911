/*
 * Binds a zzl client to a service using the action string from zzjg and the descriptor from zzjh.
 * It turns the connected binder into a zznl through that interface's stub.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzl;

public class zzni
  extends zzl
{
  public zzni(Context context, Looper looper, com.google.android.gms.common.internal.zzh clientSettings, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener)
  {
    super(context, looper, 74, clientSettings, connectionCallbacks, connectionFailedListener);
  }
  
  protected zznl zzcr(IBinder binder)
  {
    return zznl.zza.zzct(binder);
  }
  
  /**
   * Lets the base class get the zznl proxy as a plain IInterface.
   */
  protected IInterface zzi(IBinder binder)
  {
    return zzcr(binder);
  }
  
  /**
   * The action used to find the service to bind to.
   */
  protected String zzjg()
  {
    return "com.google.android.gms.auth.api.accountactivationstate.START";
  }
  
  protected String zzjh()
  {
    return "com.google.android.gms.auth.api.accountactivationstate.internal.IAccountActivationStateService";
  }
}
