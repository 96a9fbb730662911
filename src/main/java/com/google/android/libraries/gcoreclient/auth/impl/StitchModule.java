/*
 * Factory for the auth implementations: every call returns a new object, and only the util keeps
 * the Context passed to it.
 */
package com.google.android.libraries.gcoreclient.auth.impl;

import android.content.Context;

import com.google.android.libraries.gcoreclient.auth.GcoreAuthenticationProvider;
import com.google.android.libraries.gcoreclient.auth.GcoreGoogleAuthUtil;

public class StitchModule {
    public GcoreAuthenticationProvider getGcoreAuthenticationProvider() {
        return new BaseGcoreAuthenticationProvider();
    }

    public GcoreGoogleAuthUtil getGcoreGoogleAuthUtil(Context context) {
        return new BaseGcoreGoogleAuthUtilImpl(context);
    }
}
