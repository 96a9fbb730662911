package com.google.social.graph.autocomplete.client;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs the listener callbacks of a session on the main thread, in the order they are given, so a
 * listener may touch views.
 */
public class AutocompletionCallbackExecutor implements Executor {

  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public void execute(Runnable callback) {
    mainHandler.post(callback);
  }
}
