/*
 * Immutable crash metric settings: an enabled flag and a startup sample percentage, which is 100
 * when not given.
 */
package com.google.android.libraries.performance.primes;

/**
 * Configurations for crash metric.
 */
public class PrimesCrashConfigurations {

  /**
   * Disabled, built by the deprecated no-argument constructor; PrimesApiImpl.shutdown installs it.
   */
  static final PrimesCrashConfigurations DEFAULT = new PrimesCrashConfigurations();

  private final boolean enabled;
  private final float startupSamplePercentage;

  @Deprecated
  public PrimesCrashConfigurations() {
    this(false);
  }

  public PrimesCrashConfigurations(boolean enabled) {
    this(enabled, 100);
  }

  public PrimesCrashConfigurations(boolean enabled, float startupSamplePercentage) {
    this.enabled = enabled;
    this.startupSamplePercentage = startupSamplePercentage;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public float getStartupSamplePercentage() {
    return startupSamplePercentage;
  }
}
