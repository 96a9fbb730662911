package com.google.social.graph.autocomplete.client.logging;

import com.google.common.collect.ImmutableList;

/** An event that can be logged. */
public abstract class LogEvent {

  protected LogEvent() {}

  /**
   * Unlike LogEntity.builder(), nothing is preset here, so every required property must be set
   * explicitly.
   */
  public static Builder builder() {
    return new Builder();
  }

  /** Getter for the event_type. */
  public abstract EventType getEventType();

  /** Optional getter for the query_session_id. */
  public abstract Long getQuerySessionId();

  /** Getter for the select_session_id. */
  public abstract long getSelectSessionId();

  /** Getter for the submit_session_id. */
  public abstract long getSubmitSessionId();

  /** Getter for the query_length. */
  public abstract int getQueryLength();

  /** Getter for the logEntities. */
  public abstract ImmutableList<LogEntity> getLogEntities();

  /** Optional getter for the cache_refresh_timestamp_seconds. */
  public abstract Long getCacheLastUpdatedTime();

  /** A builder for {@link LogEvent}. */
  public static class Builder {
    /**
     * These fields are boxed so that null means "not set yet". querySessionId and
     * cacheLastUpdatedTime are optional and may stay null in the built event.
     */
    private EventType eventType;
    private Long querySessionId;
    private Long selectSessionId;
    private Long submitSessionId;
    private Integer queryLength;
    private ImmutableList<LogEntity> logEntities;
    private Long cacheLastUpdatedTime;

    public Builder() {}

    Builder(byte unused) {
      this();
    }

    /** Sets the {@link EventType}. */
    public Builder setEventType(EventType eventType) {
      this.eventType = eventType;
      return this;
    }

    /** Sets the query_session_id. */
    public Builder setQuerySessionId(Long querySessionId) {
      this.querySessionId = querySessionId;
      return this;
    }

    /** Sets the select_session_id. */
    public Builder setSelectSessionId(long selectSessionId) {
      this.selectSessionId = selectSessionId;
      return this;
    }

    /** Sets the submit_session_id. */
    public Builder setSubmitSessionId(long submitSessionId) {
      this.submitSessionId = submitSessionId;
      return this;
    }

    /** Sets the query_length. */
    public Builder setQueryLength(int queryLength) {
      this.queryLength = queryLength;
      return this;
    }

    /** Sets the logEntities. */
    public Builder setLogEntities(ImmutableList<LogEntity> logEntities) {
      this.logEntities = logEntities;
      return this;
    }

    /** Sets the cache_refresh_timestamp_seconds. */
    public Builder setCacheLastUpdatedTime(Long cacheLastUpdatedTime) {
      this.cacheLastUpdatedTime = cacheLastUpdatedTime;
      return this;
    }

    /** Builds the {@link LogEvent} instance. */
    public LogEvent build() {
      // eventType, both session IDs, queryLength and logEntities are required. All missing names
      // go into one IllegalStateException, and an empty logEntities list is accepted.
      String missing = "";
      if (eventType == null) {
        missing += " eventType";
      }
      if (selectSessionId == null) {
        missing += " selectSessionId";
      }
      if (submitSessionId == null) {
        missing += " submitSessionId";
      }
      if (queryLength == null) {
        missing += " queryLength";
      }
      if (logEntities == null) {
        missing += " logEntities";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Arguments are positional; the three long session values would compile even if swapped.
      return new AutoValue_LogEvent(
          eventType,
          querySessionId,
          selectSessionId,
          submitSessionId,
          queryLength,
          logEntities,
          cacheLastUpdatedTime);
    }
  }
}
