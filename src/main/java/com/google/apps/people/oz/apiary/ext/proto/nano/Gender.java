/*
 * Holds a message made of a metadata child and three strings (type, formattedType, customType),
 * and converts it to and from the protobuf nano wire format. The constructor leaves every field
 * null. writeTo and computeSerializedSize cover only non-null fields, in field-number order.
 * mergeFrom reads tags until the input ends and keeps unrecognised fields so they can be written
 * back.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

public final class Gender extends ExtendableMessageNano<Gender> {
    /**
     * Lazily built shared zero-length array. It is volatile so the double-checked creation in
     * emptyArray publishes it fully to other threads.
     */
    private static volatile Gender[] _emptyArray;
    public String customType;
    public String formattedType;
    public PersonFieldMetadata metadata;
    public String type;

    public static Gender[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Gender[0];
                }
            }
        }
        return _emptyArray;
    }

    public Gender() {
        this.metadata = null;
        this.type = null;
        this.formattedType = null;
        this.customType = null;
        this.cachedSize = -1;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.metadata != null) {
            output.writeMessage(1, this.metadata);
        }
        if (this.type != null) {
            output.writeString(2, this.type);
        }
        if (this.formattedType != null) {
            output.writeString(3, this.formattedType);
        }
        if (this.customType != null) {
            output.writeString(4, this.customType);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Uses the same null checks as writeTo, so the computed size matches the bytes written.
        if (this.metadata != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.metadata);
        }
        if (this.type != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.type);
        }
        if (this.formattedType != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.formattedType);
        }
        if (this.customType != null) {
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.customType);
        }
        return size;
    }

    public Gender mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // The metadata child is created once and reused, so several field 1
                    // occurrences merge into one object.
                    if (this.metadata == null) {
                        this.metadata = new PersonFieldMetadata();
                    }
                    input.readMessage(this.metadata);
                    break;
                // Tag 34 is field 4 as length-delimited. Case order does not affect matching, and
                // a repeated string field keeps its last value.
                case 34:
                    this.customType = input.readString();
                    break;
                case 18:
                    this.type = input.readString();
                    break;
                case 26:
                    this.formattedType = input.readString();
                    break;
                default:
                    // Unknown tags are saved so writeTo can emit them again. A false result ends
                    // parsing of this message.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
