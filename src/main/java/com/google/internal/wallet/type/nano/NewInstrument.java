/*
 * Represents a five-field protocol buffer message: a nested NewInstrumentIdentifier, an integer
 * type code, two strings and a byte array, numbered 1 to 5. writeTo emits the non-null fields in
 * field-number order followed by the base class's unknown data, and computeSerializedSize adds up
 * the same fields so that the cached size matches what is written. mergeFrom dispatches on each
 * tag: it merges into an existing identifier, checks the type code against a fixed set of accepted
 * values and passes unrecognized tags to the base class.
 */
package com.google.internal.wallet.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

public final class NewInstrument extends ExtendableMessageNano<NewInstrument> {
    /**
     * Built lazily by emptyArray; volatile so that the unlocked first check and the second check
     * inside the lock agree on a fully created array.
     */
    private static volatile NewInstrument[] _emptyArray;
    public NewInstrumentIdentifier newInstrumentIdentifier;
    public Integer instrumentType;
    public String addInstrumentDescription;
    public String instrumentLogo;
    public byte[] addToken;

    public static NewInstrument[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new NewInstrument[0];
                }
            }
        }

        return _emptyArray;
    }

    public NewInstrument() {
        this.clear();
    }

    public NewInstrument clear() {
        this.newInstrumentIdentifier = null;
        this.instrumentType = null;
        this.addInstrumentDescription = null;
        this.instrumentLogo = null;
        this.addToken = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.newInstrumentIdentifier != null) {
            output.writeMessage(1, this.newInstrumentIdentifier);
        }

        if (this.instrumentType != null) {
            // Written as a varint. The values mergeFrom accepts, 0 through 3, each take one byte
            // after the tag, but a negative int32 is sign-extended to 10 bytes.
            output.writeInt32(2, this.instrumentType);
        }

        if (this.addInstrumentDescription != null) {
            output.writeString(3, this.addInstrumentDescription);
        }

        if (this.instrumentLogo != null) {
            output.writeString(4, this.instrumentLogo);
        }

        if (this.addToken != null) {
            // Length-prefixed: a 16-byte token takes 1 tag byte, 1 length byte and 16 data bytes.
            output.writeBytes(5, this.addToken);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.newInstrumentIdentifier != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.newInstrumentIdentifier);
        }

        if (this.instrumentType != null) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.instrumentType);
        }

        if (this.addInstrumentDescription != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.addInstrumentDescription);
        }

        if (this.instrumentLogo != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.instrumentLogo);
        }

        if (this.addToken != null) {
            size += CodedOutputByteBufferNano.computeBytesSize(5, this.addToken);
        }

        return size;
    }

    public NewInstrument mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.newInstrumentIdentifier == null) {
                        this.newInstrumentIdentifier = new NewInstrumentIdentifier();
                    }

                    input.readMessage(this.newInstrumentIdentifier);
                    break;
                // Tag 16 is field 2 with the varint wire type (2 << 3 | 0).
                case 16:
                    int readInt32 = input.readInt32();
                    // Only known instrument types are kept; others are dropped
                    switch (readInt32) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.instrumentType = Integer.valueOf(readInt32);
                            break;
                        // The varint has already been consumed, so parsing continues. The rejected
                        // value is not stored as unknown data, and any earlier accepted
                        // instrumentType stays in place; for example, input carrying 2 and then 7
                        // leaves instrumentType at 2.
                        default:
                            break;
                    }
                    break;
                case 26:
                    this.addInstrumentDescription = input.readString();
                    break;
                case 34:
                    this.instrumentLogo = input.readString();
                    break;
                // Tag 42 is field 5, length-delimited (5 << 3 | 2); the array read here replaces
                // any earlier one.
                case 42:
                    this.addToken = input.readBytes();
                    break;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
