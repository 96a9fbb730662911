/*
 * Reads and writes a protocol buffer message with an optional nested MoneyInterval at field 1 and
 * an optional string at field 2. writeTo and computeSerializedSize go through the same non-null
 * fields in the same order, so the reported size matches the bytes written. mergeFrom reads tags
 * until the input ends and passes unrecognized ones to the base class.
 */
package com.google.internal.wallet.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

public final class InstrumentUseRestriction extends ExtendableMessageNano<InstrumentUseRestriction> {
    /**
     * A single zero-length array built under the library lock and then reused; volatile so that
     * the unlocked first check in emptyArray sees a fully created array.
     */
    private static volatile InstrumentUseRestriction[] _emptyArray;
    public MoneyInterval sendAmountSpan;
    public String errorDescription;

    public static InstrumentUseRestriction[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new InstrumentUseRestriction[0];
                }
            }
        }
        return _emptyArray;
    }

    public InstrumentUseRestriction() {
        this.clear();
    }

    public InstrumentUseRestriction clear() {
        this.sendAmountSpan = null;
        this.errorDescription = null;
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed, so the next size query recomputes it
        // instead of reusing a stale value.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.sendAmountSpan != null) {
            output.writeMessage(1, this.sendAmountSpan);
        }

        if (this.errorDescription != null) {
            output.writeString(2, this.errorDescription);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sendAmountSpan != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.sendAmountSpan);
        }

        if (this.errorDescription != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.errorDescription);
        }

        return size;
    }

    public InstrumentUseRestriction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2). An existing
                // sendAmountSpan is reused, so a repeated occurrence merges into it rather than
                // replacing it.
                case 10:
                    if (this.sendAmountSpan == null) {
                        this.sendAmountSpan = new MoneyInterval();
                    }

                    input.readMessage(this.sendAmountSpan);
                    break;
                case 18:
                    this.errorDescription = input.readString();
                    break;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
