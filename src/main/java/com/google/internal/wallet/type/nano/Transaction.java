/*
 * Carries one transfer as four optional fields, numbered 1 to 4. Three of them are nested messages
 * and the memo is a string. writeTo and computeSerializedSize must walk the same non-null fields
 * in the same order, because a message that holds this one writes the computed size as a length
 * prefix before these bytes. mergeFrom fills the fields from a stream, reusing nested instances
 * already present, and keeps any other tag as unknown data for the next write.
 */
package com.google.internal.wallet.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * A transfer: money from a source instrument to a party, with an optional memo.
 */
public final class Transaction extends ExtendableMessageNano<Transaction> {
    // optional .InstrumentIdentifier source_instrument_identifier = 1;
    public InstrumentIdentifier sourceInstrumentIdentifier;

    // optional .Money amount = 2;
    public Money amount;

    // optional string memo = 3;
    public String memo;

    // optional .PartyIdentifier destination_party_identifier = 4;
    public PartyIdentifier destinationPartyIdentifier;

    public Transaction() {
        this.clear();
    }

    public Transaction clear() {
        this.sourceInstrumentIdentifier = null;
        this.amount = null;
        this.memo = null;
        this.destinationPartyIdentifier = null;
        // Dropping the unknown data and the cached size lets one instance be cleared and reused
        // for a fresh parse.
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null field costs no bytes at all; fields go out in number order, then the unknown
        // data.
        if (this.sourceInstrumentIdentifier != null) {
            output.writeMessage(1, this.sourceInstrumentIdentifier);
        }

        if (this.amount != null) {
            output.writeMessage(2, this.amount);
        }

        if (this.memo != null) {
            output.writeString(3, this.memo);
        }

        if (this.destinationPartyIdentifier != null) {
            output.writeMessage(4, this.destinationPartyIdentifier);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sourceInstrumentIdentifier != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.sourceInstrumentIdentifier);
        }

        if (this.amount != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.amount);
        }

        // Worked size: the memo "rent" costs 1 tag byte, 1 length byte and 4 bytes of text, 6 in
        // all; an empty memo still costs 2, since only null is skipped.
        if (this.memo != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.memo);
        }

        if (this.destinationPartyIdentifier != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.destinationPartyIdentifier);
        }

        return size;
    }

    public Transaction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is (1 << 3) | 2, field 1 with the length-delimited wire type; 18, 26 and
                // 34 are fields 2 to 4 by the same rule.
                case 10:
                    // Reusing an existing instance makes a second occurrence of field 1 merge into
                    // the first instead of replacing it.
                    if (this.sourceInstrumentIdentifier == null) {
                        this.sourceInstrumentIdentifier = new InstrumentIdentifier();
                    }

                    input.readMessage(this.sourceInstrumentIdentifier);
                    break;
                case 18:
                    if (this.amount == null) {
                        this.amount = new Money();
                    }

                    input.readMessage(this.amount);
                    break;
                case 26:
                    // Strings are not merged: a repeated memo overwrites the earlier one, so the
                    // last value read wins.
                    this.memo = input.readString();
                    break;
                case 34:
                    if (this.destinationPartyIdentifier == null) {
                        this.destinationPartyIdentifier = new PartyIdentifier();
                    }

                    input.readMessage(this.destinationPartyIdentifier);
                    break;
                default:
                    // Other tags go to the unknown-field store; a false return, given for an
                    // end-group tag, ends this message.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
