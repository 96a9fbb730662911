/*
 * Holds an identity record (container and container-type codes, an id, a deleted flag, a
 * last-update time in microseconds and an etag) and serializes it as protocol buffer fields 1 to
 * 6. Object-typed fields use null for absent, while the two int code fields use Integer.MIN_VALUE
 * as their unset marker. writeTo and computeSerializedSize skip a field on the same condition, so
 * the cached size matches the bytes. mergeFrom keeps a code only if it falls in 0 to 12; other
 * values are read and dropped, leaving the field as it was.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

public final class SourceIdentity extends ExtendableMessageNano<SourceIdentity> {
    private static volatile SourceIdentity[] _emptyArray;
    /**
     * Integer.MIN_VALUE is the unset marker, so that value itself can never be written for this
     * field.
     */
    public int container = Integer.MIN_VALUE;
    public int containerType = Integer.MIN_VALUE;
    public Boolean deleted = null;
    public String id = null;
    public Long lastUpdatedMicros = null;
    public String sourceEtag = null;

    /**
     * Lazily creates one shared zero-length array; the null check is repeated inside the lock so
     * two racing threads still create only one instance.
     */
    public static SourceIdentity[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SourceIdentity[0];
                }
            }
        }
        return _emptyArray;
    }

    public SourceIdentity() {
        this.cachedSize = -1;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Compared against the sentinel rather than zero, so a code of 0 is still written.
        if (this.container != Integer.MIN_VALUE) {
            output.writeInt32(1, this.container);
        }
        if (this.id != null) {
            output.writeString(2, this.id);
        }
        if (this.deleted != null) {
            output.writeBool(3, this.deleted.booleanValue());
        }
        if (this.lastUpdatedMicros != null) {
            output.writeInt64(4, this.lastUpdatedMicros.longValue());
        }
        if (this.sourceEtag != null) {
            output.writeString(5, this.sourceEtag);
        }
        if (this.containerType != Integer.MIN_VALUE) {
            output.writeInt32(6, this.containerType);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.container != Integer.MIN_VALUE) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.container);
        }
        if (this.id != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.id);
        }
        if (this.deleted != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.deleted.booleanValue());
        }
        if (this.lastUpdatedMicros != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.lastUpdatedMicros.longValue());
        }
        if (this.sourceEtag != null) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.sourceEtag);
        }
        if (this.containerType != Integer.MIN_VALUE) {
            return size + CodedOutputByteBufferNano.computeInt32Size(6, this.containerType);
        }
        return size;
    }

    public SourceIdentity mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            int value;
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint. Example: 7 is stored, while 13 or -1 is consumed
                // from the stream but neither stored nor kept as an unknown field.
                case 8:
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            this.container = value;
                            break;
                        default:
                            break;
                    }
                    break;
                case 18:
                    this.id = input.readString();
                    break;
                case 24:
                    this.deleted = Boolean.valueOf(input.readBool());
                    break;
                case 32:
                    // Tag 32 is field 4 as a varint; a value of 0 is still present afterwards
                    // because presence is tracked by null.
                    this.lastUpdatedMicros = Long.valueOf(input.readInt64());
                    break;
                case 42:
                    this.sourceEtag = input.readString();
                    break;
                // Tag 48 is field 6 as a varint and follows the same 0 to 12 rule as container.
                case 48:
                    value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            this.containerType = value;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    // Tags for fields not listed above, or with another wire type, are kept by the
                    // base class so writeTo can emit them again; a false result ends parsing.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
