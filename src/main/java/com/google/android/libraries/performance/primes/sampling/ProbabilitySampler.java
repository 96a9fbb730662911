/*
 * Decides per call whether an event should be sampled, using a fixed rate in (0, 1] that is
 * checked once at construction and a Random that draws a new value on every isSampleAllowed call.
 */
package com.google.android.libraries.performance.primes.sampling;

import android.os.SystemClock;

import com.google.android.libraries.stitch.util.Preconditions;

import java.util.Random;

/**
 * A simple, thread-safe class that manages a sampling probability.
 */
public final class ProbabilitySampler {

  private final float samplingRate;
  private final Random random;

  public ProbabilitySampler(float samplingRate) {
    // Seeds the generator from the time since boot.
    this(samplingRate, new Random(SystemClock.elapsedRealtime()));
  }

  ProbabilitySampler(float samplingRate, Random random) {
    Preconditions.checkArgument(
        samplingRate > 0 && samplingRate <= 1,
        "Sampling rate should be a floating number > 0 and <= 1.");

    this.samplingRate = samplingRate;
    this.random = random;
  }

  public boolean isSampleAllowed() {
    // A rate of exactly 1.0 skips the draw; otherwise nextFloat gives a value in [0, 1), so a rate
    // of 0.25 admits about one call in four.
    return samplingRate == 1.0f || random.nextFloat() <= samplingRate;
  }
}
