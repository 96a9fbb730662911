/*
 * Holds an optional position reading as a protocol buffer message: two doubles, a float and a
 * 64-bit integer at fields 1 to 4. The floating-point fields use fixed-width encodings, so their
 * size does not depend on value, while the integer uses a varint. writeTo, computeSerializedSize
 * and mergeFrom use the same wire type for each field.
 */
package com.google.internal.wallet.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class PhysicalLocation extends ExtendableMessageNano<PhysicalLocation> {
    public Double latitudeDegrees;
    public Double longitudeDegrees;
    public Float accuracy;
    public Long timeOfFixMillis;

    public PhysicalLocation() {
        this.clear();
    }

    public PhysicalLocation clear() {
        this.latitudeDegrees = null;
        this.longitudeDegrees = null;
        this.accuracy = null;
        this.timeOfFixMillis = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.latitudeDegrees != null) {
            // A double is written as 8 little-endian bytes after a 1-byte tag, 9 bytes per field
            // whatever the value.
            output.writeDouble(1, this.latitudeDegrees);
        }

        if (this.longitudeDegrees != null) {
            output.writeDouble(2, this.longitudeDegrees);
        }

        if (this.accuracy != null) {
            // A float takes 4 fixed bytes plus the tag, 5 in all.
            output.writeFloat(3, this.accuracy);
        }

        if (this.timeOfFixMillis != null) {
            output.writeInt64(4, this.timeOfFixMillis);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.latitudeDegrees != null) {
            size += CodedOutputByteBufferNano.computeDoubleSize(1, this.latitudeDegrees);
        }

        if (this.longitudeDegrees != null) {
            size += CodedOutputByteBufferNano.computeDoubleSize(2, this.longitudeDegrees);
        }

        if (this.accuracy != null) {
            size += CodedOutputByteBufferNano.computeFloatSize(3, this.accuracy);
        }

        if (this.timeOfFixMillis != null) {
            // A varint: 1000 needs 2 bytes, so this field adds 3, and a negative value takes 10
            // bytes plus the tag.
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.timeOfFixMillis.longValue());
        }

        return size;
    }

    public PhysicalLocation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 9 is field 1 with the 64-bit fixed wire type (1 << 3 | 1), and tag 17 is
                // field 2 with the same type (2 << 3 | 1).
                case 9:
                    this.latitudeDegrees = input.readDouble();
                    break;
                case 17:
                    this.longitudeDegrees = input.readDouble();
                    break;
                // Tag 29 is field 3 with the 32-bit fixed wire type (3 << 3 | 5); tag 32 below is
                // field 4 as a varint (4 << 3 | 0).
                case 29:
                    this.accuracy = input.readFloat();
                    break;
                case 32:
                    this.timeOfFixMillis = input.readInt64();
                    break;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
