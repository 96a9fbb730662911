package com.google.social.graph.autocomplete.client.logging;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies per-type rules before an event is logged. SHOW may come back as null, and CLICK throws
 * unless it has exactly one entity.
 */
public class EventFilter {

  public LogEvent filter(LogEvent event) {
    switch (event.getEventType()) {
      case SHOW:
        event = filterOnImpression(event);
        break;
      case DISMISS:
        break;
      case CLICK:
        event = filterOnClick(event);
        break;
      case SUBMIT:
        break;
      case SAVE_DRAFT:
        break;
      default:
        // UNKNOWN ends up here and is rejected.
        throw new IllegalArgumentException("Unsupported event type: " + event.getEventType());
    }
    return event;
  }

  // Drops entities without person cloud data and clears the positions of the remaining ones.
  private LogEvent filterOnImpression(LogEvent event) {
    List<LogEntity> logEntities = new ArrayList<>(event.getLogEntities());
    // Remove the last item first in the iteration not to affect the index.
    for (int i = logEntities.size() - 1; i >= 0; i--) {
      if (!logEntities.get(i).getHasPersonCloudData()) {
        logEntities.remove(i);
      } else {
        // Kept entities are replaced by copies with positions cleared. The original event's list
        // is not changed.
        logEntities.set(i, logEntities.get(i).toBuilder().clearPositions().build());
      }
    }
    // Returns null when every entity was dropped; otherwise a new event with the filtered entities.
    return event.getLogEntities().size() == logEntities.size() || logEntities.size() != 0
        ? LogEvent.builder()
            .setEventType(event.getEventType())
            .setQuerySessionId(event.getQuerySessionId())
            .setSelectSessionId(event.getSelectSessionId())
            .setSubmitSessionId(event.getSubmitSessionId())
            .setQueryLength(event.getQueryLength())
            .setLogEntities(ImmutableList.copyOf(logEntities))
            .setCacheLastUpdatedTime(event.getCacheLastUpdatedTime())
            .build()
        : null;
  }

  // A click event must carry exactly one entity.
  private LogEvent filterOnClick(LogEvent event) {
    if (event.getLogEntities().size() != 1) {
      throw new IllegalArgumentException(
          "Only one is expected for the Click event, "
              + "but it has "
              + event.getLogEntities().size());
    }

    return event;
  }
}
