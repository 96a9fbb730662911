/*
 * Nests a Money message class inside an interface that serves only as a namespace. The class uses
 * the same fields, field numbers and wire types as the top-level Money in this package, so bytes
 * produced by one can be parsed by the other. They remain separate Java types, so a value of one
 * cannot be assigned to a field typed as the other without copying its fields.
 */
package com.google.internal.wallet.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface NanoMoneyProto {
	public static final class Money extends ExtendableMessageNano<Money> {
        public Long micros;
        public String currencyCode;

        public Money() {
            this.clear();
        }

        public Money clear() {
            this.micros = null;
            this.currencyCode = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.micros != null) {
                output.writeInt64(1, this.micros);
            }

            if (this.currencyCode != null) {
                output.writeString(2, this.currencyCode);
            }

            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.micros != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, this.micros);
            }

            if (this.currencyCode != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.currencyCode);
            }

            return size;
        }

        public Money mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.micros = input.readInt64();
                        break;
                    // Tag 18 is field 2 with the length-delimited wire type (2 << 3 | 2), which
                    // strings use.
                    case 18:
                        this.currencyCode = input.readString();
                        break;
                    default:
                        // Unrecognized tags are kept as unknown field data so that writeTo can
                        // emit them again; a false result stops the parse.
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }
}
