package com.google.android.libraries.performance.primes;

/**
 * A {@link PrimesApi} with no metric service behind it: timers are measured and then dropped.
 */
final class NoopPrimesApi implements PrimesApi {

  @Override
  public TimerEvent startTimer() {
    return new TimerEvent();
  }

  @Override
  public void stopTimer(TimerEvent event, String eventName, boolean cached) {
    // EMPTY_TIMER is shared, so it is never stopped.
    if (event != null && !event.equals(TimerEvent.EMPTY_TIMER)) {
      event.stop();
    }
  }
}
