/*
 * Keeps a target's picker-side metadata as a nano protobuf message. writeTo emits each set field
 * under its field number. computeSerializedSize must add up exactly the same fields, so that a
 * length prefix matches the bytes written. mergeFrom reads tags until the input ends and fills the
 * matching field, while the base class keeps fields it does not know and writes them after the
 * known ones.
 */
package com.google.android.libraries.social.sendkit.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Nano protobuf message with what the picker keeps about a target for itself: the monogram, the
 * hidden-name state and the field the target was found through. The two Booleans are null while
 * unset.
 */
public final class InternalMetadata extends ExtendableMessageNano<InternalMetadata> {
    public String monogram;
    /**
     * Boxed so that unset (null) differs from false: a non-null false is still written, unlike a
     * primitive boolean.
     */
    public Boolean nameHidden;
    public Boolean hasProfileName;
    public String originatingField;
    // 0 unknown, 1 email, 2 phone.
    public int originatingFieldType;

    public InternalMetadata() {
        monogram = null;
        nameHidden = null;
        hasProfileName = null;
        originatingField = null;
        originatingFieldType = 0;
        // -1 marks the size as not yet computed, so the library calls computeSerializedSize before
        // using it.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (monogram != null) {
            output.writeString(1, monogram);
        }
        if (nameHidden != null) {
            output.writeBool(2, nameHidden);
        }
        if (hasProfileName != null) {
            output.writeBool(3, hasProfileName);
        }
        if (originatingField != null) {
            output.writeString(4, originatingField);
        }
        // Zero is the default and is left off the wire, so a reader sees unknown either way.
        if (originatingFieldType != 0) {
            output.writeInt32(5, originatingFieldType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (monogram != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, monogram);
        }
        if (nameHidden != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, nameHidden);
        }
        if (hasProfileName != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, hasProfileName);
        }
        if (originatingField != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, originatingField);
        }
        if (originatingFieldType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, originatingFieldType);
        }
        return size;
    }

    @Override
    public InternalMetadata mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number times 8 plus the wire type: 34 is field 4 length-delimited
            // (4 * 8 + 2), 40 is field 5 as a varint (5 * 8 + 0). A field seen twice keeps its
            // last value.
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input.
                case 0:
                    return this;
                case 10:
                    monogram = input.readString();
                    break;
                case 16:
                    nameHidden = input.readBool();
                    break;
                case 24:
                    hasProfileName = input.readBool();
                    break;
                case 34:
                    originatingField = input.readString();
                    break;
                case 40:
                    int value = input.readInt32();
                    // Unknown enum values are ignored.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            originatingFieldType = value;
                            break;
                        // The number is already read, so the field keeps its earlier value and
                        // nothing is stored as unknown.
                        default:
                            break;
                    }
                    break;
                default:
                    // The base class keeps the field to write back later; false means an end-group
                    // tag, which ends this message.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
