package com.google.android.libraries.performance.primes;

/**
 * The process-wide entry to the Primes performance monitor. Nothing in the app initialises a
 * metric service, so it runs over {@link NoopPrimesApi}: timers are measured and dropped.
 */
public final class Primes {

  private static final Primes primes = new Primes(new NoopPrimesApi());

  private final PrimesApi primesApi;

  private Primes(PrimesApi primesApi) {
    this.primesApi = primesApi;
  }

  public static Primes get() {
    return primes;
  }

  /** Starts a timer; stop it with {@link #stopTimer}. */
  public TimerEvent startTimer() {
    return primesApi.startTimer();
  }

  /** Stops the timer and records it under the event name, as work not served from a cache. */
  public void stopTimer(TimerEvent event, String eventName) {
    primesApi.stopTimer(event, eventName, false);
  }
}
