/*
 * Supplies one scheduled executor shared by the whole process. It is a ScheduledThreadPoolExecutor
 * with two core threads, named Primes-1, Primes-2 and so on, wrapped in
 * PrimesScheduledExecutorService with a failure callback. The pool is created on the first get(),
 * through a holder class.
 */
package com.google.android.libraries.performance.primes;

import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Supplies an ScheduledExecutorService to be used for primes asynchronous tasks.
 *
 *  <p> Provides a singleton instance shared by all of Primes.
 */
public final class PrimesExecutorSupplier implements Supplier<ScheduledExecutorService> {
  private static final PrimesScheduledExecutorService.FailureCallback
      failureCallback = new PrimesScheduledExecutorService.FailureCallback();

  /**
   * Logs a rejected task instead of throwing, so the task is dropped quietly rather than raising
   * an exception.
   */
  private static final RejectedExecutionHandler rejectedExecutionHandler =
      new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
          Log.d("PrimesExecutor", new StringBuilder(
              String.valueOf(r).length() + 30)
              .append("Service rejected execution of ")
              .append(r)
              .toString());
        }
      };

  @Override
  public ScheduledExecutorService get() {
    return ExecutorHolder.primesExecutor;
  }

  static final class PrimesThreadFactory implements ThreadFactory {
    private final ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
    private final AtomicInteger count = new AtomicInteger(1);

    private PrimesThreadFactory() {}

    @Override
    public Thread newThread(Runnable r) {
      Thread result = defaultThreadFactory.newThread(r);
      // The counter starts at 1, so the first thread is named Primes-1 and the second Primes-2.
      int count = this.count.getAndIncrement();
      result.setName(new StringBuilder(18).append("Primes-").append(count).toString());
      return result;
    }
  }

  /**
   * A Lazy holder class that creates the executor service only when it is accessed for the first
   * time.
   */
  static final class ExecutorHolder {
    /**
     * The JVM initializes this holder class lazily and in a thread-safe way, on the first get(),
     * so the pool is never built unless it is used.
     */
    private static final ScheduledExecutorService primesExecutor =
        new PrimesScheduledExecutorService(
            new ScheduledThreadPoolExecutor(
                2 /* corePoolSize */, new PrimesThreadFactory(), rejectedExecutionHandler),
            failureCallback);
  }

  public static PrimesExecutorSupplier getInstance() {
    return instance;
  }

  private PrimesExecutorSupplier() {} // prevent instantiation

  /**
   * Created eagerly when the class loads; getInstance always returns this same object.
   */
  private static final PrimesExecutorSupplier instance = new PrimesExecutorSupplier();
}
