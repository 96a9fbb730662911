package com.google.android.libraries.gcoreclient.common.api;

/**
 * An OAuth scope of a Play services API. Bound for the root module; nothing here uses it.
 */
public interface GcoreScope {
    interface Builder {
    }
}
