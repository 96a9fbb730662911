package com.google.android.libraries.performance.primes;

import android.os.SystemClock;

/**
 * A timer of Primes: it takes its start time when created and its end time on {@link #stop()}.
 */
public class TimerEvent {

  /** The timer of a Primes that records no timers; it is never stopped. */
  public static final TimerEvent EMPTY_TIMER = new TimerEvent();

  long startTimeMs;
  long endTimeMs;

  TimerEvent() {
    startTimeMs = SystemClock.elapsedRealtime();
  }

  /** Records the end time, on the caller's thread. */
  void stop() {
    endTimeMs = SystemClock.elapsedRealtime();
  }
}
