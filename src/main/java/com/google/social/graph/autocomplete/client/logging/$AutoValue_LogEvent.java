/*
 * Holds one logging event as an immutable value. The constructor checks and stores seven
 * properties, the getters return them unchanged, and equals, hashCode and toString cover the same
 * seven in declaration order. The class is abstract, so instances come from a subclass of it. Only
 * eventType is required: the Long session id, the entity list and the cache timestamp may be null,
 * and equality treats two nulls as equal.
 */
package com.google.social.graph.autocomplete.client.logging;

import com.google.common.collect.ImmutableList;

abstract class $AutoValue_LogEvent extends LogEvent {

  private final EventType eventType;

  private final Long querySessionId;

  private final long selectSessionId;

  private final long submitSessionId;

  private final int queryLength;

  private final ImmutableList<LogEntity> logEntities;

  private final Long cacheLastUpdatedTime;

  $AutoValue_LogEvent(
      EventType eventType,
      Long querySessionId,
      long selectSessionId,
      long submitSessionId,
      int queryLength,
      ImmutableList<LogEntity> logEntities,
      Long cacheLastUpdatedTime) {
    // equals and hashCode dereference eventType without a guard, so a null is rejected here rather
    // than failing later.
    if (eventType == null) {
      throw new NullPointerException("Null eventType");
    }
    this.eventType = eventType;
    this.querySessionId = querySessionId;
    this.selectSessionId = selectSessionId;
    this.submitSessionId = submitSessionId;
    this.queryLength = queryLength;
    // The list reference is stored as given, with no copy and no null check.
    this.logEntities = logEntities;
    this.cacheLastUpdatedTime = cacheLastUpdatedTime;
  }

  @Override
  public EventType getEventType() {
    return eventType;
  }

  @Override
  public Long getQuerySessionId() {
    return querySessionId;
  }

  @Override
  public long getSelectSessionId() {
    return selectSessionId;
  }

  @Override
  public long getSubmitSessionId() {
    return submitSessionId;
  }

  @Override
  public int getQueryLength() {
    return queryLength;
  }

  @Override
  public ImmutableList<LogEntity> getLogEntities() {
    return logEntities;
  }

  @Override
  public Long getCacheLastUpdatedTime() {
    return cacheLastUpdatedTime;
  }

  @Override
  public String toString() {
    return "LogEvent{"
        + "eventType=" + eventType + ", "
        + "querySessionId=" + querySessionId + ", "
        + "selectSessionId=" + selectSessionId + ", "
        + "submitSessionId=" + submitSessionId + ", "
        + "queryLength=" + queryLength + ", "
        + "logEntities=" + logEntities + ", "
        + "cacheLastUpdatedTime=" + cacheLastUpdatedTime
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the getters of any LogEvent, not only this class, so equality depends on
    // the values and not on the concrete type.
    if (o instanceof LogEvent) {
      LogEvent that = (LogEvent) o;
      return (this.eventType.equals(that.getEventType()))
          && ((this.querySessionId == null) ? (that.getQuerySessionId() == null) : this.querySessionId.equals(that.getQuerySessionId()))
          && (this.selectSessionId == that.getSelectSessionId())
          && (this.submitSessionId == that.getSubmitSessionId())
          && (this.queryLength == that.getQueryLength())
          && ((this.logEntities == null) ? (that.getLogEntities() == null) : this.logEntities.equals(that.getLogEntities()))
          && ((this.cacheLastUpdatedTime == null) ? (that.getCacheLastUpdatedTime() == null) : this.cacheLastUpdatedTime.equals(that.getCacheLastUpdatedTime()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1000003 and, for each property in order, XORs in its hash and then multiplies by
    // 1000003, so the result depends on field order; a null property contributes 0.
    int h = 1000003;
    h ^= eventType.hashCode();
    h *= 1000003;
    h ^= (querySessionId == null) ? 0 : querySessionId.hashCode();
    h *= 1000003;
    // Folds the 64-bit id into 32 bits by XORing its high and low halves, as Long.hashCode does;
    // for 0x100000002 the halves 1 and 2 give 3.
    h ^= (int) ((selectSessionId >>> 32) ^ selectSessionId);
    h *= 1000003;
    h ^= (int) ((submitSessionId >>> 32) ^ submitSessionId);
    h *= 1000003;
    h ^= queryLength;
    h *= 1000003;
    h ^= (logEntities == null) ? 0 : logEntities.hashCode();
    h *= 1000003;
    h ^= (cacheLastUpdatedTime == null) ? 0 : cacheLastUpdatedTime.hashCode();
    return h;
  }

}
