/*
 * Keeps result handlers keyed by the caller's request code and routes permission responses back to
 * them. requestPermissions checks the code, maps it to a safe code through RequestCodeHelper and
 * forwards it to PermissionResultReceiver. Results arrive live through onRequestPermissionsResult
 * while the host is resumed. On onResume, the manager also collects the results the receiver
 * returns for each known safe code. Both collaborators come from the Binder in onAttachBinder, so
 * that must run before any request, resume or pause. The nested auto binders create one manager
 * per activity or support fragment, tied to its lifecycle.
 */
package com.google.android.libraries.social.permissionmanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.libraries.social.activityresult.RequestCodeHelper;
import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.binder.lifecycle.BinderLifecycleInterfaces;
import com.google.android.libraries.stitch.binder.lifecycle.autobinder.ActivityAutoBinder;
import com.google.android.libraries.stitch.binder.lifecycle.support.autobinder.FragmentAutoBinder;
import com.google.android.libraries.stitch.lifecycle.Lifecycle;
import com.google.android.libraries.stitch.lifecycle.LifecycleInterfaces;
import com.google.android.libraries.stitch.lifecycle.LifecycleObserver;

import java.util.List;

final class PermissionRequestManagerImpl implements PermissionRequestManager,
    PermissionResultReceiver.PermissionResultListener, BinderLifecycleInterfaces.OnAttachBinder,
    LifecycleInterfaces.OnPause, LifecycleInterfaces.OnResume, LifecycleObserver {

  /**
   * Keyed by the client request code, not the safe code; register allows one handler per code.
   */
  private final SparseArray<PermissionResultHandler> permissionResultHandlers =
      new SparseArray<>();

  /**
   * This is null until onAttachBinder runs, so onResume, onPause or requestPermissions called
   * before then throw NullPointerException.
   */
  private PermissionResultReceiver permissionResultReceiver;

  /**
   * Validates client request codes and translates between each client code and the safe code sent
   * to the receiver.
   */
  private RequestCodeHelper requestCodeHelper;

  PermissionRequestManagerImpl(Lifecycle lifecycle) {
    // Adding this observer to the lifecycle is what delivers onAttachBinder, onResume and onPause
    // to this instance.
    lifecycle.addObserver(this);
  }

  @Override
  public PermissionRequestManager register(int requestCode, PermissionResultHandler resultHandler) {
    // A second registration for the same code throws instead of replacing the first handler. A
    // null handler leaves the slot empty, so a later registration for that code still succeeds.
    if (permissionResultHandlers.get(requestCode) != null) {
      throw new IllegalArgumentException(
          "Cannot register more than one handler for a given  id: " + requestCode);
    }
    Log.d("PermissionManager", "register: " + requestCode);
    permissionResultHandlers.put(requestCode, resultHandler);
    return this;
  }

  @Override
  public void requestPermissions(PermissionRequestor requestor, int requestCode, List<String> permissions) {
    // The helper checks the code before the handler lookup, so the helper's check runs ahead of
    // the missing-handler exception below.
    requestCodeHelper.verifyRequestCode(requestCode);

    PermissionResultHandler resultHandler = permissionResultHandlers.get(requestCode);
    if (resultHandler == null) {
      throw new IllegalStateException("You must register a result handler for request code " + requestCode
          + " before requesting permissions with that request code");
    }

    // The receiver only ever sees the safe code. Results come back carrying it and are mapped to
    // the client code before dispatch.
    int safeRequestCode = requestCodeHelper.getSafeRequestCode(requestCode);
    permissionResultReceiver.requestPermissions(requestor, safeRequestCode, permissions);
  }

  @Override
  public void onAttachBinder(
      Context context, Binder binder, Bundle savedInstanceState) {
    // Every other method in this class depends on these two collaborators taken from the binder.
    permissionResultReceiver = binder.get(PermissionResultReceiver.class);
    requestCodeHelper = binder.get(RequestCodeHelper.class);
  }

  @Override
  public void onResume() {
    // This listener is added here and removed in onPause, so live results reach it only while the
    // host is resumed.
    permissionResultReceiver.addListener(this);

    // Visits each client/safe code pair the helper supplies and dispatches whatever results the
    // receiver returns for that safe code. An empty list skips both logging and dispatch.
    requestCodeHelper.forEachRequestCode(
        new RequestCodeHelper.RequestCodeHandler() {
          @Override
          public void handleRequestCodes(int clientRequestCode, int safeRequestCode) {
            List<PermissionRequestResult> requestResults =
                permissionResultReceiver.getPermissionRequestResults(safeRequestCode);
            if (!requestResults.isEmpty()) {
              int num = requestResults.size();
              Log.d("PermissionManager", "handleRequestCodes: "
                      + clientRequestCode + "/" + safeRequestCode
                      + ", " + num + " pending");
              for (PermissionRequestResult requestResult : requestResults) {
                handlePermissionRequestResult(clientRequestCode, requestResult);
              }
            }
          }
        }
    );
  }

  @Override
  public boolean onRequestPermissionsResult(
      final PermissionRequestResult permissionRequestResult) {
    // Returns the helper's answer to the receiver, which tells it whether this listener handled
    // the code. The inner callback receives the client code that matches the result's safe code.
    return requestCodeHelper.handleResult(
        permissionRequestResult.requestCode,
        new RequestCodeHelper.ResultHandler() {
          @Override
          public void handleResult(int clientRequestCode) {
            handlePermissionRequestResult(clientRequestCode, permissionRequestResult);
          }
        });
  }

  private void handlePermissionRequestResult(
      int clientRequestCode, PermissionRequestResult permissionRequestResult){
    // The requestCode on a result is the safe code, so the handler lookup below uses the client
    // code argument instead.
    int safeRequestCode = permissionRequestResult.requestCode;
    Log.d("PermissionManager", "handlePermissionRequestResult: "
            + clientRequestCode + "/" + safeRequestCode);

    PermissionResultHandler resultHandler = permissionResultHandlers.get(clientRequestCode);
    // A result whose client code has no registered handler is dropped without error.
    if (resultHandler != null) {
      resultHandler.onRequestPermissionsResult(permissionRequestResult.getPermissionResults());
    }

  }

  @Override
  public void onPause() {
    // Matches addListener in onResume, so a paused host receives no live callbacks.
    permissionResultReceiver.removeListener(this);
  }


  /**
   * Binds a new manager for each activity, tied to that activity's lifecycle. getProvidedClass
   * names the interface being bound.
   */
  static final class PermissionRequestManagerActivityAutoBinder implements ActivityAutoBinder {
    @Override
    public void bind(Activity target, Lifecycle lifecycle, Binder binder) {
      binder.bind(PermissionRequestManager.class, new PermissionRequestManagerImpl(lifecycle));
    }

    @Override
    public Class<PermissionRequestManager> getProvidedClass() {
      return PermissionRequestManager.class;
    }
  }

  /**
   * The support-fragment counterpart: binds a new manager tied to that fragment's lifecycle.
   */
  static final class PermissionRequestManagerFragmentAutoBinder implements FragmentAutoBinder {
    @Override
    public void bind(Fragment target, Lifecycle lifecycle, Binder binder) {
      binder.bind(PermissionRequestManager.class, new PermissionRequestManagerImpl(lifecycle));
    }

    @Override
    public Class<PermissionRequestManager> getProvidedClass() {
      return PermissionRequestManager.class;
    }
  }

}
