package com.google.android.apps.wallet.base.async.android;

import android.os.Handler;
import android.os.Looper;

import com.google.android.apps.wallet.base.async.api.AsyncCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Runs actions off the main thread and hands each outcome to its callback on the main thread.
 */
public class ActionExecutor {

  private final Executor executor;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public ActionExecutor(Executor executor) {
    this.executor = executor;
  }

  /**
   * Calls the action on the executor. Its result goes to onSuccess, or any exception it throws to
   * onFailure, posted to the main thread.
   */
  public <T> void executeAction(final Callable<T> action, final AsyncCallback<T> callback) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        try {
          final T result = action.call();
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              callback.onSuccess(result);
            }
          });
        } catch (final Exception e) {
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              callback.onFailure(e);
            }
          });
        }
      }
    });
  }
}
