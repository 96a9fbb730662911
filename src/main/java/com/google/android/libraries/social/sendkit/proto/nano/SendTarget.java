/*
 * Protobuf nano message for one send target: an int type (field 1), a string value (field 2) and
 * two nested metadata messages (fields 3 and 4), with serialization and parsing. writeTo and
 * computeSerializedSize mirror each other in field order and presence checks. mergeFrom merges
 * nested messages into existing instances instead of replacing them.
 */
package com.google.android.libraries.social.sendkit.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

public final class SendTarget extends ExtendableMessageNano<SendTarget> {
    private static volatile SendTarget[] _emptyArray;
    public InternalMetadata internalMetadata;
    public RecipientMetadata metadata;
    public int type;
    public String value;

    public static SendTarget[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SendTarget[0];
                }
            }
        }
        return _emptyArray;
    }

    public SendTarget() {
        // Integer.MIN_VALUE marks type as unset, so it is left out of the output; any value
        // mergeFrom accepts (0 to 4) is written.
        type = Integer.MIN_VALUE;
        value = null;
        metadata = null;
        internalMetadata = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An explicit type of 0 is still written, since only the sentinel counts as absent.
        if (type != Integer.MIN_VALUE) {
            output.writeInt32(1, type);
        }
        if (value != null) {
            output.writeString(2, value);
        }
        if (metadata != null) {
            output.writeMessage(3, metadata);
        }
        if (internalMetadata != null) {
            output.writeMessage(4, internalMetadata);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != Integer.MIN_VALUE) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if (value != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, value);
        }
        if (metadata != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, metadata);
        }
        if (internalMetadata != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(4, internalMetadata);
        }
        return size;
    }

    @Override
    public SendTarget mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1 << 3 | 0).
                case 8:
                    // This local shadows the value field, which is why case 18 writes this.value.
                    int value = input.readInt32();
                    // Unknown enum values are ignored.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // Only 0 to 4 are stored; with any other number, type keeps its
                            // previous value, which for a fresh message is the sentinel.
                            type = value;
                            break;
                        default:
                            break;
                    }
                    break;
                case 18:
                    this.value = input.readString();
                    break;
                case 26:
                    // A repeated field 3 in the input merges into the same RecipientMetadata
                    // instead of replacing it; field 4 below works the same way.
                    if (metadata == null) {
                        metadata = new RecipientMetadata();
                    }
                    input.readMessage(metadata);
                    break;
                case 34:
                    if (internalMetadata == null) {
                        internalMetadata = new InternalMetadata();
                    }
                    input.readMessage(internalMetadata);
                    break;
                default:
                    // Unknown tags are kept so writeTo can emit them again; a false result stops
                    // parsing.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
