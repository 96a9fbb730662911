/*
 * Makes the common API implementations: client builders and their factory from
 * GcoreGoogleApiClientImpl, and a scope builder with no behavior.
 */
package com.google.android.libraries.gcoreclient.common.api.impl;

import android.content.Context;

import com.google.android.libraries.gcoreclient.common.api.GcoreGoogleApiClient;
import com.google.android.libraries.gcoreclient.common.api.GcoreScope;

/**
 * Factory for the common API implementations. Every call returns a new instance.
 */
public class StitchModule {
    public GcoreGoogleApiClient.Builder getGcoreGoogleApiClientBuilder(Context context) {
        return new GcoreGoogleApiClientImpl.BuilderImpl(context);
    }

    public GcoreGoogleApiClient.BuilderFactory getGcoreGoogleApiClientBuilderFactory() {
        return new GcoreGoogleApiClientImpl.BuilderFactoryImpl();
    }

    public GcoreScope.Builder getGcoreScopeBuilder() {
        // An anonymous implementation that adds nothing to the empty Builder interface.
        return new GcoreScope.Builder() {};
    }
}
