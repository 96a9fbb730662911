package com.google.android.apps.wallet.feature.transfer.api;

/**
 * Which instruments a transfer type may use; every type takes any instrument.
 */
public enum InstrumentMode {
  ANY
}
