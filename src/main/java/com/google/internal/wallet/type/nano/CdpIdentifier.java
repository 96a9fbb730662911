/*
 * Wraps a single optional string as a protobuf nano message. writeTo() and computeSerializedSize()
 * emit field 1 only when cdpId is non-null, and mergeFrom() fills it from tag 10 (field 1,
 * length-delimited) until readTag() returns 0.
 */
package com.google.internal.wallet.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class CdpIdentifier extends
    ExtendableMessageNano<CdpIdentifier> {

  // optional string cdp_id = 1;
  public String cdpId;

  public CdpIdentifier() {
    clear();
  }

  public CdpIdentifier clear() {
    // Only null marks the field as absent, so an empty string set by a caller is still written.
    cdpId = null;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (cdpId != null) {
      output.writeString(1, cdpId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (cdpId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(1, cdpId);
    }
    return size;
  }

  @Override
  public CdpIdentifier mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        case 10: {
          // A repeated tag 10 replaces the earlier value, so the last occurrence wins.
          cdpId = input.readString();
          break;
        }
      }
    }
  }
}
