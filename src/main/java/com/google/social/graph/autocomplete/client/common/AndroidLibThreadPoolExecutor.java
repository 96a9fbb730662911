/*
 * Runs submitted tasks on an unbounded, on-demand thread pool and writes any failure of a finished
 * task to the Android log, including failures that submit hides inside a Future.
 */
package com.google.social.graph.autocomplete.client.common;

import android.util.Log;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A {@link ThreadPoolExecutor} that logs exceptions thrown by {@link Runnable} objects.
 */
public class AndroidLibThreadPoolExecutor extends ThreadPoolExecutor {
  private static final String TAG = AndroidLibThreadPoolExecutor.class.getSimpleName();

  private AndroidLibThreadPoolExecutor(ThreadFactory threadFactory) {
    // Zero core threads and a SynchronousQueue mean no task waits in a queue: each goes to an idle
    // thread or a new one, and threads idle for 60 seconds exit, so the pool can shrink to none.
    super(
        0,
        Integer.MAX_VALUE,
        60L,
        TimeUnit.SECONDS,
        new SynchronousQueue<Runnable>(),
        threadFactory);
  }

  @Override
  protected void afterExecute(Runnable r, Throwable t) {
    super.afterExecute(r, t);

    // Check for exceptions wrapped by Future object.
    if (t == null && r instanceof Future && ((Future<?>) r).isDone()) {
      // Tasks passed to submit are wrapped in a Future that catches their exception, so t arrives
      // null; the isDone check makes get return at once instead of blocking.
      try {
        ((Future<?>) r).get();
      } catch (ExecutionException ee) {
        t = ee.getCause();
      } catch (CancellationException ce) {
        t = ce;
      } catch (InterruptedException ie) {
        // Ignore/reset.
        Thread.currentThread().interrupt();
      }
    }

    if (t != null) {
      // getMessage may be null, which format prints as "null"; passing the throwable last puts its
      // stack trace in the log.
      Log.e(TAG,
          String.format("Exception during Runnable execution: %s",
              t.getMessage()),
          t);
    }
  }

  /** Returns the new instance of AndroidLibThreadPoolExecutor. */
  public static ExecutorService create(ThreadFactory threadFactory) {
    return new AndroidLibThreadPoolExecutor(threadFactory);
  }
}
