/*
 * Carries a single enum-like int as field 1, with Integer.MIN_VALUE as the marker for not set, so
 * that value is never written or counted.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class SimpleFieldMask extends ExtendableMessageNano<SimpleFieldMask> {
  public int fieldMask;

  public SimpleFieldMask() {
    this.fieldMask = Integer.MIN_VALUE;
    this.cachedSize = -1;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.fieldMask != Integer.MIN_VALUE) {
      output.writeInt32(1, this.fieldMask);
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.fieldMask != Integer.MIN_VALUE) {
      return size + CodedOutputByteBufferNano.computeInt32Size(1, this.fieldMask);
    }
    return size;
  }

  public SimpleFieldMask mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          int value = input.readInt32();
          // Only codes 0 to 3 are taken from the wire; any other value, say 9, is dropped and
          // fieldMask keeps what it held before, which may still be Integer.MIN_VALUE.
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
              this.fieldMask = value;
              break;
            default:
              break;
          }
          break;
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          } else {
            break;
          }
      }
    }
  }
}
