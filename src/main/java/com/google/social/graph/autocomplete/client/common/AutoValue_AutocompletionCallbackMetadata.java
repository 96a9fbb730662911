/*
 * Immutable snapshot of cache status, network state and callback delay status that crosses an
 * Android Parcel as three enum ordinals.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoValue_AutocompletionCallbackMetadata extends $AutoValue_AutocompletionCallbackMetadata
    implements Parcelable {

  public static final Parcelable.Creator<AutoValue_AutocompletionCallbackMetadata> CREATOR =
      new Parcelable.Creator<AutoValue_AutocompletionCallbackMetadata>() {
        @Override
        public AutoValue_AutocompletionCallbackMetadata createFromParcel(Parcel in) {
          return new AutoValue_AutocompletionCallbackMetadata(in);
        }

        @Override
        public AutoValue_AutocompletionCallbackMetadata[] newArray(int size) {
          return new AutoValue_AutocompletionCallbackMetadata[size];
        }
      };

  private static final ClassLoader CLASS_LOADER =
      AutoValue_AutocompletionCallbackMetadata.class.getClassLoader();

  AutoValue_AutocompletionCallbackMetadata(
      AutocompletionCallbackMetadata.CacheStatus currentCacheStatus,
      AutocompletionCallbackMetadata.NetworkState currentNetworkState,
      AutocompletionCallbackMetadata.CallbackDelayStatus callbackDelayStatus) {
    super(currentCacheStatus, currentNetworkState, callbackDelayStatus);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Calls ordinal on each field, so all three must be non-null, and the writing and reading sides
   * must share the same enum declarations.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Enums are written by ordinal.
    dest.writeInt(getCurrentCacheStatus().ordinal());
    dest.writeInt(getCurrentNetworkState().ordinal());
    dest.writeInt(getCallbackDelayStatus().ordinal());
  }

  AutoValue_AutocompletionCallbackMetadata(Parcel in) {
    // Each int indexes values(), so order matters: an ordinal of 2 becomes the third constant, a
    // value past the end throws ArrayIndexOutOfBoundsException, and reordering constants changes
    // what a parcel decodes to.
    this(
        AutocompletionCallbackMetadata.CacheStatus.values()[in.readInt()],
        AutocompletionCallbackMetadata.NetworkState.values()[in.readInt()],
        AutocompletionCallbackMetadata.CallbackDelayStatus.values()[in.readInt()]);
  }

}
