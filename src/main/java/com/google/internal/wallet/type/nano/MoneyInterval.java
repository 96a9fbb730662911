/*
 * Pairs two optional Money messages as fields 1 and 2 of a protocol buffer message and serializes
 * each as a length-prefixed nested message. writeTo, computeSerializedSize and mergeFrom treat the
 * two fields the same way, differing only in field number. Any other field is kept by the base
 * class as unknown data.
 */
package com.google.internal.wallet.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class MoneyInterval extends ExtendableMessageNano<MoneyInterval> {
    public Money startMoney;
    public Money endMoney;

    public MoneyInterval() {
        this.clear();
    }

    public MoneyInterval clear() {
        this.startMoney = null;
        this.endMoney = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.startMoney != null) {
            output.writeMessage(1, this.startMoney);
        }

        if (this.endMoney != null) {
            output.writeMessage(2, this.endMoney);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.startMoney != null) {
            // computeMessageSize counts the tag, the nested message's length prefix and its
            // serialized size, so a nested Money of 5 bytes adds 1 + 1 + 5 = 7.
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.startMoney);
        }

        if (this.endMoney != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.endMoney);
        }

        return size;
    }

    public MoneyInterval mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Allocated only when absent, so a second startMoney in the input merges into
                    // the first instead of replacing it.
                    if (this.startMoney == null) {
                        this.startMoney = new Money();
                    }

                    input.readMessage(this.startMoney);
                    break;
                case 18:
                    if (this.endMoney == null) {
                        this.endMoney = new Money();
                    }

                    input.readMessage(this.endMoney);
                    break;
                default:
                    // A false result, as for an end-group tag, ends this message's parse and
                    // returns what has been read so far.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
