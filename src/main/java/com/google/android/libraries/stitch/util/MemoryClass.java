package com.google.android.libraries.stitch.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The heap size in megabytes that the application may use.
 */
public final class MemoryClass {

  /** The large memory class when the application asks for a large heap, else the normal one. */
  public static int getMemoryClass(Context context) {
    ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    boolean largeHeap =
        (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
    return largeHeap ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass();
  }

  private MemoryClass() {}
}
