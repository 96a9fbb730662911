package com.google.social.graph.autocomplete.client.suggestions;

/** Object in charge of storing whether a computation is cancelled. */
public class Cancellable {
  private boolean cancelled = false;

  /** Cancels the computation. */
  public synchronized void cancel() {
    cancelled = true;
  }

  /** Returns whether the computation has been cancelled. */
  public synchronized boolean isCancelled() {
    return cancelled;
  }

  /** Runs the provided code unless the query is cancelled. */
  public synchronized void runIfNotCancelled(Runnable runnable) {
    if (!isCancelled()) {
      runnable.run();
    }
  }
}
