// Stand-in for the common part of Play Services' first-party wallet intent builders
// (com.google.android.gms.wallet.firstparty), whose screens are not on this device. A builder
// makes a real Intent for the Play Services package with the builder's action and holds every
// value it is given as an extra under the keys below. Its setters return this base type.
package com.google.android.gms.wallet.firstparty;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;

public class FirstPartyIntentBuilder {
  public static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
  public static final String EXTRA_INITIALIZATION_TOKEN = "initialization_token";
  public static final String EXTRA_BUYER_ACCOUNT = "buyer_account";
  public static final String EXTRA_CUSTOM_THEME = "custom_theme";
  public static final String EXTRA_ENVIRONMENT = "environment";
  public static final String EXTRA_BUTTON_STYLE = "button_style";

  protected final Intent intent;

  protected FirstPartyIntentBuilder(Context context, String action) {
    intent = new Intent(action).setPackage(PLAY_SERVICES_PACKAGE);
  }

  public FirstPartyIntentBuilder setInitializationToken(byte[] initializationToken) {
    intent.putExtra(EXTRA_INITIALIZATION_TOKEN, initializationToken);
    return this;
  }

  public FirstPartyIntentBuilder setBuyerAccount(Account buyerAccount) {
    intent.putExtra(EXTRA_BUYER_ACCOUNT, buyerAccount);
    return this;
  }

  public FirstPartyIntentBuilder setCustomTheme(WalletCustomTheme customTheme) {
    intent.putExtra(EXTRA_CUSTOM_THEME, customTheme);
    return this;
  }

  public FirstPartyIntentBuilder setEnvironment(int environment) {
    intent.putExtra(EXTRA_ENVIRONMENT, environment);
    return this;
  }

  public FirstPartyIntentBuilder setButtonStyle(int buttonStyle) {
    intent.putExtra(EXTRA_BUTTON_STYLE, buttonStyle);
    return this;
  }

  /** A copy of the intent built so far. */
  public Intent build() {
    return new Intent(intent);
  }
}
