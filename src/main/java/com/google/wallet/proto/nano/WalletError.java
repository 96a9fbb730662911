/*
 * Wraps one nano protobuf message in an interface that serves only as a namespace; the message
 * writes its string as field 1 when non-null, counts the same bytes when sizing, and on parse
 * takes tag 10 as that field and hands every other tag to the base class.
 */
package com.google.wallet.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface WalletError {
  /**
   * The error a server reports inside a response. Only its presence and its text are read.
   */
  public static final class CallError extends ExtendableMessageNano<CallError> {
    // optional string error_message = 1;
    public String errorMessage;

    public CallError() {
      this.clear();
    }

    public CallError clear() {
      this.errorMessage = null;
      this.unknownFieldData = null;
      // A size of -1 marks the cached serialized size as stale, so it is recomputed on the next
      // request; unknown fields kept from parsing are dropped too.
      this.cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.errorMessage != null) {
        output.writeString(1, this.errorMessage);
      }
      super.writeTo(output);
    }

    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.errorMessage != null) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.errorMessage);
      }
      return size;
    }

    public CallError mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2; a second
          // occurrence overwrites the first.
          case 10:
            this.errorMessage = input.readString();
            break;
          default:
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
        }
      }
    }
  }
}
