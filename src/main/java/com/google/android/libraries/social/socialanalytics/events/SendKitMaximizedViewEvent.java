/*
 * Holds the counts and flags that describe the maximized SendKit view as an immutable analytics
 * event. Calling record looks up an AnalyticsLogger through Binder for the given context and
 * passes this event to it. toString formats the four counts and flags with Locale.US, so the
 * digits stay ASCII whatever the device locale.
 */
package com.google.android.libraries.social.socialanalytics.events;

import android.content.Context;

import com.google.android.libraries.social.analytics.AnalyticsEvent;
import com.google.android.libraries.social.analytics.AnalyticsLogger;
import com.google.android.libraries.stitch.binder.Binder;

import java.util.Locale;

public final class SendKitMaximizedViewEvent implements AnalyticsEvent {
    private final String accountName;
    private final int numTopSuggestions;
    private final boolean hasDevicePermissions;
    private final int numDeviceContacts;
    private final boolean isShowDeviceContactsVisible;


    /**
     * Argument order differs from field order: the second argument, visible, sets
     * isShowDeviceContactsVisible, and the account name comes last, so callers must pass values in
     * exactly this sequence.
     */
    public SendKitMaximizedViewEvent(int numTopSuggestions,
            boolean visible, int numDeviceContacts,
            boolean hasDevicePermissions, String accountName) {
        this.numTopSuggestions = numTopSuggestions;
        this.isShowDeviceContactsVisible = visible;
        this.hasDevicePermissions = hasDevicePermissions;
        this.numDeviceContacts = numDeviceContacts;
        this.accountName = accountName;
    }

    public String toString() {
        return String.format(Locale.US, "SendKitMaximizedViewEvent {numTopSuggestions: %d, showDeviceContactsVisible: %b, hasDevicePermissions: %b, numDeviceContacts: %d}",
                Integer.valueOf(this.numTopSuggestions), Boolean.valueOf(this.isShowDeviceContactsVisible),
                Boolean.valueOf(this.hasDevicePermissions), Integer.valueOf(this.numDeviceContacts));
    }

    /**
     * The logger is looked up on every call rather than cached, so the same event can be recorded
     * against different contexts.
     */
    public void record(Context context) {
        AnalyticsLogger logger = Binder.get(context, AnalyticsLogger.class);
        logger.recordEvent(context, this);
    }
}
