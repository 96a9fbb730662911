package com.google.android.apps.wallet.feature.instrument.api;

import com.google.android.apps.wallet.feature.instrument.model.ListAllInstrumentsModel;
import com.google.android.apps.wallet.feature.instrument.model.ListInstrumentsMode;

import java.util.concurrent.Callable;

/**
 * Listing is returned as a Callable rather than run, so the caller chooses the thread that
 * executes it.
 */
public interface InstrumentClient {
  /**
   * Create a {@link Callable} for listing all the instruments for the current account.
   *
   * @param listInstrumentsMode The ListInstrumentsMode used for the requests.
   */
  Callable<ListAllInstrumentsModel> listAllInstrumentsAction(ListInstrumentsMode listInstrumentsMode);

  void invalidate();
}
