/*
 * Implements GcoreGoogleAuthUtil on GoogleAuthUtil, using the Context given at construction. Each
 * GoogleAuthException subtype is mapped to the matching Gcore exception, so callers never depend
 * on the underlying exception classes. IOException passes through unchanged.
 */
package com.google.android.libraries.gcoreclient.auth.impl;

import android.content.Context;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.libraries.gcoreclient.auth.GcoreGoogleAuthException;
import com.google.android.libraries.gcoreclient.auth.GcoreGoogleAuthUtil;
import com.google.android.libraries.gcoreclient.auth.GcoreGooglePlayServicesAvailabilityException;
import com.google.android.libraries.gcoreclient.auth.GcoreUserRecoverableAuthException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

class BaseGcoreGoogleAuthUtilImpl implements GcoreGoogleAuthUtil {
    private static final long GET_ACCOUNTS_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(2);
    /**
     * Set once by the constructor and passed to every GoogleAuthUtil call this class makes.
     */
    protected final Context context;

    public BaseGcoreGoogleAuthUtilImpl(Context context) {
        this.context = context;
    }

    public String getToken(String accountName, String scope) throws GcoreUserRecoverableAuthException, GcoreGoogleAuthException, IOException {
        try {
            return GoogleAuthUtil.getToken(this.context, accountName, scope);
        } catch (GooglePlayServicesAvailabilityException e) {
            throw new GcoreGooglePlayServicesAvailabilityException(e.getConnectionStatusCode(), e.getMessage(), e.getIntent(), e);
        } catch (UserRecoverableAuthException e) {
            throw new GcoreUserRecoverableAuthException(e.getMessage(), e.getIntent(), e);
        } catch (GoogleAuthException e) {
            throw new GcoreGoogleAuthException(e);
        }
    }

    public String getAccountId(String accountName) throws GcoreGoogleAuthException, IOException {
        try {
            return GoogleAuthUtil.getAccountId(this.context, accountName);
        } catch (UserRecoverableAuthException e) {
            throw new GcoreUserRecoverableAuthException(e.getMessage(), e.getIntent(), e);
        } catch (GoogleAuthException e) {
            throw new GcoreGoogleAuthException(e);
        }
    }
}
