/*
 * A Parcelable record of one permission response: the safe request code, the requested permission
 * names and the platform grant codes at matching indexes. It converts to PermissionResults for
 * handlers and round-trips through a Parcel field by field.
 */
package com.google.android.libraries.social.permissionmanager;

import android.os.Parcel;
import android.os.Parcelable;

public final class PermissionRequestResult implements Parcelable {

  public final int requestCode;

  public final String[] permissions;

  public final int[] grantResults;

  public PermissionRequestResult(int requestCode, String[] permissions, int[] grantResults) {
    this.requestCode = requestCode;
    this.permissions = permissions;
    this.grantResults = grantResults;
  }

  /**
   * Reads in the same order that writeToParcel writes: int, then string array, then int array.
   * Changing one order without the other corrupts every field after the change.
   */
  private PermissionRequestResult(Parcel source) {
    this.requestCode = source.readInt();
    this.permissions = source.createStringArray();
    this.grantResults = source.createIntArray();
  }

  /**
   * Builds a new PermissionResults on every call. It indexes grantResults by each position in
   * permissions, so grantResults must be at least as long as permissions.
   */
  PermissionResultHandler.PermissionResults getPermissionResults() {
    return new PermissionResultHandler.PermissionResults(permissions, grantResults);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.requestCode);
    dest.writeStringArray(this.permissions);
    dest.writeIntArray(this.grantResults);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<PermissionRequestResult> CREATOR = new Creator<PermissionRequestResult>() {
    @Override
    public PermissionRequestResult createFromParcel(Parcel source) {
      return new PermissionRequestResult(source);
    }

    @Override
    public PermissionRequestResult[] newArray(int size) {
      return new PermissionRequestResult[size];
    }
  };
}
