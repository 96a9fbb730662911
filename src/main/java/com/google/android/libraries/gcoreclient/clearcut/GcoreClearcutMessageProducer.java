package com.google.android.libraries.gcoreclient.clearcut;

/**
 * Gives the serialized proto of one log event when the event is sent.
 */
public interface GcoreClearcutMessageProducer {
    byte[] toProtoBytes();
}
