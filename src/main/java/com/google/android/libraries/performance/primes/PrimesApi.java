package com.google.android.libraries.performance.primes;

/**
 * The Primes performance monitor, as {@link Primes} calls it.
 */
interface PrimesApi {

  /** Starts a timer. */
  TimerEvent startTimer();

  /**
   * Stops the timer and records it under the event name; cached tells whether the timed work was
   * served from a cache.
   */
  void stopTimer(TimerEvent event, String eventName, boolean cached);
}
