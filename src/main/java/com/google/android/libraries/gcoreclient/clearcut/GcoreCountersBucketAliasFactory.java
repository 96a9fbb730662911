package com.google.android.libraries.gcoreclient.clearcut;

/**
 * Bound by the clearcut module for the root module; nothing here uses it.
 */
public interface GcoreCountersBucketAliasFactory {
}
