/*
 * Wraps a nano protobuf message as an instrument identifier whose equality and hash depend on the
 * message's content, not on object identity. toProto hands out the result of Protos.copy rather
 * than the held field.
 */
package com.google.android.apps.wallet.feature.instrument;

import com.google.android.apps.wallet.feature.instrument.model.InstrumentIdentifier;
import com.google.android.apps.wallet.util.proto.Protos;
import com.google.common.base.Preconditions;
import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;

class OpaqueIdentiferImpl<ProtoT extends MessageNano> implements InstrumentIdentifier {

  private final ProtoT identifier;

  OpaqueIdentiferImpl(ProtoT identifier) {
    // A null message is rejected here, so equals and hashCode can assume the field is always set.
    Preconditions.checkNotNull(identifier);
    this.identifier = identifier;
  }

  @SuppressWarnings("unchecked")
  @Override
  public ProtoT toProto() {
    return Protos.copy(identifier);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    OpaqueIdentiferImpl<?> that = (OpaqueIdentiferImpl<?>) other;

    return MessageNano.messageNanoEquals(identifier, that.identifier);
  }

  @Override
  public int hashCode() {
    // Hashing the serialized bytes gives content-equal messages the same hash, which keeps it
    // consistent with messageNanoEquals.
    return Arrays.hashCode(MessageNano.toByteArray(identifier));
  }
}
