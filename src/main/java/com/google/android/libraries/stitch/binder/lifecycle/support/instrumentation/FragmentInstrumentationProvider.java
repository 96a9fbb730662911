package com.google.android.libraries.stitch.binder.lifecycle.support.instrumentation;

/**
 * This interface identifies classes that want to participate in providing instrumentation for all
 * Fragments.
 */
public interface FragmentInstrumentationProvider {
}
