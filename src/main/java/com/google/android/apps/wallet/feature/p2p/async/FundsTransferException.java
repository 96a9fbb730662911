/*
 * Carries a server call error from a funds-transfer RPC, optionally paired with the instrument it
 * concerns. The one-argument constructor passes null, which Optional.fromNullable turns into an
 * absent value, so getInstrumentWithError returns an Optional and not null.
 */
package com.google.android.apps.wallet.feature.p2p.async;

import com.google.android.apps.wallet.callstatus.CallErrorException;
import com.google.android.apps.wallet.feature.instrument.model.Instrument;
import com.google.common.base.Optional;
import com.google.wallet.proto.nano.WalletError;

public final class FundsTransferException extends CallErrorException {

  private final Optional<Instrument> instrumentWithError;

  public FundsTransferException(WalletError.CallError callError) {
    this(callError, null);
  }

  public FundsTransferException(WalletError.CallError error, Instrument instrumentWithError) {
    super(error);
    this.instrumentWithError = Optional.fromNullable(instrumentWithError);
  }

  public Optional<Instrument> getInstrumentWithError() {
    return instrumentWithError;
  }
}
