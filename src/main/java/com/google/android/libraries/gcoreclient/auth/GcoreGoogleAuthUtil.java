package com.google.android.libraries.gcoreclient.auth;

import java.io.IOException;

public interface GcoreGoogleAuthUtil {
    String getAccountId(String str) throws GcoreGoogleAuthException, IOException;

    /**
     * Recoverable failures are declared as subtypes so callers can catch them before the general
     * one.
     */
    String getToken(String str, String str2) throws GcoreGooglePlayServicesAvailabilityException, GcoreUserRecoverableAuthException, GcoreGoogleAuthException, IOException;
}
