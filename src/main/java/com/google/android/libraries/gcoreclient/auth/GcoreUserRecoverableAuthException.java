/*
 * An auth failure that carries an Intent next to its message and optional cause; the intent is
 * fixed at construction in a final field.
 */
package com.google.android.libraries.gcoreclient.auth;

import android.content.Intent;

public class GcoreUserRecoverableAuthException extends GcoreGoogleAuthException {
    private final Intent mIntent;

    public GcoreUserRecoverableAuthException(String detailMessage, Intent intent) {
        super(detailMessage);
        this.mIntent = intent;
    }

    public GcoreUserRecoverableAuthException(String detailMessage, Intent intent, Exception cause) {
        super(detailMessage, cause);
        this.mIntent = intent;
    }
}
