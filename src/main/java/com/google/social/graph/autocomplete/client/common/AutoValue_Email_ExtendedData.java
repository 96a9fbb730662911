/*
 * Immutable value holding one flag, doesSmtpServerSupportTls, that can travel through an Android
 * Parcel. writeToParcel writes the flag as a boxed Boolean through writeValue, and CREATOR reads
 * it back with readValue and unboxes it, so both sides must keep that single-value layout.
 * Equality and hashing depend only on the flag and accept any Email.ExtendedData, not just this
 * class.
 */
package com.google.social.graph.autocomplete.client.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class AutoValue_Email_ExtendedData extends Email.ExtendedData implements Parcelable {

  /**
   * Rebuilds an instance by reading the one boxed Boolean that writeToParcel wrote; the read type
   * and order must match the write.
   */
  public static final Parcelable.Creator<AutoValue_Email_ExtendedData> CREATOR =
      new Parcelable.Creator<AutoValue_Email_ExtendedData>() {
        @Override
        public AutoValue_Email_ExtendedData createFromParcel(Parcel in) {
          return new AutoValue_Email_ExtendedData(
              ((Boolean) in.readValue(CLASS_LOADER)).booleanValue());
        }

        @Override
        public AutoValue_Email_ExtendedData[] newArray(int size) {
          return new AutoValue_Email_ExtendedData[size];
        }
      };

  /**
   * This is read only when createFromParcel runs, after static initialisation has finished, so
   * declaring it below CREATOR does no harm.
   */
  private static final ClassLoader CLASS_LOADER =
      AutoValue_Email_ExtendedData.class.getClassLoader();

  private final boolean doesSmtpServerSupportTls;

  AutoValue_Email_ExtendedData(
      boolean doesSmtpServerSupportTls) {
    this.doesSmtpServerSupportTls = doesSmtpServerSupportTls;
  }

  @Override
  public boolean getDoesSmtpServerSupportTls() {
    return doesSmtpServerSupportTls;
  }

  @Override
  public String toString() {
    return "ExtendedData{"
        + "doesSmtpServerSupportTls=" + doesSmtpServerSupportTls
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Email.ExtendedData) {
      Email.ExtendedData that = (Email.ExtendedData) o;
      return (this.doesSmtpServerSupportTls == that.getDoesSmtpServerSupportTls());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // Uses the same constants as Boolean.hashCode: true gives 1000003 ^ 1231 and false gives
    // 1000003 ^ 1237.
    h ^= doesSmtpServerSupportTls ? 1231 : 1237;
    return h;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(Boolean.valueOf(doesSmtpServerSupportTls));
  }

}
