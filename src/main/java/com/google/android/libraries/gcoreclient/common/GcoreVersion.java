package com.google.android.libraries.gcoreclient.common;

/**
 * Bound by the common module for the root module; nothing here uses it.
 */
public interface GcoreVersion {
}
