/*
 * Wraps one optional string as a protobuf nano message. writeTo() and computeSerializedSize()
 * include it only when it is non-null. mergeFrom() sets it from tag 10 (field 1, length-delimited)
 * and leaves unrecognized tags in the unknown-field store.
 */
package com.google.internal.wallet.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class InstrumentIdentifier extends
    ExtendableMessageNano<InstrumentIdentifier> {

  // optional string opaque_representation = 1;
  public String opaqueRepresentation;

  public InstrumentIdentifier() {
    clear();
  }

  public InstrumentIdentifier clear() {
    // Only null means absent; an empty string is still serialized.
    opaqueRepresentation = null;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (opaqueRepresentation != null) {
      output.writeString(1, opaqueRepresentation);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (opaqueRepresentation != null) {
      size += CodedOutputByteBufferNano.computeStringSize(1, opaqueRepresentation);
    }
    return size;
  }

  @Override
  public InstrumentIdentifier mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // A second occurrence of field 1 replaces the first value rather than appending to it.
        case 10: {
          opaqueRepresentation = input.readString();
          break;
        }
      }
    }
  }
}
