package com.google.android.libraries.gcoreclient.common.api.impl;

import com.google.android.gms.common.api.Api;
import com.google.android.libraries.gcoreclient.common.api.GcoreApi;

/**
 * A {@link GcoreApi} over the Play services {@link Api} it names.
 */
public final class GcoreApiImpl implements GcoreApi {
    private final Api api;

    public GcoreApiImpl(Api api) {
        this.api = api;
    }

    Api getApi() {
        return api;
    }
}
