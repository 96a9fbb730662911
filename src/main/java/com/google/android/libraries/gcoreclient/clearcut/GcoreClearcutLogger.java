package com.google.android.libraries.gcoreclient.clearcut;

/**
 * Sends log events to one clearcut log source.
 */
public interface GcoreClearcutLogger {
    LogEventBuilder newEvent(GcoreClearcutMessageProducer messageProducer);

    interface LogEventBuilder {
        /** Sends the event; its bytes are taken from the producer only now. */
        void logAsync();
    }
}
