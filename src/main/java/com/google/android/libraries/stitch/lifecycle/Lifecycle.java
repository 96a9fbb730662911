package com.google.android.libraries.stitch.lifecycle;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.libraries.stitch.lifecycle.LifecycleInterfaces.OnActivityResult;
import com.google.android.libraries.stitch.lifecycle.LifecycleInterfaces.OnCreate;
import com.google.android.libraries.stitch.lifecycle.LifecycleInterfaces.OnPause;
import com.google.android.libraries.stitch.lifecycle.LifecycleInterfaces.OnRequestPermissionsResult;
import com.google.android.libraries.stitch.lifecycle.LifecycleInterfaces.OnResume;
import com.google.android.libraries.stitch.lifecycle.LifecycleInterfaces.OnSaveInstanceState;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the lifecycle callbacks of an activity or fragment on to its observers. Create and resume
 * are kept as events until destroy and pause, so an observer added in between gets them too.
 */
public class Lifecycle {
  private static final String OBSERVER_BUNDLE_PREFIX = "stitch_lifecycle_observer_";

  protected final List<LifecycleObserver> observers = new ArrayList<>();
  private final List<LifecycleEvent> lifecycleEvents = new ArrayList<>();

  private LifecycleEvent onCreate;
  private LifecycleEvent onResume;

  /** Adds the observer and replays to it the events kept so far. */
  public <T extends LifecycleObserver> T addObserver(T observer) {
    observers.add(observer);
    for (int index = 0; index < lifecycleEvents.size(); index++) {
      lifecycleEvents.get(index).apply(observer);
    }
    return observer;
  }

  /** Keeps the event for later observers and applies it to the current ones. */
  protected LifecycleEvent addLifecycleEvent(LifecycleEvent event) {
    lifecycleEvents.add(event);
    for (int index = 0, size = observers.size(); index < size; index++) {
      event.apply(observers.get(index));
    }
    return event;
  }

  protected void removeLifecycleEvent(LifecycleEvent event) {
    if (event != null) {
      lifecycleEvents.remove(event);
    }
  }

  /**
   * Returns the observer's own part of {@code bundle}, made empty if it has none yet, or null
   * when {@code bundle} is null. Parts are keyed by the observer's place in the list.
   */
  protected Bundle getObserverBundle(LifecycleObserver observer, Bundle bundle) {
    if (bundle == null) {
      return null;
    }
    String key = OBSERVER_BUNDLE_PREFIX + observers.indexOf(observer);
    bundle.setClassLoader(getClass().getClassLoader());
    Bundle observerBundle = bundle.getBundle(key);
    if (observerBundle == null) {
      observerBundle = new Bundle();
      bundle.putBundle(key, observerBundle);
    }
    observerBundle.setClassLoader(observer.getClass().getClassLoader());
    return observerBundle;
  }

  public void onCreate(final Bundle savedInstanceState) {
    onCreate = addLifecycleEvent(new LifecycleEvent() {
      @Override
      public void apply(LifecycleObserver observer) {
        if (observer instanceof OnCreate) {
          ((OnCreate) observer).onCreate(getObserverBundle(observer, savedInstanceState));
        }
      }
    });
  }

  public void onResume() {
    onResume = addLifecycleEvent(new LifecycleEvent() {
      @Override
      public void apply(LifecycleObserver observer) {
        if (observer instanceof OnResume) {
          ((OnResume) observer).onResume();
        }
      }
    });
  }

  public void onPause() {
    removeLifecycleEvent(onResume);
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof OnPause) {
        ((OnPause) observer).onPause();
      }
    }
  }

  public void onSaveInstanceState(Bundle outState) {
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof OnSaveInstanceState) {
        ((OnSaveInstanceState) observer).onSaveInstanceState(getObserverBundle(observer, outState));
      }
    }
  }

  public void onDestroy() {
    removeLifecycleEvent(onCreate);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof OnActivityResult) {
        ((OnActivityResult) observer).onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    for (int index = 0; index < observers.size(); index++) {
      LifecycleObserver observer = observers.get(index);
      if (observer instanceof OnRequestPermissionsResult) {
        ((OnRequestPermissionsResult) observer)
            .onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }
}
