/*
 * Adapts a Play services clearcut logger to the app's own interfaces. newEvent wraps the app's
 * producer in a Play services producer and returns a builder whose logAsync forwards to the Play
 * services builder.
 */
package com.google.android.libraries.gcoreclient.clearcut.impl;

import com.google.android.gms.clearcut.ClearcutLogger;
import com.google.android.libraries.gcoreclient.clearcut.GcoreClearcutLogger;
import com.google.android.libraries.gcoreclient.clearcut.GcoreClearcutMessageProducer;

/**
 * A {@link GcoreClearcutLogger} over a Play services {@link ClearcutLogger}.
 */
final class GcoreClearcutLoggerImpl implements GcoreClearcutLogger {
    private final ClearcutLogger logger;

    GcoreClearcutLoggerImpl(ClearcutLogger logger) {
        this.logger = logger;
    }

    @Override
    public LogEventBuilder newEvent(final GcoreClearcutMessageProducer messageProducer) {
        final ClearcutLogger.LogEventBuilder builder =
                logger.newEvent(new ClearcutLogger.MessageProducer() {
                    @Override
                    public byte[] toProtoBytes() {
                        // The app's producer runs only when Play services asks for the bytes, so
                        // the event's content is read at send time, not when newEvent is called.
                        return messageProducer.toProtoBytes();
                    }
                });
        return new LogEventBuilder() {
            @Override
            public void logAsync() {
                builder.logAsync();
            }
        };
    }
}
