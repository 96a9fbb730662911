package com.google.android.libraries.social.permissionmanager;

import android.app.Activity;
import android.content.Context;

/**
 * Indirection over the platform permission calls, so an implementation such as
 * AutoGrantPermissionRequestor can replace them without changing callers.
 */
public interface PermissionRequestor {

  /**
   * Passthrough method for {@link ActivityCompat#requestPermissions(Activity, String[], int)}
   * @see ActivityCompat#requestPermissions(Activity, String[], int)
   */
  void requestPermissions(Activity activity, String[] permissions, int requestCode);

  /**
   * Passthrough method for {@link ActivityCompat#checkSelfPermission(Context, String)}
   * @see ActivityCompat#checkSelfPermission(Context, String)
   */
  int checkSelfPermission(Context context, String permission);

  /**
   * Passthrough method for {@link ActivityCompat#shouldShowRequestPermissionRationale(Activity, String)}
   * @see ActivityCompat#shouldShowRequestPermissionRationale(Activity, String)
   */
  boolean shouldShowRequestPermissionRationale(Activity activity, String permission);
}
