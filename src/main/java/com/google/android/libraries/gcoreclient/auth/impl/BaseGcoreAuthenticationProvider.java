/*
 * Implements GcoreAuthenticationProvider directly on GoogleAuthUtil. Any GoogleAuthException is
 * rethrown as an AuthenticatorException, with the original kept as its cause. IOException passes
 * through unchanged, so callers handle only the two exception types that the interface declares.
 */
package com.google.android.libraries.gcoreclient.auth.impl;

import android.accounts.AuthenticatorException;
import android.content.Context;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.libraries.gcoreclient.auth.GcoreAuthenticationProvider;

import java.io.IOException;

class BaseGcoreAuthenticationProvider implements GcoreAuthenticationProvider {
    BaseGcoreAuthenticationProvider() {
    }

    /**
     * Passes null as the final argument to getTokenWithNotification; every GoogleAuthException
     * subtype ends up as the same AuthenticatorException.
     */
    public String getToken(Context context, String accountName, String scope) throws IOException, AuthenticatorException {
        try {
            return GoogleAuthUtil.getTokenWithNotification(context, accountName, scope, null);
        } catch (GoogleAuthException e) {
            throw new AuthenticatorException("Cannot get Oauth2 token from GMS", e);
        }
    }

    public void clearToken(Context context, String token) throws IOException, AuthenticatorException {
        try {
            GoogleAuthUtil.clearToken(context, token);
        } catch (GooglePlayServicesAvailabilityException e) {
            throw new AuthenticatorException("Cannot invalidate token", e);
        } catch (GoogleAuthException e) {
            throw new AuthenticatorException("Cannot invalidate token", e);
        }
    }
}
