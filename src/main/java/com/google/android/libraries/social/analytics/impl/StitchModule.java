package com.google.android.libraries.social.analytics.impl;

import com.google.android.libraries.social.analytics.AnalyticsLogger;

/**
 * Binder module for the analytics logger.
 */
public final class StitchModule {
  public AnalyticsLogger analyticsLogger() {
    return new InMemoryAnalyticsLogger();
  }
}
