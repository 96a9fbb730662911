/*
 * Declares lookups of an account id and a token by account name; getToken reports availability and
 * recoverable failures through separate exception types.
 */
package com.google.android.libraries.gcoreclient.auth;

import java.io.IOException;

public interface GcoreGoogleAuthUtil {
    String getAccountId(String accountName) throws GcoreGoogleAuthException, IOException;

    String getToken(String accountName, String scope) throws GcoreGooglePlayServicesAvailabilityException, GcoreUserRecoverableAuthException, GcoreGoogleAuthException, IOException;
}
