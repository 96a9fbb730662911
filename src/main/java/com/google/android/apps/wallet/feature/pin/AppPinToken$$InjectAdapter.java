/*
 * Dagger binding for AppPinToken that builds each instance with its no-argument constructor and
 * links no dependencies.
 */
package com.google.android.apps.wallet.feature.pin;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class AppPinToken$$InjectAdapter extends Binding<AppPinToken> implements Provider<AppPinToken> {

  public AppPinToken$$InjectAdapter() {
    // The true flag marks the binding singleton, matching @Singleton on AppPinToken.
    super("com.google.android.apps.wallet.feature.pin.AppPinToken", "members/com.google.android.apps.wallet.feature.pin.AppPinToken", true, AppPinToken.class);
  }

  @Override
  public AppPinToken get() {
    return new AppPinToken();
  }
}
