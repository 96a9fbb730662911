/*
 * Reports whether the device has a connected network, asking the system's ConnectivityManager
 * through the held context on every call.
 */
package com.google.android.apps.wallet.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online.
 */
public class NetworkInformationProvider {

  private final Context context;

  public NetworkInformationProvider(Context context) {
    this.context = context;
  }

  public boolean hasNetworkAccess() {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    // A null result means no network is active, and a network that exists but is not connected
    // also counts as offline.
    return networkInfo != null && networkInfo.isConnected();
  }
}
