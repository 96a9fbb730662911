package com.google.social.graph.autocomplete.client.suggestions.common;

/**
 * Runs invocation blocks. A block is expected to release its permit via {@code
 * invocationBlock.releasePermit()} when it is done.
 */
public class InvocationCountLimiter {

  /**
   * Runs the block at once on the calling thread. No permit is counted here, and onFailure is
   * never called by this class.
   */
  public void invoke(InvocationBlock block) {
    block.onPermitAcquired();
  }

  /** Encapsulates the logic of method calls that need to be count limited. */
  public abstract static class InvocationBlock {

    private Runnable notifier;

    /** Called when the permit has been acquired. */
    public abstract void onPermitAcquired();

    /** Called when the invocation could not be run. */
    public abstract void onFailure();

    // Release one of the permits being used.
    protected void releasePermit() {
      // If no notifier has been registered, releasing a permit does nothing.
      if (notifier != null) {
        notifier.run();
      }
    }

    /**
     * Only the most recently registered notifier is kept.
     */
    void onRelease(Runnable notifier) {
      this.notifier = notifier;
    }
  }
}
