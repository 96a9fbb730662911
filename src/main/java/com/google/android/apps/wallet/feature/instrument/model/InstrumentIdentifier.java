package com.google.android.apps.wallet.feature.instrument.model;

import com.google.protobuf.nano.MessageNano;

/**
 * A proto-wrapper which identifies an Instrument. Use {@link #toProto()} to get
 * a proto to use in server calls.
 */
public interface InstrumentIdentifier {
  /**
   * Lookups compare identifiers with equals, so implementations must define value equality.
   */
  public MessageNano toProto();
}
