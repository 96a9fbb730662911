/*
 * Tests InstrumentApi.createPaymentMethodsIntent. It turns each action of a PaymentMethodsInfo
 * into an id in EXTRA_ACTION_IDS and a PendingIntent at the same index in
 * EXTRA_ACTION_PENDING_INTENTS. Type 1 opens the withdraw screen, 2 settles the stored value, and
 * 3 opens its statements. An unknown type is left out and logged under the InstrumentApi tag, and
 * a settle action is left out when there is no stored value. targets unwraps the PendingIntents
 * with Robolectric shadows so the intents inside can be read.
 */
package com.google.android.apps.wallet.feature.instrument.api;

import static com.google.android.apps.wallet.feature.instrument.TestInstruments.storedValue;
import static com.google.android.apps.wallet.feature.instrument.TestInstruments.usd;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.google.android.apps.wallet.config.cloudconfig.CloudConfigurationManager.CloudConfig;
import com.google.android.apps.wallet.feature.instrument.model.StoredValue;
import com.google.android.apps.wallet.feature.transfer.api.TransferApi;
import com.google.android.apps.wallet.feature.transfer.api.TransferBundle;
import com.google.android.apps.wallet.feature.transfer.api.TransferTypeMode;
import com.google.android.apps.wallet.log.SLog;
import com.google.android.gms.wallet.firstparty.WalletCustomTheme;
import com.google.android.gms.wallet.firstparty.paymentmethods.PaymentMethodsIntentBuilder;
import com.google.common.base.Optional;
import com.google.internal.wallet.v2.instrument.v1.nano.PaymentMethodsAction;
import com.google.internal.wallet.v2.instrument.v1.nano.PaymentMethodsInfo;
import com.google.protobuf.nano.MessageNano;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InstrumentApiTest {

  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void paymentMethodsIntentMapsEachValidActionAndLogsUnknownOne() {
    // Balance of -7.50 USD, with 7.50 USD needed to bring it to zero.
    StoredValue balance = storedValue("stored-value-1", usd(-7500000), usd(7500000));
    Intent intent = paymentMethodsIntent(Optional.of(balance),
        action(1, "withdraw"), action(9, "unknown"), action(2, "settle"), action(3, "statements"));

    // Type 9 sits second but is dropped, so the other ids keep their order and targets 0, 1 and 2
    // line up with withdraw, settle and statements.
    assertArrayEquals(new String[] {"withdraw", "settle", "statements"},
        intent.getStringArrayExtra(PaymentMethodsIntentBuilder.EXTRA_ACTION_IDS));
    Intent[] targets = targets(intent);
    assertEquals("com.google.android.apps.wallet.feature.withdraw.WithdrawActivity",
        targets[0].getComponent().getClassName());
    assertEquals("com.google.android.apps.wallet.feature.purchaserecord"
        + ".StoredValueStatementsListActivity", targets[2].getComponent().getClassName());

    // Settling opens the transfer confirmation with the deposit that brings the balance to zero.
    TransferBundle settle =
        TransferBundle.fromBundle(targets[1].getBundleExtra(TransferApi.EXTRA_TRANSFER_BUNDLE));
    assertEquals(TransferTypeMode.TYPE_SETTLE_BALANCE, settle.transferType);
    // The amount is the deposit required to zero, 7500000 micros, not the negative balance.
    assertTrue(MessageNano.messageNanoEquals(usd(7500000), settle.maybeAmount.get()));
    assertEquals(balance, settle.maybeDestinationInstrument.get());
    // The action is a fixed prefix plus the bundle's idempotency key.
    assertEquals("com.google.android.apps.gmoney.settle_balance." + settle.getIdempotencyKey(),
        targets[1].getAction());

    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("InstrumentApi");
    // Only the unknown type is logged, and the logged throwable carries the message.
    assertEquals(1, logs.size());
    assertEquals("Unknown action type: 9", logs.get(0).throwable.getMessage());
  }

  @Test
  public void settleActionOpensStaleScreenWithoutTopUpAndIsSkippedWithoutStoredValue() {
    // With a zero balance and no required deposit, settle leads to the stale-balance screen
    // instead of a transfer.
    Intent noTopUp = paymentMethodsIntent(
        Optional.of(storedValue("stored-value-1", usd(0), null)), action(2, "settle"));
    assertEquals(
        "com.google.android.apps.wallet.feature.instrument.ui.WalletBalanceIsStaleActivity",
        targets(noTopUp)[0].getComponent().getClassName());

    Intent noStoredValue =
        paymentMethodsIntent(Optional.<StoredValue>absent(), action(2, "settle"));
    // Without a stored value the only action is skipped, leaving an empty array rather than no
    // extra.
    assertEquals(0,
        noStoredValue.getStringArrayExtra(PaymentMethodsIntentBuilder.EXTRA_ACTION_IDS).length);
    // This count covers both intents of this test: the stale-balance case logs nothing, and the
    // skipped settle logs once.
    assertEquals(1, ShadowLog.getLogsForTag("InstrumentApi").size());
  }

  private Intent paymentMethodsIntent(Optional<StoredValue> storedValue,
      PaymentMethodsAction... actions) {
    PaymentMethodsInfo info = new PaymentMethodsInfo();
    info.encryptedMegabloxParameters = new byte[] {1, 2, 3};
    info.actions = actions;
    return InstrumentApi.createPaymentMethodsIntent(context, "user@example.com", new CloudConfig(3),
        info, storedValue, new WalletCustomTheme(), new SLog());
  }

  private static Intent[] targets(Intent paymentMethodsIntent) {
    // A missing extra gives null and fails at length; an element that is not a PendingIntent fails
    // the cast.
    Parcelable[] pendingIntents = paymentMethodsIntent.getParcelableArrayExtra(
        PaymentMethodsIntentBuilder.EXTRA_ACTION_PENDING_INTENTS);
    Intent[] targets = new Intent[pendingIntents.length];
    for (int i = 0; i < pendingIntents.length; i++) {
      // The shadow returns the Intent the PendingIntent was created with.
      targets[i] = shadowOf((PendingIntent) pendingIntents[i]).getSavedIntent();
    }
    return targets;
  }

  private static PaymentMethodsAction action(int type, String id) {
    PaymentMethodsAction action = new PaymentMethodsAction();
    action.actionType = type;
    action.actionId = id;
    return action;
  }
}
