// Stand-in for Play Services' PendingResult (com.google.android.gms.common.api): a result that a call
// hands back at once and that the caller waits for.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {
  public abstract R await();

  public abstract R await(long time, TimeUnit unit);

  /** A pending result that is already complete. */
  public static <R extends Result> PendingResult<R> of(final R result) {
    return new PendingResult<R>() {
      @Override
      public R await() {
        return result;
      }

      @Override
      public R await(long time, TimeUnit unit) {
        return result;
      }
    };
  }
}
