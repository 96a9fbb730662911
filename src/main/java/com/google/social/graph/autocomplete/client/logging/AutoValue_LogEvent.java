/*
 * Makes LogEvent values Parcelable, writing its seven fields in a fixed order that the Parcel
 * constructor reads back in the same order. Nullable fields are each preceded by a presence byte
 * of 1 or 0. The entity list is written as a typed array through AutoValue_LogEntity, so every
 * entity must be of that class.
 */
package com.google.social.graph.autocomplete.client.logging;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

public class AutoValue_LogEvent extends $AutoValue_LogEvent implements Parcelable {
  public static final Creator<AutoValue_LogEvent> CREATOR =
      new Creator<AutoValue_LogEvent>() {
        @Override
        public AutoValue_LogEvent createFromParcel(Parcel in) {
          return new AutoValue_LogEvent(in);
        }

        @Override
        public AutoValue_LogEvent[] newArray(int size) {
          return new AutoValue_LogEvent[size];
        }
      };

  private static final ClassLoader CLASS_LOADER = AutoValue_LogEvent.class.getClassLoader();

  AutoValue_LogEvent(
      EventType eventType,
      Long querySessionId,
      long selectSessionId,
      long submitSessionId,
      int queryLength,
      ImmutableList<LogEntity> logEntities,
      Long cacheLastUpdatedTime) {
    super(
        eventType,
        querySessionId,
        selectSessionId,
        submitSessionId,
        queryLength,
        logEntities,
        cacheLastUpdatedTime);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The event type is stored as its ordinal, so reordering the EventType constants changes how
    // existing parcels decode.
    dest.writeInt(getEventType().ordinal());
    // The nullable query session id is preceded by a presence byte; null writes only 0.
    dest.writeByte((byte) (getQuerySessionId() == null ? 0 : 1));
    if (getQuerySessionId() != null) {
      dest.writeLong(getQuerySessionId());
    }
    dest.writeLong(getSelectSessionId());
    dest.writeLong(getSubmitSessionId());
    dest.writeInt(getQueryLength());
    // toArray into an AutoValue_LogEntity array throws ArrayStoreException if any entity is some
    // other LogEntity implementation.
    dest.writeByte((byte) (getLogEntities() == null ? 0 : 1));
    if (getLogEntities() != null) {
      dest.writeTypedArray(getLogEntities().toArray(new AutoValue_LogEntity[0]), 0);
    }
    // The cache time uses the same presence-byte scheme as the query session id.
    dest.writeByte((byte) (getCacheLastUpdatedTime() == null ? 0 : 1));
    if (getCacheLastUpdatedTime() != null) {
      dest.writeLong(getCacheLastUpdatedTime());
    }
  }

  AutoValue_LogEvent(Parcel in) {
    // Reads fields in write order; the entity array is rebuilt through AutoValue_LogEntity.CREATOR
    // and copied into an ImmutableList.
    this(
        EventType.values()[in.readInt()],
        in.readByte() == 1 ? in.readLong() : null,
        in.readLong(),
        in.readLong(),
        in.readInt(),
        in.readByte() == 1
                ? ImmutableList.<LogEntity>copyOf(in.createTypedArray(AutoValue_LogEntity.CREATOR))
                : null,
        in.readByte() == 1 ? in.readLong() : null);
  }
}
