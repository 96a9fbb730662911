/*
 * A PermissionRequestor that reports every permission as already granted and never asks for a
 * rationale.
 */
package com.google.android.libraries.social.permissionmanager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * {@link PermissionRequestor} that automatically grants all requested permissions
 */
public final class AutoGrantPermissionRequestor implements PermissionRequestor {

  @Override
  public int checkSelfPermission(Context context, String permission) {
    return PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
    return false;
  }

  @Override
  public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
    // A caller only gets here if it requests permissions even though checkSelfPermission reported
    // them granted. The call fails at once and issues no platform request.
    throw new UnsupportedOperationException("All permissions are already granted");
  }
}
