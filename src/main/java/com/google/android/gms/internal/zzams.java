/*
 * Gets a zzami for an activity through a remote creator that zzg loads under the given class name.
 * Play services availability is checked before anything loads. Remote and loading failures are
 * rethrown unchecked.
 */
package com.google.android.gms.internal;

import android.app.Activity;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.dynamic.zzc;
import com.google.android.gms.dynamic.zze;
import com.google.android.gms.dynamic.zzg;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;

public class zzams
  extends zzg
{
  private static zzams bHr;
  
  protected zzams()
  {
    super("com.google.android.gms.wallet.dynamite.WalletDynamiteCreatorImpl");
  }
  
  /**
   * Creates the shared loader on first use and reuses it afterwards.
   */
  private static zzams B()
  {
    if (bHr == null) {
      bHr = new zzams();
    }
    return bHr;
  }
  
  public static zzami zza(Activity activity, zzc wrapper, WalletFragmentOptions options, zzamj callbacks)
    throws GooglePlayServicesNotAvailableException
  {
    int availability = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
    // Any nonzero status means services are unusable, and the thrown exception carries that status
    // code.
    if (availability != 0) {
      throw new GooglePlayServicesNotAvailableException(availability);
    }
    try
    {
      // The activity is wrapped with zze.zzal so it can cross the binder, and the returned creator
      // is cast to zzaml.
      return ((zzaml)B().zzcw(activity)).zza(zze.zzal(activity), wrapper, options, callbacks);
    }
    catch (RemoteException e)
    {
      throw new RuntimeException(e);
    }
    catch (zzg.zza e)
    {
      throw new RuntimeException(e);
    }
  }
  
  protected zzaml zztk(IBinder binder)
  {
    return zzaml.zza.zztg(binder);
  }
  
  /**
   * Lets the base class receive the typed proxy from zztk.
   */
  protected Object zzd(IBinder binder)
  {
    return zztk(binder);
  }
}
