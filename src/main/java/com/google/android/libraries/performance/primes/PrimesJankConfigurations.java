/*
 * Holds only an enabled flag for the jank metric; DEFAULT is disabled.
 */
package com.google.android.libraries.performance.primes;

/**
 * Configurations for jank metric.
 */
public class PrimesJankConfigurations {

  static final PrimesJankConfigurations DEFAULT = new PrimesJankConfigurations(false);

  private final boolean enabled;

  public PrimesJankConfigurations(boolean enabled) {
    this.enabled = enabled;
  }
}
