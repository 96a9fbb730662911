/*
 * Binds an analytics logger into a Binder. One StitchModule is created on the first bind and kept
 * in a static field.
 */
package com.google.android.libraries.social.analytics.impl;

import android.content.Context;

import com.google.android.libraries.social.analytics.AnalyticsLogger;
import com.google.android.libraries.stitch.binder.Binder;

public final class StitchModule$Adapter {
  /**
   * Created on the first bind call and reused after that.
   */
  private static StitchModule module;

  public static final String ANALYTICSLOGGER = AnalyticsLogger.class.getName();

  public static void bindAnalyticsLogger(Context context, Binder binder) {
    if (module == null) {
      module = new StitchModule();
    }
    // Only the module is shared: analyticsLogger() builds a new InMemoryAnalyticsLogger, so each
    // bind call binds a separate logger.
    binder.bind(AnalyticsLogger.class, module.analyticsLogger());
  }
}
