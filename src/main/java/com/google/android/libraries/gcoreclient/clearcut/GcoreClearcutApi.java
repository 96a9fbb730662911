package com.google.android.libraries.gcoreclient.clearcut;

/**
 * The clearcut Play services API. Bound for the root module; nothing here uses it.
 */
public interface GcoreClearcutApi {
    interface Builder {
    }
}
