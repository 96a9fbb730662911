// Stand-in for Play Services' ClearcutLogger (com.google.android.gms.clearcut), which uploads log
// events and is not on this device. Sent events are kept in memory, where getLoggedEvents reads
// them.
package com.google.android.gms.clearcut;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ClearcutLogger {
  private static final List<LoggedEvent> loggedEvents = new ArrayList<>();

  private final String logSource;
  private final String clientPackageName;

  public ClearcutLogger(Context context, String logSource, String clientPackageName) {
    this.logSource = logSource;
    this.clientPackageName = clientPackageName;
  }

  public LogEventBuilder newEvent(MessageProducer messageProducer) {
    return new LogEventBuilder(messageProducer);
  }

  /** Every event sent so far in this process, oldest first. */
  public static List<LoggedEvent> getLoggedEvents() {
    synchronized (loggedEvents) {
      return new ArrayList<>(loggedEvents);
    }
  }

  public interface MessageProducer {
    byte[] toProtoBytes();
  }

  public final class LogEventBuilder {
    private final MessageProducer messageProducer;

    LogEventBuilder(MessageProducer messageProducer) {
      this.messageProducer = messageProducer;
    }

    public void logAsync() {
      LoggedEvent event =
          new LoggedEvent(logSource, clientPackageName, messageProducer.toProtoBytes());
      synchronized (loggedEvents) {
        loggedEvents.add(event);
      }
    }
  }

  public static final class LoggedEvent {
    public final String logSource;
    public final String clientPackageName;
    public final byte[] bytes;

    LoggedEvent(String logSource, String clientPackageName, byte[] bytes) {
      this.logSource = logSource;
      this.clientPackageName = clientPackageName;
      this.bytes = bytes;
    }
  }
}
