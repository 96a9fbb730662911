/*
 * Immutable analytics event for the minimized SendKit view, holding the top-suggestion count and
 * whether the show-device-contacts and more buttons are visible. Callers build it once and then
 * call record, which hands it to the AnalyticsLogger bound for the given context.
 */
package com.google.android.libraries.social.socialanalytics.events;

import android.content.Context;

import com.google.android.libraries.social.analytics.AnalyticsEvent;
import com.google.android.libraries.social.analytics.AnalyticsLogger;
import com.google.android.libraries.stitch.binder.Binder;

import java.util.Locale;

public final class SendKitMinimizedViewEvent implements AnalyticsEvent {
    private final String accountName;
    private final int numTopSuggestions;
    private final boolean isMoreButtonVisible;
    private final boolean isShowDeviceContactsVisible;

    /**
     * Two adjacent booleans: visible sets the show-device-contacts flag and isMoreButtonVisible
     * sets the more-button flag. Swapping them still compiles but records the wrong values.
     */
    public SendKitMinimizedViewEvent(int numTopSuggestions,
            boolean visible, boolean isMoreButtonVisible, String accountName) {
        this.numTopSuggestions = numTopSuggestions;
        this.isShowDeviceContactsVisible = visible;
        this.isMoreButtonVisible = isMoreButtonVisible;
        this.accountName = accountName;
    }

    /**
     * Locale.US keeps the %d output in ASCII digits on every device locale.
     */
    public String toString() {
        return String.format(Locale.US, "SendKitMinimizedViewEvent {numTopSuggestions: %d, showDeviceContactsVisible: %b, moreButtonVisible: %b}",
                Integer.valueOf(this.numTopSuggestions),
                Boolean.valueOf(this.isShowDeviceContactsVisible),
                Boolean.valueOf(this.isMoreButtonVisible));
    }

    public void record(Context context) {
        AnalyticsLogger logger = Binder.get(context, AnalyticsLogger.class);
        logger.recordEvent(context, this);
    }
}
