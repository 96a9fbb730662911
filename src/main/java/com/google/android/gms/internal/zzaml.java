/*
 * Defines a Binder interface with a single remote call that takes an activity handle, a second
 * dynamic object, optional WalletFragmentOptions and a callback, and returns a zzami. The stub's
 * onTransact and the proxy zza_2 must read and write the same order: interface token, two binders,
 * a presence int followed by the options, then the callback binder. The reply carries the
 * exception header and then the result binder.
 */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.zzc;
import com.google.android.gms.dynamic.zzd;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;

public abstract interface zzaml
  extends IInterface
{
  public abstract zzami zza(zzd activity, zzc wrapper, WalletFragmentOptions options, zzamj callbacks)
    throws RemoteException;
  
  public static abstract class zza
    extends Binder
    implements zzaml
  {
    /**
     * A null binder gives null. An object in the same process is returned directly without
     * copying. Otherwise the binder is wrapped in a zza_2 proxy.
     */
    public static zzaml zztg(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.wallet.internal.IWalletDynamiteCreator");
      if ((localInterface != null) && ((localInterface instanceof zzaml))) {
        return (zzaml)localInterface;
      }
      return new zza_2(binder);
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Binder.INTERFACE_TRANSACTION: answer with the interface descriptor
      if (code == 1598968902)
      {
        reply.writeString("com.google.android.gms.wallet.internal.IWalletDynamiteCreator");
        return true;
      }
      // Any code other than 1 goes to Binder's default handling.
      if (code != 1) {
        return super.onTransact(code, data, reply, flags);
      }
      // enforceInterface throws when the caller's token differs, so mismatched parcels never reach
      // the reads below.
      data.enforceInterface("com.google.android.gms.wallet.internal.IWalletDynamiteCreator");
      zzd activity = zzd.zza.zziu(data.readStrongBinder());
      zzc wrapper = zzc.zza.zzit(data.readStrongBinder());
      WalletFragmentOptions options = null;
      // A 0 marker means the sender passed null options. Any other value means a parcelled
      // WalletFragmentOptions follows.
      if (data.readInt() != 0) {
        options = WalletFragmentOptions.CREATOR.createFromParcel(data);
      }
      // The callback binder is read last, after the optional options, to match the proxy's write
      // order.
      zzami result = zza(activity, wrapper, options, zzamj.zza.zzte(data.readStrongBinder()));
      reply.writeNoException();
      // A null result is sent as a null binder, so the caller can tell that no object was
      // returned.
      IBinder resultBinder = null;
      if (result != null) {
        resultBinder = result.asBinder();
      }
      reply.writeStrongBinder(resultBinder);
      return true;
    }
    
    static class zza_2
      implements zzaml
    {
      private IBinder zzaje;
      
      zza_2(IBinder binder)
      {
        this.zzaje = binder;
      }
      
      public IBinder asBinder()
      {
        return this.zzaje;
      }
      
      public zzami zza(zzd activity, zzc wrapper, WalletFragmentOptions options, zzamj callbacks)
        throws RemoteException
      {
        // Both parcels come from Parcel's pool and are recycled in the finally block, even when
        // transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.google.android.gms.wallet.internal.IWalletDynamiteCreator");
          data.writeStrongBinder(activity != null ? activity.asBinder() : null);
          data.writeStrongBinder(wrapper != null ? wrapper.asBinder() : null);
          if (options != null)
          {
            data.writeInt(1);
            options.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
          // Flag 0 makes this a synchronous call, so reply is filled before transact returns.
          this.zzaje.transact(1, data, reply, 0);
          // Rethrows any exception the remote side recorded in place of writeNoException.
          reply.readException();
          return zzami.zza.zztd(reply.readStrongBinder());
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
