// Stand-in for the social analytics back end, which batches events to a logging server that cannot
// be had here: recorded events are written to logcat and kept in memory, where getEvents reads them.
package com.google.android.libraries.social.analytics.impl;

import android.content.Context;
import android.util.Log;

import com.google.android.libraries.social.analytics.AnalyticsEvent;
import com.google.android.libraries.social.analytics.AnalyticsLogger;

import java.util.ArrayList;
import java.util.List;

public final class InMemoryAnalyticsLogger implements AnalyticsLogger {
  private final List<AnalyticsEvent> events = new ArrayList<>();

  @Override
  public synchronized void recordEvent(Context context, AnalyticsEvent event) {
    Log.d("AnalyticsLogger", String.valueOf(event));
    events.add(event);
  }

  /** Every event recorded so far, oldest first. */
  public synchronized List<AnalyticsEvent> getEvents() {
    return new ArrayList<>(events);
  }
}
