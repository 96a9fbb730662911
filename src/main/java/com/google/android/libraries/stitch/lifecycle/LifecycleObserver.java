package com.google.android.libraries.stitch.lifecycle;

/**
 * Marker for objects added to a {@link Lifecycle}. Which callbacks an observer gets depends on the
 * {@link LifecycleInterfaces}, {@link ActivityInterfaces} or {@link FragmentInterfaces} it
 * implements.
 */
public interface LifecycleObserver {
}
