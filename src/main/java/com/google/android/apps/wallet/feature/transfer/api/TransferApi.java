package com.google.android.apps.wallet.feature.transfer.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gmoney.R;
import com.google.android.apps.wallet.WalletApplication;
import com.google.android.apps.wallet.api.InternalIntents;
import com.google.android.apps.wallet.infrastructure.phenotype.api.BindingAnnotations.SendKitContactSearchFlag;
import com.google.android.gms.phenotype.PhenotypeFlag;
import com.google.android.libraries.social.content.ParcelableMessageNano;
import com.google.android.libraries.social.sendkit.proto.nano.ActionBarConfig;
import com.google.android.libraries.social.sendkit.proto.nano.Config;
import com.google.android.libraries.social.sendkit.ui.SendKitActivity;

import javax.inject.Inject;

/**
 * Intents for the screens of a money transfer. Each carries the transfer's state as
 * {@link TransferBundle#toBundle} under {@link #EXTRA_TRANSFER_BUNDLE}; the screen restores it with
 * {@link TransferBundle#fromBundle}.
 */
public final class TransferApi {

  public static final String EXTRA_TRANSFER_BUNDLE = "transfer_bundle";

  private static final String CONFIRM_TRANSFER_ACTIVITY =
      "com.google.android.apps.wallet.feature.transfer.ui.ConfirmTransferActivity";
  private static final String CONTACT_SEARCH_ACTIVITY =
      "com.google.android.apps.wallet.feature.transfer.ui.ContactSearchActivity";
  private static final String CONTACT_PICKER_ACTIVITY = SendKitActivity.class.getName();

  /**
   * The flags these intents depend on, injected from the app's graph.
   */
  public static final class Flags {
    @Inject @SendKitContactSearchFlag PhenotypeFlag<Boolean> sendKitContactSearchFlag;
  }

  private TransferApi() {}

  /** The screen that shows the transfer for the user to confirm. */
  public static Intent createConfirmTransferIntent(Context context, TransferBundle transferBundle) {
    return InternalIntents.forClass(context, CONFIRM_TRANSFER_ACTIVITY)
        .putExtra(EXTRA_TRANSFER_BUNDLE, transferBundle.toBundle());
  }

  /**
   * The screen that picks whom to send money to ({@code send} true) or request it from. While the
   * SendKit contact search flag is on it is the contact picker, which reads the send or request
   * Config under "config", else the app's own search.
   */
  public static Intent createContactSearchActivityIntent(Context context,
      TransferBundle transferBundle, boolean send) {
    Flags flags = new Flags();
    ((WalletApplication) context.getApplicationContext()).getObjectGraph().inject(flags);
    String screen = flags.sendKitContactSearchFlag.get()
        ? CONTACT_PICKER_ACTIVITY : CONTACT_SEARCH_ACTIVITY;
    return InternalIntents.forClass(context, screen)
        .putExtra(EXTRA_TRANSFER_BUNDLE, transferBundle.toBundle())
        .putExtra("config", new ParcelableMessageNano(createContactPickerConfig(context, send)));
  }

  /** The picker's Config for the user's Google account, as the send or the request client. */
  private static Config createContactPickerConfig(Context context, boolean send) {
    Config config = new Config();
    Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
    config.accountName = accounts.length > 0 ? accounts[0].name : "";
    config.clientId = send ? Config.WALLET_SEND : Config.WALLET_REQUEST;
    config.actionBarConfig = new ActionBarConfig();
    config.actionBarConfig.colorResId = R.color.quantum_googblue500;
    config.seeNamesTextResId = R.string.wallet_sendkit_see_names;
    return config;
  }
}
