/*
 * Creates and caches one ApiaryAuthData per OAuth scope, each built from the authentication
 * provider given at construction.
 */
package com.google.android.libraries.social.rpc.apiary;

import android.support.v4.util.SimpleArrayMap;

import com.google.android.libraries.gcoreclient.auth.GcoreAuthenticationProvider;

import java.util.concurrent.TimeUnit;

/**
 * Default implementation of {@link ApiaryAuthDataFactory}.
 */
final class ApiaryAuthDataFactoryImpl extends ApiaryAuthDataFactory {
    // Authentication tokens will be refreshed every hour.
    static final long MAX_STALENESS = TimeUnit.HOURS.toMillis(1);

    private final GcoreAuthenticationProvider authenticationProvider;
    private final SimpleArrayMap<String, ApiaryAuthData> authDataCache =
            new SimpleArrayMap<String, ApiaryAuthData>();

    ApiaryAuthDataFactoryImpl(GcoreAuthenticationProvider authenticationProvider) {
        super();
        this.authenticationProvider = authenticationProvider;
    }

    /**
     * Synchronized so that concurrent callers asking for the same scope share one instance: the
     * first call for a scope creates and stores its entry, and later calls return that stored
     * entry.
     */
    @Override
    public synchronized ApiaryAuthData getAuthData(String scope) {
        ApiaryAuthData authData = authDataCache.get(scope);
        if (authData == null) {
            authData = new ApiaryAuthData(scope, authenticationProvider);
            authDataCache.put(scope, authData);
        }
        return authData;
    }
}
