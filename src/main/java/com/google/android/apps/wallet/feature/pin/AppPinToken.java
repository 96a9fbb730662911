package com.google.android.apps.wallet.feature.pin;

import com.google.wallet.proto.nano.NanoWalletEntities;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the latest pin token for the application in memory.
 */
@Singleton
public class AppPinToken {

  /**
   * This stays null until set is first called. It is held only in memory.
   */
  private NanoWalletEntities.PinToken mLatestPinToken;

  @Inject
  public AppPinToken() {
    // Needs default constructor for dagger.
  }

  NanoWalletEntities.PinToken get() {
    return mLatestPinToken;
  }

  void set(NanoWalletEntities.PinToken pinToken) {
    this.mLatestPinToken = pinToken;
  }
}
