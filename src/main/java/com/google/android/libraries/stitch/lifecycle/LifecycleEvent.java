package com.google.android.libraries.stitch.lifecycle;

/**
 * A lifecycle step kept by a {@link Lifecycle} until its matching end, so that observers added
 * later get it too.
 */
public interface LifecycleEvent {
  void apply(LifecycleObserver observer);
}
