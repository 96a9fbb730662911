package com.google.android.libraries.social.permissionmanager;

import java.util.List;

/**
 * API for initiating permission requests, and for registering callbacks that handle those
 * permission responses when they are received.
 */
public interface PermissionRequestManager {

  /**
   * Registers a result handler for a given request code. A given result handler will receive all
   * {@link PermissionResultHandler#onRequestPermissionsResult} callbacks for its registered request
   * code.
   *
   * @param requestCode request code to pass to
   *        {@link PermissionRequestor#requestPermissions}
   * @param resultHandler result handler
   * @return this manager
   * @throws IllegalArgumentException when trying to register more than one
   *         result handler for a given request code
   */
  PermissionRequestManager register(int requestCode, PermissionResultHandler resultHandler);

  /**
   * Starts a permissions request. Internally, this results in a call to
   * {@link PermissionRequestor#requestPermissions}
   *
   * @param requestor the {@link PermissionRequestor} configuration that will be handling the
   *  permissions request.
   * @param requestCode request code previously passed to {@link #register}
   * @param permissions permissions to request
   * @throws IllegalStateException when no result handler is registered for the request code
   */
  void requestPermissions(PermissionRequestor requestor, int requestCode, List<String> permissions);
}
