/*
 * Builds intents for adding, updating and listing payment instruments and for the payment-methods
 * screen. The add and update builders share one setup and differ only in which initialization
 * token they pass. For the payment-methods screen, getPendingIntentForActionType turns each
 * server-supplied action into a PendingIntent. Actions it rejects are logged and dropped, so the
 * rest of the screen still launches.
 */
package com.google.android.apps.wallet.feature.instrument.api;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.wallet.api.InternalIntents;
import com.google.android.apps.wallet.config.cloudconfig.CloudConfigurationManager;
import com.google.android.apps.wallet.feature.instrument.model.Instrument;
import com.google.android.apps.wallet.feature.instrument.model.ListInstrumentsMode;
import com.google.android.apps.wallet.feature.instrument.model.NewInstrumentModel;
import com.google.android.apps.wallet.feature.instrument.model.StoredValue;
import com.google.android.apps.wallet.feature.transfer.api.TransferApi;
import com.google.android.apps.wallet.feature.transfer.api.TransferBundle;
import com.google.android.apps.wallet.feature.transfer.api.TransferTypeMode;
import com.google.android.apps.wallet.log.SLog;
import com.google.android.apps.wallet.userscope.api.BindingAnnotations;
import com.google.android.gms.wallet.firstparty.WalletCustomTheme;
import com.google.android.gms.wallet.firstparty.im.AddInstrumentIntentBuilder;
import com.google.android.gms.wallet.firstparty.im.UpdateInstrumentIntentBuilder;
import com.google.android.gms.wallet.firstparty.paymentmethods.PaymentMethodsIntentBuilder;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.internal.wallet.type.nano.Money;
import com.google.internal.wallet.v2.instrument.v1.nano.PaymentMethodsAction;
import com.google.internal.wallet.v2.instrument.v1.nano.PaymentMethodsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * API for Instrument Launches
 */
public final class InstrumentApi {
  private static final String TAG = InstrumentApi.class.getSimpleName();

  private InstrumentApi() {}

  public static Intent createAddInstrumentIntent(
      Context context,
      @BindingAnnotations.AccountName String accountName,
      CloudConfigurationManager.CloudConfig config,
      NewInstrumentModel model,
      WalletCustomTheme theme) {
    // The cast is needed because the chained setters return a more general builder type; the
    // account type "com.google" ties the buyer account to the given account name.
    return ((AddInstrumentIntentBuilder) new AddInstrumentIntentBuilder(context)
        .setInitializationToken(model.getAddToken())
        .setBuyerAccount(new Account(accountName, "com.google"))
        .setCustomTheme(theme)
        .setEnvironment(config.getPaymentsSdkEnvironment())
        .setButtonStyle(1))
        .build();
  }

  public static Intent createUpdateInstrumentIntent(
      Context context,
      @BindingAnnotations.AccountName String accountName,
      CloudConfigurationManager.CloudConfig config,
      Instrument instrument,
      WalletCustomTheme theme) {
    return ((UpdateInstrumentIntentBuilder) new UpdateInstrumentIntentBuilder(context)
        .setInitializationToken(instrument.getStatus().editToken)
        .setBuyerAccount(new Account(accountName, "com.google"))
        .setCustomTheme(theme)
        .setEnvironment(config.getPaymentsSdkEnvironment())
        .setButtonStyle(1))
        .build();
  }

  public static Intent createInstrumentListActivityPickerIntent(Context context,
      ListInstrumentsMode listInstrumentsMode) {
    Intent intent = InternalIntents.forClass(context,
      "com.google.android.apps.wallet.feature.instrument.ui.InstrumentListActivity");
    intent.putExtra("list_instruments_mode", listInstrumentsMode);

    return intent;
  }

  public static Intent createPaymentMethodsIntent(
      Context context,
      @BindingAnnotations.AccountName String accountName,
      CloudConfigurationManager.CloudConfig cloudConfigurationManager,
      PaymentMethodsInfo info,
      Optional<StoredValue> storedValueInstrument,
      WalletCustomTheme theme,
      SLog log) {
    // Theme, environment, buyer account and button style match the add and update intents, while
    // the screen's content comes from info.encryptedMegabloxParameters.
    PaymentMethodsIntentBuilder builder =
        (PaymentMethodsIntentBuilder) new PaymentMethodsIntentBuilder(context)
            .setPaymentMethodsParameters(info.encryptedMegabloxParameters)
            .setCustomTheme(theme)
            .setEnvironment(cloudConfigurationManager.getPaymentsSdkEnvironment())
            .setBuyerAccount(new Account(accountName, "com.google"))
            .setButtonStyle(1);

    // Null or empty actions skip the mapping entirely. If every action is rejected, the mapping is
    // still added, with two empty arrays.
    if (info.actions != null && info.actions.length > 0) {
      List<String> actionIds = new ArrayList<>(info.actions.length);
      List<PendingIntent> actionPendingIntents = new ArrayList<>(info.actions.length);
      for (PaymentMethodsAction action : info.actions) {
        // An id is added only after its PendingIntent is built, so the two lists stay
        // index-aligned. For action types 1, 5 and 3, type 5 throws, and both lists end with two
        // entries, for types 1 and 3.
        try {
          PendingIntent pendingAction =
              getPendingIntentForActionType(context, action.actionType, storedValueInstrument);
          actionPendingIntents.add(pendingAction);
          actionIds.add(action.actionId);
        } catch (IllegalArgumentException e) {
          log.log(TAG, "Failed to configure action.", e);
        }
      }
      builder.addActionMapping(actionIds.toArray(new String[actionIds.size()]),
          actionPendingIntents.toArray(new PendingIntent[actionPendingIntents.size()]));
    }
    return builder.build();
  }

  private static PendingIntent getPendingIntentForActionType(
      Context context, int actionType, Optional<StoredValue> storedValue)
      throws IllegalArgumentException {
    // Each case passes a different request code, 1 to 4, which keeps their PendingIntents
    // separate.
    switch (actionType) {
      case 2: // settle balance
        // Settling a balance needs the stored value; without it checkArgument throws
        // IllegalArgumentException, which the caller logs before dropping the action.
        Preconditions.checkArgument(storedValue.isPresent(), "Stored value instrument is required for "
                + "settle balance.");
        // With a required top-up amount, the action opens a settle-balance transfer confirmation
        // for exactly that amount into the stored value; without one, it opens the stale-balance
        // screen instead.
        if (storedValue.get().getRequiredTopUpAmount().isPresent()) {
          TransferBundle transferBundle = new TransferBundle(TransferTypeMode.TYPE_SETTLE_BALANCE)
              .withAmount(storedValue.get().getRequiredTopUpAmount().get())
              .withDestinationInstrument(storedValue.get());
          Intent confirmIntent = TransferApi.createConfirmTransferIntent(context, transferBundle);
          // Appending the bundle's idempotency key makes the action unique, because PendingIntent
          // matching ignores extras. Without it, flags 0 would return an earlier matching
          // PendingIntent still holding its old transfer extras.
          confirmIntent.setAction("com.google.android.apps.gmoney.settle_balance."
              + String.valueOf(transferBundle.getIdempotencyKey()));
          return PendingIntent.getActivity(context, 2, confirmIntent, 0);
        } else {
          return PendingIntent.getActivity(context, 4, InternalIntents.forClass(context,
              "com.google.android.apps.wallet.feature.instrument.ui.WalletBalanceIsStaleActivity"),
              0);
        }
      case 3: // view statements
        return PendingIntent.getActivity(context, 3, InternalIntents.forClass(context,
            "com.google.android.apps.wallet.feature.purchaserecord"
                + ".StoredValueStatementsListActivity"), 0);
      case 1: // withdraw
        return PendingIntent.getActivity(
            context, 1, InternalIntents.forClass(context,
                "com.google.android.apps.wallet.feature.withdraw.WithdrawActivity"), 0);
      default:
        // Any type other than 1, 2 or 3 ends here and is logged and dropped by
        // createPaymentMethodsIntent.
        throw new IllegalArgumentException("Unknown action type: " + actionType);
    }
  }
}
