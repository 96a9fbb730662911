/*
 * Writes and reads ActivityRecognitionResult using a numbered-field parcel layout. writeResult
 * tags each field with a number from 1 to 5, plus 1000 for the version code, between the zzei and
 * zzaj calls. createFromParcel reads headers until the recorded end and dispatches on those same
 * numbers, so the two methods must change together.
 */
package com.google.android.gms.location;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ActivityRecognitionResultCreator
  implements Parcelable.Creator<ActivityRecognitionResult>
{
  public static final int CONTENT_DESCRIPTION = 0;

  static void writeResult(ActivityRecognitionResult result, Parcel parcel, int flags)
  {
    // The value returned by zzei is passed to zzaj after the last field, so the two calls bracket
    // every field written.
    int start = com.google.android.gms.common.internal.safeparcel.zzb.zzei(parcel);
    com.google.android.gms.common.internal.safeparcel.zzb.zzc(parcel, 1, result.probableActivities, false);
    com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 2, result.timeMillis);
    com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 3, result.elapsedRealtimeMillis);
    com.google.android.gms.common.internal.safeparcel.zzb.zzc(parcel, 4, result.sourceType);
    com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, 5, result.extras, false);
    com.google.android.gms.common.internal.safeparcel.zzb.zzc(parcel, 1000, result.getVersionCode());
    com.google.android.gms.common.internal.safeparcel.zzb.zzaj(parcel, start);
  }

  public ActivityRecognitionResult createFromParcel(Parcel parcel)
  {
    // Fields missing from the parcel keep these starting values: null for the list and the bundle,
    // and 0 for the numbers and the version code.
    Bundle extras = null;
    int sourceType = 0;
    // end marks where this object's data stops, and the loop reads field headers until it reaches
    // it.
    int end = com.google.android.gms.common.internal.safeparcel.zza.zzeh(parcel);
    long timeMillis = 0L;
    long elapsedRealtimeMillis = 0L;
    ArrayList activities = null;
    int versionCode = 0;
    while (parcel.dataPosition() < end)
    {
      int header = com.google.android.gms.common.internal.safeparcel.zza.zzeg(parcel);
      switch (com.google.android.gms.common.internal.safeparcel.zza.zzjm(header))
      {
      // Any field number not listed below goes to this default branch.
      default:
        com.google.android.gms.common.internal.safeparcel.zza.zzb(parcel, header);
        break;
      case 4:
        sourceType = com.google.android.gms.common.internal.safeparcel.zza.zzg(parcel, header);
        break;
      case 5:
        extras = com.google.android.gms.common.internal.safeparcel.zza.zzs(parcel, header);
        break;
      case 1:
        activities = com.google.android.gms.common.internal.safeparcel.zza.zzc(parcel, header, DetectedActivity.CREATOR);
        break;
      case 2:
        timeMillis = com.google.android.gms.common.internal.safeparcel.zza.zzi(parcel, header);
        break;
      case 3:
        elapsedRealtimeMillis = com.google.android.gms.common.internal.safeparcel.zza.zzi(parcel, header);
        break;
      case 1000:
        versionCode = com.google.android.gms.common.internal.safeparcel.zza.zzg(parcel, header);
      }
    }
    // Reading past end throws, so a malformed field length fails instead of producing a result.
    if (parcel.dataPosition() != end)
    {
      throw new com.google.android.gms.common.internal.safeparcel.zza.zza_2("Overread allowed size end=" + end, parcel);
    }
    return new ActivityRecognitionResult(versionCode, activities, timeMillis, elapsedRealtimeMillis, sourceType, extras);
  }

  /**
   * Required by Parcelable.Creator; returns an array of nulls of the given size.
   */
  public ActivityRecognitionResult[] newArray(int size)
  {
    return new ActivityRecognitionResult[size];
  }
}
