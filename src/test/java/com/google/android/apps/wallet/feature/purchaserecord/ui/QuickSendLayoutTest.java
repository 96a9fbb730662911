/*
 * Tests QuickSendLayout in a plain activity. Amounts typed into its hidden field are limited in
 * digits, and the send and request buttons start a contact picker. That picker receives a
 * TransferBundle with the amount and a picker Config. A flag in the phenotype_flags preferences
 * makes SendKitActivity the picker; without it the request goes to ContactSearchActivity. setUp
 * restarts the app first, so flags are read against this test's application.
 */
package com.google.android.apps.wallet.feature.purchaserecord.ui;

import static com.google.android.apps.wallet.feature.instrument.TestInstruments.usd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.apps.gmoney.R;
import com.google.android.apps.wallet.TestModule;
import com.google.android.apps.wallet.feature.money.MoneyUtil;
import com.google.android.apps.wallet.feature.money.api.CurrencySymbolPosition;
import com.google.android.apps.wallet.feature.transfer.api.TransferApi;
import com.google.android.apps.wallet.feature.transfer.api.TransferBundle;
import com.google.android.apps.wallet.feature.transfer.api.TransferTypeMode;
import com.google.android.libraries.social.content.ParcelableMessageNano;
import com.google.android.libraries.social.sendkit.proto.nano.Config;
import com.google.protobuf.nano.MessageNano;

import java.util.Currency;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuickSendLayoutTest {

  private Activity activity;
  private QuickSendLayout layout;
  private EditText amountField;

  @Before
  public void setUp() throws Exception {
    TestModule.restartApp();
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Built with no attribute set; the tests drive it only through its views.
    layout = new QuickSendLayout(activity, null);
    amountField = (EditText) layout.findViewById(R.id.HiddenEditText);
  }

  @Test
  public void typedAmountIsSentThroughContactPicker() {
    turnContactPickerOn();
    // 12.5 dollars reaches the bundle as 12500000 micros.
    type("12.5");
    layout.findViewById(R.id.SendButton).performClick();

    Intent started = shadowOf(activity).getNextStartedActivity();
    TransferBundle transfer =
        startedTransfer(started, "com.google.android.libraries.social.sendkit.ui.SendKitActivity");
    assertEquals(TransferTypeMode.TYPE_SEND_MONEY, transfer.transferType);
    assertEquals(Config.WALLET_SEND, pickerConfig(started).clientId);
    assertTrue(MessageNano.messageNanoEquals(usd(12500000), transfer.maybeAmount.get()));
  }

  @Test
  public void filterRefusesExtraDigitsAndRequestUsesAppSearchWithFlagOff() {
    // Request stays disabled while no amount is typed.
    assertFalse(layout.findViewById(R.id.RequestButton).isEnabled());
    type("12345");
    // The fifth whole-number digit is refused, so at most four remain.
    assertEquals("1234", amountField.getText().toString());
    type(".999");
    // USD keeps two fraction digits, so the third 9 is dropped, giving 1234.99, sent as 1234990000
    // micros.
    assertEquals("1234.99", amountField.getText().toString());
    assertTrue(layout.findViewById(R.id.RequestButton).isEnabled());

    layout.findViewById(R.id.RequestButton).performClick();
    Intent started = shadowOf(activity).getNextStartedActivity();
    // The flag is not set in this test, so the request goes to the app's own contact search.
    TransferBundle transfer = startedTransfer(
        started, "com.google.android.apps.wallet.feature.transfer.ui.ContactSearchActivity");
    assertEquals(TransferTypeMode.TYPE_REQUEST, transfer.transferType);
    assertEquals(Config.WALLET_REQUEST, pickerConfig(started).clientId);
    assertTrue(MessageNano.messageNanoEquals(usd(1234990000), transfer.maybeAmount.get()));
  }

  @Test
  public void anotherCurrencyTakesItsOwnFractionDigits() {
    // The dinar has three fraction digits, so 1.2345 keeps 1.234.
    Currency dinar = Currency.getInstance("KWD");
    layout.initialize(dinar, CurrencySymbolPosition.PRECEDE_AMOUNT, MoneyUtil.zeroMoney(dinar),
        false);
    type("1.2345");
    assertEquals("1.234", amountField.getText().toString());
  }

  /** The transfer handed to the screen the layout started, which must be the one named. */
  private static TransferBundle startedTransfer(Intent started, String screenClassName) {
    assertEquals(screenClassName, started.getComponent().getClassName());
    return TransferBundle.fromBundle(started.getBundleExtra(TransferApi.EXTRA_TRANSFER_BUNDLE));
  }

  /** The contact picker's Config the started intent carries. */
  private static Config pickerConfig(Intent started) {
    // The extra wraps the message; getMessage fills the given empty Config from it.
    return ((ParcelableMessageNano) started.getParcelableExtra("config")).getMessage(new Config());
  }

  /** Types the characters one at a time at the end of the amount, as a keyboard does. */
  private void type(String characters) {
    // Each character goes in as its own edit, so the amount rules judge it against what is already
    // there, as when 12345 keeps 1234.
    for (char c : characters.toCharArray()) {
      amountField.getText().append(c);
    }
  }

  private void turnContactPickerOn() {
    // Committed before the click, so the layout finds the SendKit flag on.
    activity.getSharedPreferences("phenotype_flags", Context.MODE_PRIVATE).edit()
        .putBoolean("SendKitContactSearchFeature__enabled", true).commit();
  }
}
