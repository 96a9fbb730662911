/*
 * Immutable affinity version and threshold that can travel in an Android Parcel; the version may
 * be null, while the threshold is a primitive double.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

public class AutoValue_AffinityContext extends $AutoValue_AffinityContext implements Parcelable {

  /**
   * Lets the Android framework rebuild instances from a Parcel through the Parcel constructor and
   * allocate typed arrays of them.
   */
  public static final Parcelable.Creator<AutoValue_AffinityContext> CREATOR =
      new Parcelable.Creator<AutoValue_AffinityContext>() {
        @Override
        public AutoValue_AffinityContext createFromParcel(Parcel in) {
          return new AutoValue_AffinityContext(in);
        }

        @Override
        public AutoValue_AffinityContext[] newArray(int size) {
          return new AutoValue_AffinityContext[size];
        }
      };

  private static final ClassLoader CLASS_LOADER = AutoValue_AffinityContext.class.getClassLoader();

  AutoValue_AffinityContext(
      Integer affinityVersion,
      double affinityThreshold) {
    super(affinityVersion, affinityThreshold);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A presence byte precedes the nullable version.
    dest.writeByte((byte) (getAffinityVersion() == null ? 0 : 1));
    if (getAffinityVersion() != null) {
      dest.writeInt(getAffinityVersion());
    }
    dest.writeDouble(getAffinityThreshold());
  }

  /**
   * Reads fields in the order writeToParcel wrote them: a null version with threshold 0.5 becomes
   * the byte 0 followed by the double, and the int is read only when the byte is 1.
   */
  AutoValue_AffinityContext(Parcel in) {
    this(
        in.readByte() == 1 ? Integer.valueOf(in.readInt()) : null,
        in.readDouble());
  }

}
