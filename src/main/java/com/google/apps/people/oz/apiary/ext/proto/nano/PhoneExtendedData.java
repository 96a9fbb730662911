/*
 * Wraps one optional StructuredPhone so it can be written and read as protocol buffer field 1 with
 * the nano runtime. writeTo and computeSerializedSize use the same null check, so the size
 * reported matches the bytes written, and mergeFrom fills the field back in from a byte stream
 * until end of input.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class PhoneExtendedData extends ExtendableMessageNano<PhoneExtendedData> {
    public StructuredPhone structuredPhone;

    public PhoneExtendedData() {
        // -1 marks the serialized size as not yet computed, so the base class runs
        // computeSerializedSize on the first size request.
        this.cachedSize = -1;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.structuredPhone != null) {
            output.writeMessage(1, this.structuredPhone);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.structuredPhone != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.structuredPhone);
        }
        return size;
    }

    public PhoneExtendedData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Tag 10 is field 1 as a length-delimited message; a second occurrence merges
                    // into the existing StructuredPhone rather than replacing it.
                    if (this.structuredPhone == null) {
                        this.structuredPhone = new StructuredPhone();
                    }
                    input.readMessage(this.structuredPhone);
                    break;
                default:
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
