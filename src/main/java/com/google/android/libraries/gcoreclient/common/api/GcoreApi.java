package com.google.android.libraries.gcoreclient.common.api;

/**
 * Handle of one Play services API, added to a {@link GcoreGoogleApiClient.Builder}.
 */
public interface GcoreApi {
}
