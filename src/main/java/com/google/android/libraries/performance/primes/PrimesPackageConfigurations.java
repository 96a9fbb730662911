package com.google.android.libraries.performance.primes;

/**
 * Configurations for package metrics.
 */
public final class PrimesPackageConfigurations {

  /**
   * Disabled with automatic capture. Unlike the other DEFAULTs, it is public.
   */
  public static final PrimesPackageConfigurations DEFAULT = new PrimesPackageConfigurations(false);

  private final boolean enabled;
  private final boolean manualCapture;

  public PrimesPackageConfigurations(boolean enabled) {
    this(enabled, false);
  }

  /**
   * With manualCapture true, startMetricServices does not register the package service at startup,
   * even when enabled.
   */
  public PrimesPackageConfigurations(boolean enabled, boolean manualCapture) {
    this.enabled = enabled;
    this.manualCapture = manualCapture;
  }

  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Checks whether this metric should be manually captured, rather than automatically captured each
   * time.
   */
  public boolean isManualCapture() {
    return manualCapture;
  }
}
