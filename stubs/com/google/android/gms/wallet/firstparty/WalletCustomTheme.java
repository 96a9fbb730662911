// Stand-in for Play Services' WalletCustomTheme (com.google.android.gms.wallet.firstparty): the
// theme an app hands to the Play Services wallet screens, which are not on this device. It holds
// nothing the app sets; it travels in the builders' intents as a Parcelable.
package com.google.android.gms.wallet.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

public final class WalletCustomTheme implements Parcelable {
  public static final Parcelable.Creator<WalletCustomTheme> CREATOR =
      new Parcelable.Creator<WalletCustomTheme>() {
        @Override
        public WalletCustomTheme createFromParcel(Parcel parcel) {
          return new WalletCustomTheme();
        }

        @Override
        public WalletCustomTheme[] newArray(int size) {
          return new WalletCustomTheme[size];
        }
      };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {}
}
