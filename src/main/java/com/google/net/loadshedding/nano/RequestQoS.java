/*
 * A protobuf-nano message carrying one criticality value, where Integer.MIN_VALUE stands for unset
 * in place of a nullable field. writeTo and computeSerializedSize both skip the field at that
 * sentinel, and mergeFrom sets it only for wire values 0 to 3.
 */
package com.google.net.loadshedding.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class RequestQoS extends ExtendableMessageNano<RequestQoS> {
    public int criticality;

    public RequestQoS() {
        // Sets the unset sentinel and marks the size cache as not computed with -1.
        this.criticality = Integer.MIN_VALUE;
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.criticality != Integer.MIN_VALUE) {
            output.writeInt32(1, this.criticality);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.criticality != Integer.MIN_VALUE) {
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.criticality);
        }
        return size;
    }

    @Override
    public RequestQoS mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    int value = input.readInt32();
                    // A value such as 5 is read and ignored, so criticality keeps its earlier
                    // value, MIN_VALUE on a new message, and nothing for it is written back.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.criticality = value;
                            break;
                        default:
                            break;
                    }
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
