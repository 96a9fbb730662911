package com.google.android.libraries.social.activityresult;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.binder.lifecycle.autobinder.ActivityAutoBinder;
import com.google.android.libraries.stitch.lifecycle.Lifecycle;
import com.google.android.libraries.stitch.lifecycle.LifecycleInterfaces;
import com.google.android.libraries.stitch.lifecycle.LifecycleObserver;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Receives the results of {@link Activity#onActivityResult} delivered to the given
 * {@code Activity} and passes them to all registered listeners.
 *
 * <p>A result that no listener consumes is cached, and kept across instance state saves, until it
 * is fetched with {@link #getActivityResults}.
 */
public class ActivityResultReceiver implements LifecycleObserver,
    LifecycleInterfaces.OnActivityResult, LifecycleInterfaces.OnCreate,
    LifecycleInterfaces.OnSaveInstanceState {

  /** Callback from {@link ActivityResultReceiver} to notify the activity result. */
  interface ActivityResultListener {
    /**
     * Called when {@code Activity#onActivityResult} is called.
     *
     * @param activityResult ActivityResult data.
     * @return Whether the delivered activity result was consumed by the listener or not.
     */
    boolean onActivityResult(ActivityResult activityResult);
  }

  /**
   * Saved bundles are read back with this exact key. Changing it drops results cached before the
   * process died.
   */
  private static final String KEY_RECEIVER = "com.google.android.libraries.social.activityresult.ActivityResultManager.Results";

  private final Activity activity;
  /**
   * As a Set, adding the same listener twice has no effect.
   */
  private final Set<ActivityResultListener> listeners = new HashSet<>();
  /**
   * Set in onCreate, so it must not be used before onCreate runs.
   */
  private ParcelableMap<ActivityResult> results;

  public ActivityResultReceiver(Activity activity, Lifecycle lifecycle) {
    this.activity = activity;
    lifecycle.addObserver(this);
  }

  @Override
  public void onCreate(Bundle savedState) {
    // If we have a restored instance state, retrieves the the cached results from it.
    // Otherwise, initializes the results.
    if (savedState != null) {
      results = savedState.getParcelable(KEY_RECEIVER);
    } else {
      results = new ParcelableMap<>(ActivityResult.class);
    }
  }

  /**
   * Stores the cached results under {@code KEY_RECEIVER} so that, if {@code Activity} is killed,
   * the results can be restored later.
   */
  @Override
  public void onSaveInstanceState(Bundle savedState) {
    savedState.putParcelable(KEY_RECEIVER, results);
  }

  /** Registers an {@link ActivityResultListener}. */
  void addListener(ActivityResultListener listener) {
    listeners.add(listener);
  }

  /** Removes an {@link ActivityResultListener}. */
  void removeListener(ActivityResultListener listener) {
    listeners.remove(listener);
  }

  /**
   * Returns all {@code ActivityResults} matching the given {@code requestCode} or an empty list if
   * there are no results for the given {@code requestCode}.
   */
  public List<ActivityResult> getActivityResults(int requestCode) {
    // Removing the entry means a second call for the same code returns an empty list. The empty
    // list returned is immutable.
    List<ActivityResult> list = results.remove(requestCode);
    return list == null ? Collections.<ActivityResult>emptyList() : list;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    ActivityResult activityResult = new ActivityResult(requestCode, resultCode, data);

    // Notifies all listeners of the {@code Activity} result. If none of the listeners consumed
    // this {@code ActivityResult}, saves it for future listener.
    boolean consumed = false;
    // Every listener is called, even after one has already consumed the result.
    for (ActivityResultListener listener : listeners) {
      if (listener.onActivityResult(activityResult)) {
        consumed = true;
      }
    }

    if (!consumed) {
      // Cached under the request code the activity received. Several results for one code pile up
      // in arrival order.
      results.add(requestCode, activityResult);
    }
  }

  /** Binds an {@code ActivityResultReceiver} for each {@code Activity}. */
   public static final class MapActivityAutoBinder implements ActivityAutoBinder {
    @Override
    public void bind(Activity activity, Lifecycle lifecycle, Binder binder) {
      // One receiver per activity, tied to that activity's lifecycle.
      binder.bind(ActivityResultReceiver.class, new ActivityResultReceiver(activity, lifecycle));
    }

    @Override
    public Class<?> getProvidedClass() {
      return ActivityResultReceiver.class;
    }
  }
}
