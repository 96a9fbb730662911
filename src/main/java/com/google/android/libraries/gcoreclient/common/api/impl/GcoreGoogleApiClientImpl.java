/*
 * Wraps the Play services client behind the GcoreGoogleApiClient interface. A BuilderFactoryImpl
 * makes a BuilderImpl for a context, and the builder collects the Play services Api of each
 * GcoreApiImpl added. Its build then wraps the resulting client, which other wrappers unwrap again
 * through getGoogleApiClient to make Play services calls.
 */
package com.google.android.libraries.gcoreclient.common.api.impl;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.libraries.gcoreclient.common.api.GcoreApi;
import com.google.android.libraries.gcoreclient.common.api.GcoreGoogleApiClient;

/**
 * A {@link GcoreGoogleApiClient} over a Play services {@link GoogleApiClient}.
 */
public final class GcoreGoogleApiClientImpl implements GcoreGoogleApiClient {
    private final GoogleApiClient client;

    /**
     * Package-private, so instances come only from BuilderImpl.build.
     */
    GcoreGoogleApiClientImpl(GoogleApiClient client) {
        this.client = client;
    }

    /** The wrapped client, for the implementations of the other Play services APIs. */
    public GoogleApiClient getGoogleApiClient() {
        return client;
    }

    @Override
    public void connect() {
        client.connect();
    }

    @Override
    public void disconnect() {
        client.disconnect();
    }

    static final class BuilderImpl implements GcoreGoogleApiClient.Builder {
        private final GoogleApiClient.Builder builder;

        BuilderImpl(Context context) {
            builder = new GoogleApiClient.Builder(context);
        }

        @Override
        public Builder addApi(GcoreApi api) {
            // Only GcoreApiImpl handles are accepted; any other GcoreApi fails here with a
            // ClassCastException.
            builder.addApi(((GcoreApiImpl) api).getApi());
            return this;
        }

        @Override
        public GcoreGoogleApiClient build() {
            // Each call builds a separate Play services client from the APIs added so far.
            return new GcoreGoogleApiClientImpl(builder.build());
        }
    }

    static final class BuilderFactoryImpl implements GcoreGoogleApiClient.BuilderFactory {
        @Override
        public Builder newBuilder(Context context) {
            return new BuilderImpl(context);
        }
    }
}
