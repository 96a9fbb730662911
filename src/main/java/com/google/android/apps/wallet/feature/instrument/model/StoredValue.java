package com.google.android.apps.wallet.feature.instrument.model;

import com.google.common.base.Optional;
import com.google.internal.wallet.type.nano.Money;

/**
 *  An Instrument that holds a balance.
 */
public interface StoredValue extends Instrument {
  /**
   * ListInstrumentsMode.withStoredValueIgnored adds a filter meant to exclude these from listings.
   */
  Optional<Money> getRequiredTopUpAmount();
  Money getBalance();
}
