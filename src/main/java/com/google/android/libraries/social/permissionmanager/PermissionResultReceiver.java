package com.google.android.libraries.social.permissionmanager;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.libraries.social.activityresult.ParcelableMap;
import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.binder.lifecycle.autobinder.ActivityAutoBinder;
import com.google.android.libraries.stitch.lifecycle.Lifecycle;
import com.google.android.libraries.stitch.lifecycle.LifecycleInterfaces;
import com.google.android.libraries.stitch.lifecycle.LifecycleObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Sends an activity's permission requests and receives their results, which it passes to all
 * registered listeners. A result that no listener consumes is cached, and kept across instance
 * state saves, until it is fetched with {@link #getPermissionRequestResults}.
 */
public final class PermissionResultReceiver implements LifecycleObserver,
    LifecycleInterfaces.OnRequestPermissionsResult, LifecycleInterfaces.OnCreate,
    LifecycleInterfaces.OnSaveInstanceState {

  /** Callback from {@link PermissionResultReceiver} with a permission request's result. */
  interface PermissionResultListener {
    /** Returns whether the listener consumed the result. */
    boolean onRequestPermissionsResult(PermissionRequestResult permissionRequestResult);
  }

  private static final String KEY_RESULTS =
      "com.google.android.libraries.social.permissionmanager.PermissionResultReceiver.Results";

  private final Activity activity;
  private final Set<PermissionResultListener> listeners = new LinkedHashSet<>();
  private ParcelableMap<PermissionRequestResult> results =
      new ParcelableMap<>(PermissionRequestResult.class);

  public PermissionResultReceiver(Activity activity, Lifecycle lifecycle) {
    this.activity = activity;
    lifecycle.addObserver(this);
  }

  @Override
  public void onCreate(Bundle savedState) {
    // A result that came back while the activity was gone is restored with the activity.
    if (savedState != null && savedState.containsKey(KEY_RESULTS)) {
      results = savedState.getParcelable(KEY_RESULTS);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putParcelable(KEY_RESULTS, results);
  }

  void addListener(PermissionResultListener listener) {
    listeners.add(listener);
  }

  void removeListener(PermissionResultListener listener) {
    listeners.remove(listener);
  }

  /** Asks the platform, through {@code requestor}, for the permissions under the safe code. */
  void requestPermissions(
      PermissionRequestor requestor, int safeRequestCode, List<String> permissions) {
    requestor.requestPermissions(
        activity, permissions.toArray(new String[permissions.size()]), safeRequestCode);
  }

  /** Returns, and forgets, the cached results for the safe code; an empty list when none. */
  List<PermissionRequestResult> getPermissionRequestResults(int safeRequestCode) {
    List<PermissionRequestResult> list = results.remove(safeRequestCode);
    return list == null ? Collections.<PermissionRequestResult>emptyList() : list;
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    PermissionRequestResult result =
        new PermissionRequestResult(requestCode, permissions, grantResults);
    boolean consumed = false;
    for (PermissionResultListener listener : new ArrayList<>(listeners)) {
      if (listener.onRequestPermissionsResult(result)) {
        consumed = true;
      }
    }
    if (!consumed) {
      results.add(requestCode, result);
    }
  }

  /** Binds one receiver per activity; its fragments find it through the activity's binder. */
  static final class MapPermissionActivityAutoBinder implements ActivityAutoBinder {
    @Override
    public void bind(Activity activity, Lifecycle lifecycle, Binder binder) {
      binder.bind(PermissionResultReceiver.class, new PermissionResultReceiver(activity, lifecycle));
    }

    @Override
    public Class<?> getProvidedClass() {
      return PermissionResultReceiver.class;
    }
  }
}
