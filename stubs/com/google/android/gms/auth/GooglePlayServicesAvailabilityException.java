// Stand-in for Play Services' GooglePlayServicesAvailabilityException (com.google.android.gms.auth):
// a token failure because Play Services is missing or out of date.
package com.google.android.gms.auth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {
  private final int connectionStatusCode;

  public GooglePlayServicesAvailabilityException(
      int connectionStatusCode, String message, Intent intent) {
    super(message, intent);
    this.connectionStatusCode = connectionStatusCode;
  }

  public int getConnectionStatusCode() {
    return connectionStatusCode;
  }
}
