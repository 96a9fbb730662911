/*
 * A Parcelable wrapper around a list of permission names, so a pending request can be written to a
 * Parcel and rebuilt through CREATOR.
 */
package com.google.android.libraries.social.permissionmanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Encapsulates pending permissions request to be sent to {@link PermissionRequestor#requestPermissions(Activity, String[], int)}
 */
public final class PermissionRequest implements Parcelable {

  /**
   * The public constructor keeps the caller's list as given. A parceled copy is a new ArrayList
   * made by createStringArrayList.
   */
  private final List<String> permissions;

  public PermissionRequest(List<String> permissions) {
    this.permissions = permissions;
  }

  /**
   * Reads back the single string list that writeToParcel writes.
   */
  private PermissionRequest(Parcel source) {
    this.permissions = source.createStringArrayList();
  }

  List<String> getPermissions() {
    return permissions;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeStringList(this.permissions);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<PermissionRequest> CREATOR = new Creator<PermissionRequest>() {
    @Override
    public PermissionRequest createFromParcel(Parcel source) {
      return new PermissionRequest(source);
    }

    @Override
    public PermissionRequest[] newArray(int size) {
      return new PermissionRequest[size];
    }
  };

  @Override
  public String toString() {
    // Delegates to the list, so a null list passed to the public constructor makes this throw
    // NullPointerException.
    return permissions.toString();
  }
}
