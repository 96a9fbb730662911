/*
 * Immutable network metric settings: an enabled flag, an optional URL sanitizer that is null when
 * not given, and a batch size that is 50 when not given.
 */
package com.google.android.libraries.performance.primes;

/**
 * Configurations for network metric.
 */
public class PrimesNetworkConfigurations {

  /**
   * Disabled, with no sanitizer and a batch size of 50; PrimesApiImpl.shutdown installs it.
   */
  static final PrimesNetworkConfigurations DEFAULT = new PrimesNetworkConfigurations();

  private final boolean enabled;

  private final UrlSanitizer urlSanitizer;

  private final int batchSize;

  @Deprecated
  public PrimesNetworkConfigurations() {
    this(false);
  }

  public PrimesNetworkConfigurations(boolean enabled) {
    this(enabled, null);
  }

  public PrimesNetworkConfigurations(boolean enabled, UrlSanitizer urlSanitizer) {
    this(enabled, urlSanitizer, 50);
  }

  public PrimesNetworkConfigurations(boolean enabled, UrlSanitizer urlSanitizer, int batchSize) {
    this.enabled = enabled;
    this.urlSanitizer = urlSanitizer;
    this.batchSize = batchSize;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public int batchSize() {
    return batchSize;
  }

  public UrlSanitizer getUrlSanitizer() {
    return urlSanitizer;
  }
}
