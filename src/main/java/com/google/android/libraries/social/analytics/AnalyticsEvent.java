package com.google.android.libraries.social.analytics;

/**
 * An event that an {@link AnalyticsLogger} records.
 */
public interface AnalyticsEvent {
}
