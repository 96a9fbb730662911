/*
 * Carries one startActivityForResult outcome (request code, result code and returned Intent) as an
 * immutable Parcelable, so it can be stored in a Bundle and rebuilt later through CREATOR.
 */
package com.google.android.libraries.social.activityresult;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/** Provides a Parcelable implementation for the result of startActivityForResult. */
public final class ActivityResult implements Parcelable {

  public final int requestCode;

  public final int resultCode;

  public final Intent data;

  public ActivityResult(int requestCode, int resultCode, Intent data) {
    this.requestCode = requestCode;
    this.resultCode = resultCode;
    this.data = data;
  }

  /**
   * Reads the fields in exactly the order writeToParcel writes them; changing either order alone
   * would swap or corrupt the two int codes.
   */
  private ActivityResult(Parcel parcel) {
    requestCode = parcel.readInt();
    resultCode = parcel.readInt();
    // Uses the Intent class loader to unparcel the returned data.
    data = parcel.readParcelable(Intent.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(requestCode);
    parcel.writeInt(resultCode);
    parcel.writeParcelable(data, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<ActivityResult> CREATOR =
      new Creator<ActivityResult>() {
        @Override
        public ActivityResult createFromParcel(Parcel parcel) {
          return new ActivityResult(parcel);
        }

        @Override
        public ActivityResult[] newArray(int size) {
          return new ActivityResult[size];
        }
      };
}
