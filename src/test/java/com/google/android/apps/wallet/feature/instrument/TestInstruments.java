/*
 * Builds model objects from nano protos. instrument wraps a proto in InstrumentImpl, and
 * storedValue puts such a proto into a GetStoredValueResponse for StoredValueImpl. Both go through
 * instrumentProto, which sets only the opaque id and a status of 1.
 */
package com.google.android.apps.wallet.feature.instrument;

import com.google.android.apps.wallet.feature.instrument.model.Instrument;
import com.google.android.apps.wallet.feature.instrument.model.StoredValue;
import com.google.internal.wallet.type.nano.InstrumentIdentifier;
import com.google.internal.wallet.type.nano.InstrumentStatus;
import com.google.internal.wallet.type.nano.Money;
import com.google.internal.wallet.v2.instrument.v1.nano.GetStoredValueResponse;

/**
 * Instruments as the app builds them from the server's messages, for tests outside this package.
 */
public final class TestInstruments {

  private TestInstruments() {}

  /** A valid instrument with the opaque id. */
  public static Instrument instrument(String opaqueId) {
    return new InstrumentImpl(instrumentProto(opaqueId));
  }

  /** A stored value with the balance; a null deposit leaves none required. */
  public static StoredValue storedValue(String opaqueId, Money balance,
      Money depositRequiredToZero) {
    GetStoredValueResponse response = new GetStoredValueResponse();
    response.instrument = instrumentProto(opaqueId);
    response.balance = balance;
    // Balance and balance with pending deposits are one Money object, so changing its micros
    // changes both.
    response.balanceWithPendingDeposits = balance;
    response.depositRequiredToZero = depositRequiredToZero;
    return new StoredValueImpl(response);
  }

  /**
   * Amounts are in micros, millionths of a dollar: usd(7500000) is 7.50 USD and usd(12500000) is
   * 12.50 USD.
   */
  public static Money usd(long micros) {
    Money money = new Money();
    money.micros = micros;
    money.currencyCode = "USD";
    return money;
  }

  /**
   * Named in full because Instrument in this file already means the imported model type.
   */
  private static com.google.internal.wallet.type.nano.Instrument instrumentProto(String opaqueId) {
    com.google.internal.wallet.type.nano.Instrument proto =
        new com.google.internal.wallet.type.nano.Instrument();
    proto.instrumentIdentifier = new InstrumentIdentifier();
    proto.instrumentIdentifier.opaqueRepresentation = opaqueId;
    proto.instrumentStatus = new InstrumentStatus();
    proto.instrumentStatus.instrumentStatus = 1;
    return proto;
  }
}
