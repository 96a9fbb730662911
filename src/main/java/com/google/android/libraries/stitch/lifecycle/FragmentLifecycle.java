package com.google.android.libraries.stitch.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.libraries.stitch.lifecycle.FragmentInterfaces.OnActivityCreated;
import com.google.android.libraries.stitch.lifecycle.FragmentInterfaces.OnAttach;
import com.google.android.libraries.stitch.lifecycle.FragmentInterfaces.OnDestroyView;
import com.google.android.libraries.stitch.lifecycle.FragmentInterfaces.OnPreCreateView;
import com.google.android.libraries.stitch.lifecycle.FragmentInterfaces.OnSetUserVisibleHint;
import com.google.android.libraries.stitch.lifecycle.FragmentInterfaces.OnViewCreated;

/**
 * A proxy for Fragment methods that occur during the lifecycle of a Fragment.
 */
public class FragmentLifecycle extends Lifecycle {
  // onAttach() must be removed when the Fragment is detached.
  private LifecycleEvent onAttach;

  // onActivityCreated() must be removed when the Fragment is destroyed.
  private LifecycleEvent onActivityCreated;

  /**
   * This holds the last hidden-hint event and stays null until the first hidden hint arrives.
   */
  private LifecycleEvent onSetUserVisible;

  // onPreCreateView() must be removed when the Fragment is destroyed.
  private LifecycleEvent onPreCreateView;

  // onViewCreated() must be removed after onDestroyView for that View is called.
  private LifecycleEvent onViewCreated;

  public void onAttach(Activity activity) {
    // This event is removed in onDetach.
    onAttach = addLifecycleEvent(new LifecycleEvent() {
      @Override
      public void apply(LifecycleObserver observer) {
        if (observer instanceof OnAttach) {
        }
      }
    });
  }

  public void onActivityCreated(final Bundle savedInstanceState) {
    // This event is removed in onDestroy, after super.onDestroy() runs.
    onActivityCreated = addLifecycleEvent(new LifecycleEvent() {
      @Override
      public void apply(LifecycleObserver observer) {
        if (observer instanceof OnActivityCreated) {
          getObserverBundle(observer, savedInstanceState);
        }
      }
    });
  }

  public void onSetUserVisibleHint(final boolean isVisibleToUser) {
    // A visible hint goes straight to the current observers, a hidden hint is kept as a
    // lifecycle event so later observers receive it too.

    if (onSetUserVisible != null) {
      // Removing the previous hint first keeps at most one hint event registered, so a new hint
      // replaces the old one.
      removeLifecycleEvent(onSetUserVisible);
    }

    if (!isVisibleToUser) {
      this.onSetUserVisible = addLifecycleEvent(new LifecycleEvent() {
        @Override
        public void apply(LifecycleObserver observer) {
          dispatchOnSetUserVisibleHint(observer, isVisibleToUser);
        }
      });
    } else {
      // Visible hints are not stored, so observers added afterwards never receive them.
      for (int index = 0; index < observers.size(); index++) {
        LifecycleObserver observer = observers.get(index);
        dispatchOnSetUserVisibleHint(observer, isVisibleToUser);
      }
    }
  }

  /**
   * Only OnSetUserVisibleHint observers are matched; other observers are skipped.
   */
  private void dispatchOnSetUserVisibleHint(LifecycleObserver observer, boolean isVisibleToUser) {
    if (observer instanceof OnSetUserVisibleHint) {
    }
  }

  public void onPreCreateView(final Bundle savedInstanceState) {
    // This event is removed in onDestroy, together with the activity-created event.
    onPreCreateView = addLifecycleEvent(new LifecycleEvent() {
      @Override
      public void apply(LifecycleObserver observer) {
        if (observer instanceof OnPreCreateView) {
          getObserverBundle(observer, savedInstanceState);
        }
      }
    });
  }

  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    // onDestroyView removes this event, so a recreated view registers a new one with its own
    // bundle.
    onViewCreated = addLifecycleEvent(new LifecycleEvent() {
      @Override
      public void apply(LifecycleObserver observer) {
        if (observer instanceof OnViewCreated) {
          getObserverBundle(observer, savedInstanceState);
        }
      }
    });
  }

  public void onDestroyView() {
    // The view-created event is removed before OnDestroyView observers are notified directly.
    removeLifecycleEvent(onViewCreated);
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof OnDestroyView) {
      }
    }
  }

  /**
   * Here super.onDestroy() runs before the removals, which is the reverse of the order in
   * ActivityLifecycle.onDestroy.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    removeLifecycleEvent(onActivityCreated);
    removeLifecycleEvent(onPreCreateView);
  }

  public void onDetach() {
    removeLifecycleEvent(onAttach);
  }
}
