/*
 * Describes a party by up to three optional fields, numbered 1 to 3: a free-form input string, an
 * email string and a nested phone number message from the libphonenumber types. The code does not
 * require any one of them to be set and does not check that they agree. Each non-null field is
 * written independently and parsed back in whatever order the tags arrive, and unrecognized tags
 * go to the base class so they survive a parse and rewrite.
 */
package com.google.internal.wallet.type.nano;

import com.google.i18n.phonenumbers.nano.Phonenumber;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class PartyIdentifier extends ExtendableMessageNano<PartyIdentifier> {
    public String inputText;
    public String emailAddress;
    public Phonenumber.PhoneNumber phoneNumber;

    public PartyIdentifier() {
        this.clear();
    }

    public PartyIdentifier clear() {
        this.inputText = null;
        this.emailAddress = null;
        this.phoneNumber = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.inputText != null) {
            output.writeString(1, this.inputText);
        }

        if (this.emailAddress != null) {
            output.writeString(2, this.emailAddress);
        }

        if (this.phoneNumber != null) {
            // Written as a length-delimited nested message, so its size depends on the phone
            // number's own serialization.
            output.writeMessage(3, this.phoneNumber);
        }

        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.inputText != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.inputText);
        }

        if (this.emailAddress != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.emailAddress);
        }

        if (this.phoneNumber != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.phoneNumber);
        }

        return size;
    }

    public PartyIdentifier mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.inputText = input.readString();
                    break;
                case 18:
                    this.emailAddress = input.readString();
                    break;
                // Tag 26 is field 3, length-delimited (3 << 3 | 2). The phone number object is
                // created the first time this tag appears and merged into on later occurrences.
                case 26:
                    if (this.phoneNumber == null) {
                        this.phoneNumber = new Phonenumber.PhoneNumber();
                    }

                    input.readMessage(this.phoneNumber);
                    break;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        // Reached when the base class cannot keep the tag, such as an end-group
                        // marker; the partly filled message is returned.
                        return this;
                    }
            }
        }
    }
}
