/*
 * A recoverable auth failure that also records a connection status code, stored alongside the
 * message, intent and cause passed to its superclass.
 */
package com.google.android.libraries.gcoreclient.auth;

import android.content.Intent;

public class GcoreGooglePlayServicesAvailabilityException extends GcoreUserRecoverableAuthException {
    private final int mConnectionStatusCode;

    public GcoreGooglePlayServicesAvailabilityException(int connectionStatusCode, String detailMessage, Intent intent, Exception cause) {
        super(detailMessage, intent, cause);
        this.mConnectionStatusCode = connectionStatusCode;
    }
}
