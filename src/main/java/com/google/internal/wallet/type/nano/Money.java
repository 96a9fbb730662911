/*
 * Encodes and decodes a two-field protocol buffer message: an optional 64-bit integer at field 1
 * and an optional string at field 2, each written only when non-null. mergeFrom applies fields as
 * they arrive, so a field seen twice keeps its last value, and anything unrecognized goes to the
 * base class.
 */
package com.google.internal.wallet.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class Money extends ExtendableMessageNano<Money> {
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
            // Written as a varint, so the size grows with magnitude: 1500000 takes 3 bytes plus a
            // 1-byte tag, while any negative value takes 10 bytes plus the tag.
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
                // Tag 8 is field 1 with the varint wire type (1 << 3 | 0).
                case 8:
                    this.micros = input.readInt64();
                    break;
                case 18:
                    this.currencyCode = input.readString();
                    break;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
