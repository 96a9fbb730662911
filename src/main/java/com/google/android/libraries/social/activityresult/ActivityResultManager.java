/*
 * Delivers activity results to a manager held by each activity or fragment, both as they arrive
 * and afterwards from a cache. Its binder supplies the receiver, request-code generator and
 * helper. On resume it registers with the receiver and drains any results cached under the safe
 * request codes the helper knows. While resumed, the receiver pushes new results through
 * onActivityResult. Both paths end in handleActivityResult, keyed by the request code the helper
 * hands back. Pausing unregisters, so later results are left for the receiver to cache unless
 * another listener consumes them.
 */
package com.google.android.libraries.social.activityresult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.binder.lifecycle.BinderLifecycleInterfaces;
import com.google.android.libraries.stitch.binder.lifecycle.autobinder.ActivityAutoBinder;
import com.google.android.libraries.stitch.binder.lifecycle.support.autobinder.FragmentAutoBinder;
import com.google.android.libraries.stitch.lifecycle.Lifecycle;
import com.google.android.libraries.stitch.lifecycle.LifecycleInterfaces;
import com.google.android.libraries.stitch.lifecycle.LifecycleObserver;

import java.util.List;

/**
 * Picks up activity results from {@link ActivityResultReceiver} and maps their request codes
 * through {@link RequestCodeHelper}.
 *
 * <p>Results that arrived while the manager was not listening are fetched again on resume.
 */
public class ActivityResultManager
    implements BinderLifecycleInterfaces.OnAttachBinder, LifecycleInterfaces.OnResume,
        LifecycleInterfaces.OnPause, LifecycleObserver,
        ActivityResultReceiver.ActivityResultListener {

  private ActivityResultReceiver activityResultReceiver;
  private SafeRequestCodeGenerator safeRequestCodeGenerator;
  private RequestCodeHelper requestCodeHelper;

  /**
   * Handlers keyed by request code; handleActivityResult ignores a code that has no entry.
   */
  private final SparseArray<ActivityResultHandler> activityResultHandlers = new SparseArray<>();

  public ActivityResultManager(Lifecycle lifecycle) {
    lifecycle.addObserver(this);
  }

  /**
   * onResume and onPause dereference the three fields filled here, so this must have run before
   * either of them.
   */
  @Override
  public final void onAttachBinder(Context context, Binder binder, Bundle savedState) {
    activityResultReceiver = binder.get(ActivityResultReceiver.class);
    safeRequestCodeGenerator = binder.get(SafeRequestCodeGenerator.class);
    requestCodeHelper = binder.get(RequestCodeHelper.class);
  }

  @Override
  public final void onResume() {
    activityResultReceiver.addListener(this);
    requestCodeHelper.forEachRequestCode(
        new RequestCodeHelper.RequestCodeHandler() {
          @Override
          public void handleRequestCodes(int originalRequestCode, int safeRequestCode) {
            // getActivityResults removes the list it returns, so each cached result is delivered
            // once even across repeated resumes.
            List<ActivityResult> activityResults =
                activityResultReceiver.getActivityResults(safeRequestCode);
            if (!activityResults.isEmpty()) {
              for (ActivityResult activityResult : activityResults) {
                handleActivityResult(originalRequestCode, activityResult);
              }
            }
          }
        });
  }

  @Override
  public final boolean onActivityResult(final ActivityResult activityResult) {
    // The helper's boolean becomes the consumed flag the receiver checks; false leaves the result
    // cached there for a later fetch.
    return requestCodeHelper.handleResult(
        activityResult.requestCode,
        new RequestCodeHelper.ResultHandler() {
          @Override
          public void handleResult(int requestCode) {
            handleActivityResult(requestCode, activityResult);
          }
        });
  }

  private void handleActivityResult(int requestCode, ActivityResult activityResult) {
    // Looks up the handler by the request code the caller supplies; when none is registered,
    // nothing further happens here.
    ActivityResultHandler activityResultHandler = activityResultHandlers.get(requestCode);
    if (activityResultHandler != null) {
      int resultCode = activityResult.resultCode;
      Intent data = activityResult.data;
    }
  }

  @Override
  public final void onPause() {
    activityResultReceiver.removeListener(this);
  }

  /**
   * Each auto binder builds a fresh manager for its activity or fragment, and the constructor
   * subscribes it to that lifecycle.
   */
  static final class ActivityResultManagerActivityAutoBinder implements ActivityAutoBinder {
    @Override
    public void bind(Activity activity, Lifecycle lifecycle, Binder binder) {
      binder.bind(ActivityResultManager.class, new ActivityResultManager(lifecycle));
    }

    @Override
    public Class<?> getProvidedClass() {
      return ActivityResultManager.class;
    }
  }

  static final class ActivityResultManagerFragmentAutoBinder implements FragmentAutoBinder {
    @Override
    public void bind(Fragment fragment, Lifecycle lifecycle, Binder binder) {
      binder.bind(ActivityResultManager.class, new ActivityResultManager(lifecycle));
    }

    @Override
    public Class<?> getProvidedClass() {
      return ActivityResultManager.class;
    }
  }
}
