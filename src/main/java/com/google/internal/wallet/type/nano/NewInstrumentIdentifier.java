/*
 * Carries one optional string as field 1 of a protocol buffer message, which NewInstrument nests
 * as its own field 1. A null string means absent and is skipped on write, and unknown tags are
 * preserved by the base class.
 */
package com.google.internal.wallet.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class NewInstrumentIdentifier extends ExtendableMessageNano<NewInstrumentIdentifier> {
    public String opaqueRepresentation;

    public NewInstrumentIdentifier() {
        this.clear();
    }

    /**
     * Called by the constructor and usable to reset an instance for reuse; it also drops unknown
     * data and invalidates the cached size.
     */
    public NewInstrumentIdentifier clear() {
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
            size += CodedOutputByteBufferNano.computeStringSize(1, this.opaqueRepresentation);
        }

        return size;
    }

    public NewInstrumentIdentifier mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. A repeated occurrence overwrites the
                // earlier string rather than concatenating.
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
