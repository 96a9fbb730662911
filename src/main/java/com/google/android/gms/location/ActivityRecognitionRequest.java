/*
 * Parcelable holder for an activity recognition request's settings: interval, maximum latency,
 * force-location flag, work source, tag, activity types, account options and a version code.
 * Instances come from the package-private constructor, usually through the CREATOR zza, and
 * zza.zza writes them back. No setters are exposed, so the values stay as constructed.
 */
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class ActivityRecognitionRequest extends AbstractSafeParcelable
{
  public static final Parcelable.Creator<ActivityRecognitionRequest> CREATOR = new zza();
  private int[] activityTypes;
  private String accountName;
  private long intervalMillis;
  private boolean forceLocation;
  private String mTag;
  /**
   * Final together with maxLatencyMillis; the other fields have no setters either.
   */
  private final int mVersionCode;
  private final long maxLatencyMillis;
  private boolean useAccountAuth;
  private WorkSource workSource;

  ActivityRecognitionRequest(int versionCode, long intervalMillis, boolean forceLocation, WorkSource workSource, String tag, int[] activityTypes, boolean useAccountAuth, String accountName, long maxLatencyMillis)
  {
    this.mVersionCode = versionCode;
    this.intervalMillis = intervalMillis;
    this.forceLocation = forceLocation;
    this.workSource = workSource;
    this.mTag = tag;
    this.activityTypes = activityTypes;
    this.useAccountAuth = useAccountAuth;
    this.accountName = accountName;
    this.maxLatencyMillis = maxLatencyMillis;
  }

  public String getAccountName()
  {
    return this.accountName;
  }

  /**
   * Returns the stored array itself, so changes a caller makes to it show up in this request.
   */
  public int[] getActivityTypes()
  {
    return this.activityTypes;
  }

  public long getIntervalMillis()
  {
    return this.intervalMillis;
  }

  public long getMaxLatencyMillis()
  {
    return this.maxLatencyMillis;
  }

  public String getTag()
  {
    return this.mTag;
  }

  public WorkSource getWorkSource()
  {
    return this.workSource;
  }

  int getVersionCode()
  {
    return this.mVersionCode;
  }

  public boolean isForceLocation()
  {
    return this.forceLocation;
  }

  public boolean isUseAccountAuth()
  {
    return this.useAccountAuth;
  }

  /**
   * Serialization goes to zza, the same class that supplies CREATOR.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    zza.zza(this, parcel, flags);
  }
}
