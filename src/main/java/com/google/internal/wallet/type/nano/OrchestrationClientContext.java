/*
 * Wraps an optional byte array as field 1 of a protocol buffer message, written length-prefixed by
 * writeTo and read back by mergeFrom. The array is held by reference in a public field, so changes
 * made to its contents after assignment show up in what writeTo later emits.
 */
package com.google.internal.wallet.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class OrchestrationClientContext extends ExtendableMessageNano<OrchestrationClientContext> {
    public byte[] orchestrationClientToken;

    public OrchestrationClientContext() {
        this.clear();
    }

    public OrchestrationClientContext clear() {
        this.orchestrationClientToken = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.orchestrationClientToken != null) {
            output.writeBytes(1, this.orchestrationClientToken);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.orchestrationClientToken != null) {
            // A 20-byte token adds 1 tag byte, 1 length byte and 20 data bytes, 22 in all; lengths
            // of 128 or more need a 2-byte length prefix.
            size += CodedOutputByteBufferNano.computeBytesSize(1, this.orchestrationClientToken);
        }

        return size;
    }

    public OrchestrationClientContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated field 1 replaces the earlier array; bytes fields are not merged.
                    this.orchestrationClientToken = input.readBytes();
                    break;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
