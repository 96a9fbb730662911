/*
 * Declares fetching and clearing an auth token for a given Context, with failures reported only as
 * IOException or AuthenticatorException.
 */
package com.google.android.libraries.gcoreclient.auth;

import android.accounts.AuthenticatorException;
import android.content.Context;

import java.io.IOException;

public interface GcoreAuthenticationProvider {
    void clearToken(Context context, String token) throws IOException, AuthenticatorException;

    String getToken(Context context, String accountName, String scope) throws IOException, AuthenticatorException;
}
