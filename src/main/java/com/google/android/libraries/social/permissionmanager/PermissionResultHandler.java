/*
 * A callback for permission responses. PermissionResult pairs one permission name with a granted
 * flag. PermissionResults turns the platform's parallel name and grant-code arrays into a list of
 * these and reports whether all were granted.
 */
package com.google.android.libraries.social.permissionmanager;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public interface PermissionResultHandler {
  public static final class PermissionResult {
    public final String permission;

    public final boolean granted;

    public PermissionResult(String permission, boolean granted) {
      this.permission = permission;
      this.granted = granted;
    }
  }

  public static final class PermissionResults {

    private final List<PermissionResult> results = new ArrayList<>();

    public PermissionResults(String[] permissions, int[] grantResults) {
      for (int i = 0; i < permissions.length; i++) {
        // Any code other than PERMISSION_GRANTED counts as not granted. A grantResults array
        // shorter than permissions throws ArrayIndexOutOfBoundsException.
        boolean granted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
        results.add(new PermissionResult(permissions[i], granted));
      }
    }

    /**
     * Stops at the first denied entry. With no entries, for example from an empty permissions
     * array, it returns true.
     */
    public boolean areAllGranted() {
      boolean result = true;
      for (PermissionResult permissionResult : results) {
        if (!permissionResult.granted) {
          result = false;
          break;
        }
      }
      return result;
    }
  }

  /**
   * Callback for the result from {@link PermissionRequestor#requestPermissions}.
   *
   * @param results the grant results
   */
  void onRequestPermissionsResult(PermissionResults results);
}
