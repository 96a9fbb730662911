/*
 * Holds what the caller is told about the person behind a target, as a nano protobuf message with
 * seven fields. writeTo and computeSerializedSize walk the same fields in the same order and must
 * agree, since the size is used for length prefixes. mergeFrom loops over tags until the input
 * ends and hands any tag it does not know to the base class, which writes it back after the known
 * fields.
 */
package com.google.android.libraries.social.sendkit.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Nano protobuf message describing the person behind a target for the caller: name, photo,
 * obfuscated Gaia id and, for in-app targets, the email or phone the target was found through.
 * Null strings and zero values are never written.
 */
public final class RecipientMetadata extends ExtendableMessageNano<RecipientMetadata> {
    public String displayName;
    public String obfuscatedGaiaId;
    public String photoUrl;
    public String phoneFormattingCountryCode;
    /**
     * Primitive, so false and unset are the same and false is never written; the Booleans of
     * InternalMetadata are boxed instead.
     */
    public boolean hasProfileName;
    // A SendTarget type: 1 email, 4 phone, 0 unknown.
    public int originatingFieldType;
    public String originatingFieldValue;

    public RecipientMetadata() {
        displayName = null;
        obfuscatedGaiaId = null;
        photoUrl = null;
        phoneFormattingCountryCode = null;
        hasProfileName = false;
        originatingFieldType = 0;
        originatingFieldValue = null;
        // -1 means the size is not yet computed, so the library calls computeSerializedSize on
        // first use.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (displayName != null) {
            output.writeString(1, displayName);
        }
        if (obfuscatedGaiaId != null) {
            output.writeString(2, obfuscatedGaiaId);
        }
        if (photoUrl != null) {
            output.writeString(3, photoUrl);
        }
        if (phoneFormattingCountryCode != null) {
            output.writeString(4, phoneFormattingCountryCode);
        }
        // Only true is written, as field 5.
        if (hasProfileName) {
            output.writeBool(5, hasProfileName);
        }
        // Zero is left off the wire and reads back as zero, the constructor's value.
        if (originatingFieldType != 0) {
            output.writeInt32(6, originatingFieldType);
        }
        if (originatingFieldValue != null) {
            output.writeString(7, originatingFieldValue);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (displayName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, displayName);
        }
        if (obfuscatedGaiaId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, obfuscatedGaiaId);
        }
        if (photoUrl != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, photoUrl);
        }
        if (phoneFormattingCountryCode != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, phoneFormattingCountryCode);
        }
        // Must stay in step with writeTo: a field sized here but not written, or the reverse,
        // breaks the length of any message holding this one.
        if (hasProfileName) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, hasProfileName);
        }
        if (originatingFieldType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, originatingFieldType);
        }
        if (originatingFieldValue != null) {
            size += CodedOutputByteBufferNano.computeStringSize(7, originatingFieldValue);
        }
        return size;
    }

    @Override
    public RecipientMetadata mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags are field number times 8 plus wire type: 40 is field 5 as a varint (5 * 8 + 0),
            // 58 is field 7 length-delimited (7 * 8 + 2).
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 marks the end of the input.
                case 0:
                    return this;
                case 10:
                    displayName = input.readString();
                    break;
                case 18:
                    obfuscatedGaiaId = input.readString();
                    break;
                case 26:
                    photoUrl = input.readString();
                    break;
                case 34:
                    phoneFormattingCountryCode = input.readString();
                    break;
                case 40:
                    hasProfileName = input.readBool();
                    break;
                case 48:
                    int value = input.readInt32();
                    // Unknown enum values are ignored, as for SendTarget.type.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            originatingFieldType = value;
                            break;
                        // Values outside 0 to 4 are read and dropped, leaving the earlier value in
                        // place; they are not kept as unknown fields.
                        default:
                            break;
                    }
                    break;
                case 58:
                    originatingFieldValue = input.readString();
                    break;
                default:
                    // false comes back for an end-group tag, which ends this message; other
                    // unknown fields are stored and the loop goes on.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
