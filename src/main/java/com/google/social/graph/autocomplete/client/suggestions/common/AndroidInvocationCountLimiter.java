/*
 * Limits how many invocation blocks may hold a permit at once, using a counting semaphore and
 * waiting up to a set timeout for a permit. Once a permit is taken, the block first gets a release
 * callback and is then told the permit is acquired. The block holds the permit until it runs that
 * callback. A timeout, an interrupt or an exception sends the block to its failure hook instead,
 * and anything that hook throws is swallowed.
 */
package com.google.social.graph.autocomplete.client.suggestions.common;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class AndroidInvocationCountLimiter extends InvocationCountLimiter {
  private final Semaphore limiter;
  private final int acqusitionTimeout;
  private final TimeUnit acqusitionTimeoutUnit;

  public AndroidInvocationCountLimiter(
      int maxPermits, int acqusitionTimeout, TimeUnit acqusitionTimeoutUnit) {
    this.limiter = new Semaphore(maxPermits);
    this.acqusitionTimeout = acqusitionTimeout;
    this.acqusitionTimeoutUnit = acqusitionTimeoutUnit;
  }

  @Override
  public void invoke(InvocationCountLimiter.InvocationBlock block) {
    boolean acquired;
    try {
      acquired = limiter.tryAcquire(acqusitionTimeout, acqusitionTimeoutUnit);
    } catch (InterruptedException ie) {
      fireAndForgetOnFailure(block);
      // Sets the interrupt flag again so that code further up the stack can still see the
      // interruption.
      Thread.currentThread().interrupt();
      return;
    } catch (Exception e) {
      fireAndForgetOnFailure(block);
      throw e;
    }

    if (!acquired) {
      fireAndForgetOnFailure(block);
      return;
    }

    try {
      // The block gets the release callback before onPermitAcquired so that it can free the permit
      // from there.
      block.onRelease(
          new Runnable() {

            @Override
            public void run() {
              limiter.release();
            }
          });

      block.onPermitAcquired();
    } catch (Exception e) {
      // If either callback throws, the permit is returned here and the failure hook runs before
      // the exception propagates.
      limiter.release();
      fireAndForgetOnFailure(block);
      throw e;
    }
  }

  private static void fireAndForgetOnFailure(InvocationBlock block) {
    try {
      // Fire and forget
      block.onFailure();
    } catch (Exception ignored) {
      // Ignored
    }
  }
}
