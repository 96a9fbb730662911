package com.google.android.apps.wallet.logging;

import android.util.Log;

/**
 * Static logging helpers over {@link Log}.
 */
public final class WLog {

  private WLog() {}

  /**
   * Logs at verbose level; the message is formatted from the arguments.
   */
  public static void vfmt(String tag, String format, Object... args) {
    Log.v(tag, String.format(format, args));
  }

  public static void e(String tag, String message, Throwable throwable) {
    Log.e(tag, message, throwable);
  }
}
