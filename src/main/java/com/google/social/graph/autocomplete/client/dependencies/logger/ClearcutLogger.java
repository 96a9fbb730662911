package com.google.social.graph.autocomplete.client.dependencies.logger;

import com.google.android.libraries.gcoreclient.clearcut.GcoreClearcutLogger;
import com.google.android.libraries.gcoreclient.clearcut.GcoreClearcutMessageProducer;

/**
 * Little wrapper class on top of the {@link GcoreClearcutLogger}. If no Gcore logger is available
 * in the current environment, logging does nothing.
 */
public class ClearcutLogger {

  public interface MessageProducer {
    public byte[] toProtoBytes();
  }

  private final GcoreClearcutLogger logger;

  /**
   * logger may be null. logEvent then does nothing.
   */
  ClearcutLogger(GcoreClearcutLogger logger) {
    this.logger = logger;
  }

  /**
   * Logs a new event asynchronously with the bytes from the given producer. These bytes have to be
   * the result of a proto serialization on the caller side.
   */
  public final void logEvent(final MessageProducer message) {
    if (logger != null) {
      // The adapter defers serialization: message.toProtoBytes runs only when the Gcore event asks
      // for the bytes, not when logEvent is called.
      logger.newEvent(new GcoreClearcutMessageProducer() {
        @Override
        public byte[] toProtoBytes() {
          return message.toProtoBytes();
        }
      }).logAsync();
    }
  }
}
