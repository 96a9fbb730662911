package com.google.android.apps.wallet.feature.transfer.api;

/**
 * Which instruments a transfer type lets the user pick from.
 */
public enum InstrumentMode {
  /** Any instrument the listing returns. */
  ANY
}
