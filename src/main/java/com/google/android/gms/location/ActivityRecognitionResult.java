/*
 * Parcelable result of activity recognition: a list of probable activities, wall-clock and
 * elapsed-realtime timestamps, a source type and an optional extras bundle. equals compares every
 * field except the version code and checks extras with a deep bundle comparison. hashCode stays
 * consistent with equals by hashing only the bundle's size. ActivityRecognitionResultCreator does
 * the parceling in both directions.
 */
package com.google.android.gms.location;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.common.base.Objects;

import java.util.List;

public class ActivityRecognitionResult extends AbstractSafeParcelable
  implements ReflectedParcelable
{
  public static final ActivityRecognitionResultCreator CREATOR = new ActivityRecognitionResultCreator();
  long elapsedRealtimeMillis;
  Bundle extras;
  List<DetectedActivity> probableActivities;
  int sourceType;
  long timeMillis;
  private final int mVersionCode;

  public ActivityRecognitionResult(int versionCode, List<DetectedActivity> probableActivities, long timeMillis, long elapsedRealtimeMillis, int sourceType, Bundle extras)
  {
    this.mVersionCode = versionCode;
    this.probableActivities = probableActivities;
    this.timeMillis = timeMillis;
    this.elapsedRealtimeMillis = elapsedRealtimeMillis;
    this.sourceType = sourceType;
    this.extras = extras;
  }

  // deep comparison of two bundles, descending into nested bundles
  private static boolean bundlesEqual(Bundle first, Bundle second)
  {
    // Two null bundles count as equal, and a single null counts as unequal.
    if (first == null && second == null)
      return true;
    if (first == null || second == null)
      return false;
    // Sizes are checked first, so a key present only in second is caught without iterating
    // second's keys.
    if (first.size() != second.size())
      return false;
    for (String key : first.keySet())
    {
      if (!second.containsKey(key))
        return false;
      // A key mapped to null matches only a null value under the same key.
      if (first.get(key) == null)
      {
        if (second.get(key) != null)
          return false;
      }
      else if (first.get(key) instanceof Bundle)
      {
        // If the other value is not a Bundle, getBundle returns null and the recursive call
        // reports a mismatch.
        if (!bundlesEqual(first.getBundle(key), second.getBundle(key)))
          return false;
      }
      else if (!first.get(key).equals(second.get(key)))
      {
        return false;
      }
    }
    return true;
  }

  public boolean equals(Object other)
  {
    if (this == other)
      return true;
    if ((other == null) || (getClass() != other.getClass()))
      return false;
    ActivityRecognitionResult result = (ActivityRecognitionResult)other;
    // mVersionCode is left out, so results that differ only in version code compare equal.
    if ((this.timeMillis != result.timeMillis) || (this.elapsedRealtimeMillis != result.elapsedRealtimeMillis) || (this.sourceType != result.sourceType) || (!Objects.equal(this.probableActivities, result.probableActivities)) || (!bundlesEqual(this.extras, result.extras)))
      return false;
    return true;
  }

  public int getVersionCode()
  {
    return this.mVersionCode;
  }

  public int hashCode()
  {
    Object[] values = new Object[5];
    values[0] = Long.valueOf(this.timeMillis);
    values[1] = Long.valueOf(this.elapsedRealtimeMillis);
    values[2] = Integer.valueOf(this.sourceType);
    values[3] = this.probableActivities;
    // Only the bundle size is hashed because equals compares bundles deeply; equal bundles always
    // have equal sizes, so equal results keep equal hash codes.
    values[4] = this.extras == null ? null : Integer.valueOf(this.extras.size());
    return Objects.hashCode(values);
  }

  public String toString()
  {
    // The string leaves out sourceType and extras.
    String activities = String.valueOf(this.probableActivities);
    long time = this.timeMillis;
    long elapsedRealtime = this.elapsedRealtimeMillis;
    return "ActivityRecognitionResult [probableActivities=" + activities + ", timeMillis=" + time + ", elapsedRealtimeMillis=" + elapsedRealtime + "]";
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    ActivityRecognitionResultCreator.writeResult(this, parcel, flags);
  }
}
