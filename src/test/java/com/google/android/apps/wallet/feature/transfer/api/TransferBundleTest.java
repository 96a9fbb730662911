/*
 * Builds a send-money transfer bundle, turns it into the confirm-transfer intent and sends that
 * intent through a Parcel, as a copy from another process would arrive. It then rebuilds the
 * bundle from the received extra and checks that each field set before comes back, that fees stay
 * absent and that the idempotency key is unchanged.
 */
package com.google.android.apps.wallet.feature.transfer.api;

import static com.google.android.apps.wallet.feature.instrument.TestInstruments.instrument;
import static com.google.android.apps.wallet.feature.instrument.TestInstruments.usd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.google.android.apps.wallet.feature.p2p.model.Contact;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransferBundleTest {

  @Test
  public void bundleSurvivesConfirmIntentThroughParcel() {
    // Every optional field except fees is set, so the restore of each one is checked, along with
    // the absence of the one left out.
    TransferBundle sent = new TransferBundle(TransferTypeMode.TYPE_SEND_MONEY)
        .withAmount(usd(12500000))
        .withThirdParty(Contact.fromEmailAddress("alice@example.com"))
        .withMemo("lunch")
        .withFundingInstrument(instrument("instrument-1"));
    Intent intent =
        TransferApi.createConfirmTransferIntent(RuntimeEnvironment.getApplication(), sent);
    assertEquals("com.google.android.apps.wallet.feature.transfer.ui.ConfirmTransferActivity",
        intent.getComponent().getClassName());

    // The screen gets the intent from another process's copy, so it goes through a parcel.
    Parcel parcel = Parcel.obtain();
    intent.writeToParcel(parcel, 0);
    // Rewinds the parcel to its start; without this, createFromParcel would begin reading at the
    // end of the written data.
    parcel.setDataPosition(0);
    Intent received = Intent.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    // The bundle is read under the same key TransferApi uses when it builds the intent.
    TransferBundle restored =
        TransferBundle.fromBundle(received.getBundleExtra(TransferApi.EXTRA_TRANSFER_BUNDLE));

    assertEquals(TransferTypeMode.TYPE_SEND_MONEY, restored.transferType);
    // The amount is compared with messageNanoEquals, field by field, rather than with equals.
    assertTrue(MessageNano.messageNanoEquals(usd(12500000), restored.maybeAmount.get()));
    assertEquals("alice@example.com", restored.maybeThirdParty.get().getEmailAddress());
    assertEquals("lunch", restored.maybeMemo.get());
    assertEquals(instrument("instrument-1"), restored.maybeSourceInstrument.get());
    assertFalse(restored.maybeFees.isPresent());
    assertEquals(sent.getIdempotencyKey(), restored.getIdempotencyKey());
    // The key survives the parcel rather than being made anew, and it ends in "::" followed by the
    // funding instrument's id.
    assertTrue(restored.getIdempotencyKey().endsWith("::instrument-1"));
  }
}
