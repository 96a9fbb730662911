/*
 * Runs a Callable through an ActionExecutor and captures what its AsyncCallback received, either a
 * result or an exception, along with whether delivery happened on the main looper's thread;
 * execute() blocks until the callback has fired.
 */
package com.google.android.apps.wallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.apps.wallet.base.async.android.ActionExecutor;
import com.google.android.apps.wallet.base.async.api.AsyncCallback;

import java.util.concurrent.Callable;

/**
 * What an action run through the app's ActionExecutor handed its callback, waited for by idling
 * the main looper.
 */
public final class Outcome<T> {
  public T result;
  public Exception failure;
  public boolean done;
  public boolean onMainThread;

  public static <T> Outcome<T> execute(ActionExecutor actionExecutor, Callable<T> action)
      throws InterruptedException {
    final Outcome<T> outcome = new Outcome<>();
    actionExecutor.executeAction(action, new AsyncCallback<T>() {
      @Override
      public void onSuccess(T result) {
        outcome.result = result;
        outcome.finish();
      }

      @Override
      public void onFailure(Exception exception) {
        outcome.failure = exception;
        outcome.finish();
      }
    });
    // Polls up to 1000 times, sleeping 10 ms and running queued main-looper tasks each round so a
    // callback posted there can fire; after about 10 s the assertion fails.
    for (int i = 0; i < 1000 && !outcome.done; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("no callback", outcome.done);
    return outcome;
  }

  private void finish() {
    done = true;
    onMainThread = Looper.myLooper() == Looper.getMainLooper();
  }
}
