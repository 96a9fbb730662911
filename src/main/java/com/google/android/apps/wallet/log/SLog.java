package com.google.android.apps.wallet.log;

import android.util.Log;

/**
 * A logger that can be handed to code that reports problems it recovers from.
 */
public class SLog {

  public void log(String tag, String message, Throwable throwable) {
    Log.w(tag, message, throwable);
  }
}
