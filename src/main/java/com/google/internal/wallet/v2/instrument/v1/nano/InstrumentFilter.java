package com.google.internal.wallet.v2.instrument.v1.nano;

import com.google.internal.wallet.type.nano.MoneyInterval;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * One filter on the instruments to list: their use, an amount span they must cover, or their
 * type. Zero means the field is unset.
 */
public final class InstrumentFilter extends ExtendableMessageNano<InstrumentFilter> {
    // optional int32 instrument_use = 1;
    public int instrumentUse;

    // optional .MoneyInterval amount_span = 2;
    public MoneyInterval amountSpan;

    // optional int32 instrument_type = 3;
    public int instrumentType;

    public InstrumentFilter() {
        this.clear();
    }

    public InstrumentFilter clear() {
        this.instrumentUse = 0;
        this.amountSpan = null;
        this.instrumentType = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.instrumentUse != 0) {
            output.writeInt32(1, this.instrumentUse);
        }

        if (this.amountSpan != null) {
            output.writeMessage(2, this.amountSpan);
        }

        if (this.instrumentType != 0) {
            output.writeInt32(3, this.instrumentType);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.instrumentUse != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.instrumentUse);
        }

        if (this.amountSpan != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.amountSpan);
        }

        if (this.instrumentType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.instrumentType);
        }

        return size;
    }

    public InstrumentFilter mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.instrumentUse = input.readInt32();
                    break;
                case 18:
                    if (this.amountSpan == null) {
                        this.amountSpan = new MoneyInterval();
                    }

                    input.readMessage(this.amountSpan);
                    break;
                case 24:
                    this.instrumentType = input.readInt32();
                    break;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
