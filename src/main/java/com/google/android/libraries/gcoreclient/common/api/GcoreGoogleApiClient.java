package com.google.android.libraries.gcoreclient.common.api;

import android.content.Context;

/**
 * A client of Play services APIs; connect it before use and disconnect it when done.
 */
public interface GcoreGoogleApiClient {
    void connect();

    void disconnect();

    interface Builder {
        Builder addApi(GcoreApi api);

        GcoreGoogleApiClient build();
    }

    interface BuilderFactory {
        Builder newBuilder(Context context);
    }
}
