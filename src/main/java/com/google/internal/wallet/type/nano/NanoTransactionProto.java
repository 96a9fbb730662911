/*
 * Wraps a single optional string, written as field 1, in a protocol buffer message class nested
 * inside an interface used as a namespace. A null string is omitted entirely, while an empty
 * string is still written as a tag plus a zero length.
 */
package com.google.internal.wallet.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface NanoTransactionProto {
	public static final class TransactionIdentifier extends ExtendableMessageNano<TransactionIdentifier> {
        public String opaqueRepresentation;

        public TransactionIdentifier() {
            this.clear();
        }

        public TransactionIdentifier clear() {
            this.opaqueRepresentation = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.opaqueRepresentation != null) {
                output.writeString(1, this.opaqueRepresentation);
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.opaqueRepresentation != null) {
                // For a three-character ASCII string this adds 1 tag byte, 1 length byte and 3
                // data bytes, 5 in all; non-ASCII characters count by their UTF-8 length.
                size += CodedOutputByteBufferNano.computeStringSize(1, this.opaqueRepresentation);
            }

            return size;
        }

        public TransactionIdentifier mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 at the end of the input, which ends the loop.
                    case 0:
                        return this;
                    case 10:
                        this.opaqueRepresentation = input.readString();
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
