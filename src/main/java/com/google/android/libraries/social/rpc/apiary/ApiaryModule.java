/*
 * Provides the ApiaryAuthDataFactory, built from the GcoreAuthenticationProvider bound for the
 * given context; each call returns a new instance.
 */
package com.google.android.libraries.social.rpc.apiary;

import android.content.Context;

import com.google.android.libraries.gcoreclient.auth.GcoreAuthenticationProvider;
import com.google.android.libraries.stitch.binder.Binder;

/**
 * Declares all providers for this module.
 */
public final class ApiaryModule {

    public ApiaryAuthDataFactory apiaryAuthDataFactory(Context context) {
        return new ApiaryAuthDataFactoryImpl(Binder.get(context, GcoreAuthenticationProvider.class));
    }
}
