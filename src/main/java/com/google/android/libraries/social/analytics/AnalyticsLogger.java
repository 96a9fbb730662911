package com.google.android.libraries.social.analytics;

import android.content.Context;

/**
 * Records analytics events; found through the binder of the context.
 */
public interface AnalyticsLogger {
  void recordEvent(Context context, AnalyticsEvent event);
}
