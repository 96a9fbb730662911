/*
 * Turns each LogEvent into a SocialAffinityExtension proto and passes it to a ClearcutLogger
 * twice, once from the person perspective and once from the field perspective. logEvent does not
 * build the proto itself; it wraps the event in a ClearcutNanoMessageProducer, and the proto is
 * built and serialized when that producer's toProtoBytes is called. buildSocialAffinityExtension
 * copies session ids, query length and cache time from the event, maps each LogEntity to an entity
 * with position, ids and provenance, and picks the event source from the LogContext by query
 * length and perspective. The one LogContext given to the constructor is used for every event this
 * logger writes.
 */
package com.google.social.graph.autocomplete.client.logging;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.protobuf.nano.MessageNano;
import com.google.social.clients.proto.nano.SocialClient;
import com.google.social.graph.autocomplete.client.dependencies.logger.ClearcutLogger;

import java.util.List;

import social.logs.nano.SocialAffinityExtension;
import social.logs.nano.SocialAffinityExtension.AutocompleteClientMetadata;
import social.logs.nano.SocialAffinityExtension.AutocompleteMetadata;
import social.logs.nano.SocialAffinityExtension.AutocompleteSessions;
import social.logs.nano.SocialAffinityExtension.SocialAffinityClientInterface;
import social.logs.nano.SocialAffinityExtension.SocialAffinityEntity;
import social.logs.nano.SocialAffinityExtension.SocialAffinityEntityId;
import social.logs.nano.SocialAffinityExtension.SocialAffinityEntityMetadata;
import social.logs.nano.SocialAffinityExtension.SocialAffinityEntityPosition;
import social.logs.nano.SocialAffinityExtension.SocialAffinityEntityProfile;
import social.logs.nano.SocialAffinityExtension.SocialAffinityMetadata;

/** A {@link SocialAffinityLogger} implementation that writes to Clearcut logs on Android. */
public class AndroidSocialAffinityLogger extends SocialAffinityLogger {
  /** Listener for the logged events. */
  public interface LogListener {}

  /**
   * Destination for every message; each logEvent(event, flag) call hands it exactly one producer.
   */
  private final ClearcutLogger clearcutLogger;
  /**
   * Supplies the application, event sources and client version written into each proto.
   */
  private final LogContext logContext;
  /**
   * Static, so all instances share it; logEvent reads it on every call.
   */
  private static volatile LogListener clientLogListener = null;

  /** Generates a Clearcut message containing the full SocialAffinityExtension proto. */
  static class ClearcutNanoMessageProducer implements ClearcutLogger.MessageProducer {
    /**
     * The producer keeps the event, context and perspective so that it can build the proto later,
     * inside toProtoBytes.
     */
    final LogEvent event;
    final LogContext logContext;
    final boolean isPersonEvent;

    ClearcutNanoMessageProducer(LogEvent event, LogContext logContext, boolean isPersonEvent) {
      this.event = event;
      this.logContext = logContext;
      this.isPersonEvent = isPersonEvent;
    }

    /**
     * Builds a new extension from the stored fields on each call, then serializes it with
     * MessageNano.
     */
    @Override
    public byte[] toProtoBytes() {
      return MessageNano.toByteArray(
          AndroidSocialAffinityLogger.buildSocialAffinityExtension(
              event, logContext, isPersonEvent));
    }
  }

  /**
   * Both arguments are required; checkNotNull throws NullPointerException if either is null.
   */
  public AndroidSocialAffinityLogger(ClearcutLogger clearcutLogger, LogContext logContext) {
    Preconditions.checkNotNull(clearcutLogger, "clearcutLogger is a required paramter");
    Preconditions.checkNotNull(logContext, "logContext is a required paramter");
    this.logContext = logContext;
    this.clearcutLogger = clearcutLogger;
  }

  @Override
  public void logEvent(LogEvent event) {
    // Call the general case with both the Person and Field perspective.
    logEvent(event, true);
    // Each event therefore yields two Clearcut entries from the same event, the person one first
    // and then the field one.
    logEvent(event, false);
  }

  /**
   * Log an event.
   *
   * @param event the LogEvent to log
   * @param isPersonEvent whether this is an event from the perspective of a Person or Field
   *     entity.
   */
  public void logEvent(LogEvent event, boolean isPersonEvent) {
    clearcutLogger.logEvent(new ClearcutNanoMessageProducer(event, logContext, isPersonEvent));
    if (clientLogListener != null) {
      buildSocialAffinityExtension(event, logContext, isPersonEvent);
    }
  }

  /**
   * Throws NullPointerException for a null event or context; apart from
   * System.currentTimeMillis(), the result depends only on the three arguments, which is why the
   * producer can rebuild it at any time.
   */
  public static SocialAffinityExtension buildSocialAffinityExtension(
      LogEvent event, LogContext context, boolean isPersonEvent) {
    Preconditions.checkNotNull(event, "event is a required parameter");
    Preconditions.checkNotNull(context, "context is a required parameter");

    AutocompleteSessions sessions = new AutocompleteSessions();
    sessions.queryId = event.getQuerySessionId();
    sessions.selectionId = event.getSelectSessionId();
    sessions.submissionId = event.getSubmitSessionId();

    AutocompleteMetadata autocompleteMetadata = new AutocompleteMetadata();
    autocompleteMetadata.queryLength = event.getQueryLength();
    autocompleteMetadata.sessions = sessions;

    SocialAffinityMetadata socialAffinityMetadata = new SocialAffinityMetadata();
    socialAffinityMetadata.autocompleteMetadata = autocompleteMetadata;

    AutocompleteClientMetadata clientMetadata = new AutocompleteClientMetadata();
    clientMetadata.cacheRefreshUsec = event.getCacheLastUpdatedTime();
    // hadValidCache is true exactly when the event carries a cache time; when that time is null,
    // the elapsed field is left unset.
    clientMetadata.hadValidCache = clientMetadata.cacheRefreshUsec != null;
    if (clientMetadata.hadValidCache) {
      // The elapsed value is the stored time subtracted from System.currentTimeMillis(); for
      // example, 5000 minus 2000 gives 3000.
      clientMetadata.timeSinceCacheRefreshUsec =
          System.currentTimeMillis() - clientMetadata.cacheRefreshUsec;
    }
    socialAffinityMetadata.autocompleteClientMetadata = clientMetadata;

    // The affinity version is taken from the first entity only; when there are no entities it
    // stays unset.
    if (!event.getLogEntities().isEmpty()) {
      socialAffinityMetadata.affinityVersion = event.getLogEntities().get(0).getAffinityVersion();
    }

    SocialAffinityExtension extension = new SocialAffinityExtension();
    extension.eventType = getSocialAffinityEventType(event.getEventType());
    extension.metadata = socialAffinityMetadata;
    List<LogEntity> logEntities = event.getLogEntities();
    // The array has the same size as the entity list, so index fills every slot in list order.
    extension.entity = new SocialAffinityEntity[logEntities.size()];
    int index = 0;
    for (LogEntity logEntity : logEntities) {
      SocialAffinityEntity entity = new SocialAffinityEntity();

      // Use the field position for field events without a query; otherwise the person position.
      SocialAffinityEntityPosition position = new SocialAffinityEntityPosition();
      if (!isPersonEvent && event.getQueryLength() == 0) {
        position.row = logEntity.getFieldLevelPosition();
      } else {
        position.row = logEntity.getPersonLevelPosition();
      }
      SocialAffinityEntityMetadata metadata = new SocialAffinityEntityMetadata();
      metadata.position = position;

      // Send only the logging id when we have it, but send the rest of the id and profile info
      // when we do not.
      if (isPersonEvent) {
        // The perspective decides which logging id is used, so the same entity can send an id in
        // one entry and full details in the other.
        entity.loggingId = logEntity.getPersonLoggingId();
      } else {
        entity.loggingId = logEntity.getFieldLoggingId();
      }
      // Null and empty ids are both treated as missing; in that case email, phone and display name
      // are sent instead.
      if (Strings.isNullOrEmpty(entity.loggingId)) {
        entity.entityId = new SocialAffinityEntityId();
        entity.entityId.email = logEntity.getEmail();
        entity.entityId.phone = logEntity.getPhone();
        metadata.profile = new SocialAffinityEntityProfile();
        metadata.profile.name = logEntity.getDisplayName();
      }

      // The cloud and device flags are read from the same perspective as the logging id.
      boolean hasCloudData =
          isPersonEvent ? logEntity.getHasPersonCloudData() : logEntity.getHasCloudData();
      boolean hasDeviceData =
          isPersonEvent ? logEntity.getHasPersonDeviceData() : logEntity.getHasDeviceData();
      // Provenance values: 2 for cloud data, 1 for device data.
      if (hasCloudData && hasDeviceData) {
        // When both flags are set, the cloud value comes first; when neither is set, provenance
        // stays unset.
        metadata.provenance = new int[] { 2, 1 };
      } else if (hasCloudData) {
        metadata.provenance = new int[] { 2 };
      } else if (hasDeviceData) {
        metadata.provenance = new int[] { 1 };
      }

      entity.metadata = metadata;
      extension.entity[index] = entity;
      index++;
    }

    SocialClient socialClient = new SocialClient();
    socialClient.application = context.getApplication();
    socialClient.device = 2;
    socialClient.platform = 2;

    SocialAffinityClientInterface clientInterface = new SocialAffinityClientInterface();
    // The event source comes from one of four LogContext getters: query length 0 picks a
    // suggestion source, any other length picks an autocomplete source, and each is split by
    // perspective. For example, queryLength 4 with isPersonEvent false uses
    // getAutocompleteFieldEventSource.
    if (event.getQueryLength() == 0) {
      if (isPersonEvent) {
        clientInterface.eventSource = context.getSuggestionPersonEventSource();
      } else {
        clientInterface.eventSource = context.getSuggestionFieldEventSource();
      }
    } else {
      if (isPersonEvent) {
        clientInterface.eventSource = context.getAutocompletePersonEventSource();
      } else {
        clientInterface.eventSource = context.getAutocompleteFieldEventSource();
      }
    }
    clientInterface.versionName = context.getClientVersion().getVersion();
    clientInterface.socialClient = socialClient;

    extension.clientInterface = clientInterface;
    return extension;
  }

  /**
   * Returns the same number that each EventType constant is constructed with; UNKNOWN falls to the
   * default and gets 0, and a null eventType throws NullPointerException at the switch.
   */
  private static int getSocialAffinityEventType(EventType eventType) {
    switch (eventType) {
      case SHOW:
        return 1;
      case DISMISS:
        return 7;
      case SAVE_DRAFT:
        return 9;
      case SUBMIT:
        return 8;
      case CLICK:
        return 2;
      default:
        return 0;
    }
  }
}
