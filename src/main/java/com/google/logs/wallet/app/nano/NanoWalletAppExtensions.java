/*
 * Defines protobuf-nano messages for a wallet app's log: WalletAppExtensionsProto wraps one
 * WalletAppLogEvent, which may carry a ContactSelectedEvent holding numeric details of a contact
 * pick. Each message follows the same cycle: clear() resets fields to null and cachedSize to -1,
 * writeTo emits only non-null fields in ascending field-number order before the base class writes
 * kept unknown fields, computeSerializedSize adds up the same fields, and mergeFrom reads tags
 * until input ends. Nested messages are merged into any existing instance, so data flows outer to
 * inner both when parsing and when writing.
 */
package com.google.logs.wallet.app.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface NanoWalletAppExtensions {

    public static final class WalletAppExtensionsProto extends ExtendableMessageNano<WalletAppExtensionsProto> {

        public static final class WalletAppLogEvent extends ExtendableMessageNano<WalletAppLogEvent> {
            /**
             * Optional nested detail written as field 5; null means the field is absent and
             * nothing is written for it.
             */
            public ContactSelectedEvent contactSelectedEvent;
            public String eventAction;
            public String eventLabel;
            public String screenName;
            /**
             * Field 1; parsing keeps only the values 0 to 3, so any other wire value leaves it
             * unchanged.
             */
            public Integer type;

            public WalletAppLogEvent() {
                clear();
            }

            /**
             * Sets every field to null, meaning unset, drops stored unknown fields and marks the
             * size cache as not computed with -1; the constructor calls it, and it returns this
             * for chaining.
             */
            public WalletAppLogEvent clear() {
                this.type = null;
                this.screenName = null;
                this.eventAction = null;
                this.eventLabel = null;
                this.contactSelectedEvent = null;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Null fields are skipped entirely, so a freshly cleared message writes only the
                // unknown fields the base class kept.
                if (this.type != null) {
                    output.writeInt32(1, this.type);
                }
                if (this.screenName != null) {
                    output.writeString(2, this.screenName);
                }
                if (this.eventAction != null) {
                    output.writeString(3, this.eventAction);
                }
                if (this.eventLabel != null) {
                    output.writeString(4, this.eventLabel);
                }
                if (this.contactSelectedEvent != null) {
                    output.writeMessage(5, this.contactSelectedEvent);
                }
                // The base class writes retained unknown fields last, after all known fields, so a
                // parsed-then-written message keeps fields this class does not know.
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Starts from the base size, which covers unknown fields, then adds each non-null
                // field using the same field numbers as writeTo; a mismatch would make the length
                // prefix written for this message disagree with its bytes.
                int size = super.computeSerializedSize();
                if (this.type != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
                }
                if (this.screenName != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.screenName);
                }
                if (this.eventAction != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(3, this.eventAction);
                }
                if (this.eventLabel != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, this.eventLabel);
                }
                if (this.contactSelectedEvent != null) {
                    return size + CodedOutputByteBufferNano.computeMessageSize(5, this.contactSelectedEvent);
                }
                return size;
            }

            @Override
            public WalletAppLogEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    // A tag is the field number shifted left 3 bits, ORed with the wire type: 8 =
                    // (1 << 3) | 0 is field 1 as a varint, and 18 = (2 << 3) | 2 is field 2
                    // length-delimited; 0 means the input is exhausted.
                    int tag = input.readTag();
                    int value;
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            value = input.readInt32();
                            // A value outside 0 to 3, for example 7, is read and dropped rather
                            // than stored as an unknown field, so type keeps its earlier value,
                            // which is null on a fresh message.
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                    this.type = value;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 18:
                            // If a string field appears more than once, the later occurrence
                            // overwrites the earlier one.
                            this.screenName = input.readString();
                            break;
                        case 26:
                            this.eventAction = input.readString();
                            break;
                        case 34:
                            this.eventLabel = input.readString();
                            break;
                        case 42:
                            // Tag 42 = (5 << 3) | 2. Reusing an existing instance makes a second
                            // field-5 occurrence merge into the first instead of replacing it.
                            if (this.contactSelectedEvent == null) {
                                this.contactSelectedEvent = new ContactSelectedEvent();
                            }
                            input.readMessage(this.contactSelectedEvent);
                            break;
                        default:
                            // Unrecognized tags are handed to the base class to be kept and
                            // written back out later; when it returns false, parsing stops and the
                            // message read so far is returned.
                            if (super.storeUnknownField(input, tag)) {
                                break;
                            }
                            return this;
                    }
                }
            }
        }

        /**
         * Field 1 of the outer message; null when absent, and then the outer message serializes to
         * just its unknown fields.
         */
        public WalletAppLogEvent walletAppLogEvent;

        public WalletAppExtensionsProto() {
            clear();
        }

        public WalletAppExtensionsProto clear() {
            this.walletAppLogEvent = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.walletAppLogEvent != null) {
                output.writeMessage(1, this.walletAppLogEvent);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.walletAppLogEvent != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.walletAppLogEvent);
            }
            return size;
        }

        @Override
        public WalletAppExtensionsProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 = (1 << 3) | 2, the length-delimited nested event; it is merged into
                    // any existing instance, the same as field 5 of the inner event.
                    case 10:
                        if (this.walletAppLogEvent == null) {
                            this.walletAppLogEvent = new WalletAppLogEvent();
                        }
                        input.readMessage(this.walletAppLogEvent);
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

    /**
     * Numeric details of one contact selection, nested in WalletAppLogEvent as field 5; every
     * field stays null until it is set or parsed.
     */
    public static final class ContactSelectedEvent extends ExtendableMessageNano<ContactSelectedEvent> {
        public Long candidateCount;
        /**
         * contactType accepts only 0 to 2 on parse and source only 0 to 3; other values are
         * discarded.
         */
        public Integer contactType;
        /**
         * The Long fields are written as fields 3 to 6 with int64 varint encoding and read back
         * from tags 24, 32, 40 and 48.
         */
        public Long positionInList;
        public Long queryLength;
        public Long selectionLength;
        public Integer source;

        public ContactSelectedEvent() {
            clear();
        }

        public ContactSelectedEvent clear() {
            this.contactType = null;
            this.source = null;
            this.positionInList = null;
            this.queryLength = null;
            this.selectionLength = null;
            this.candidateCount = null;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.contactType != null) {
                output.writeInt32(1, this.contactType);
            }
            if (this.source != null) {
                output.writeInt32(2, this.source);
            }
            if (this.positionInList != null) {
                // Long fields are unboxed for writeInt64; these field numbers must match the tags
                // mergeFrom switches on, or values would come back as unknown fields.
                output.writeInt64(3, this.positionInList);
            }
            if (this.queryLength != null) {
                output.writeInt64(4, this.queryLength);
            }
            if (this.selectionLength != null) {
                output.writeInt64(5, this.selectionLength);
            }
            if (this.candidateCount != null) {
                output.writeInt64(6, this.candidateCount);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.contactType != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.contactType);
            }
            if (this.source != null) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.source);
            }
            if (this.positionInList != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.positionInList);
            }
            if (this.queryLength != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.queryLength);
            }
            if (this.selectionLength != null) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, this.selectionLength);
            }
            if (this.candidateCount != null) {
                // candidateCount is unboxed explicitly with longValue, which gives the same result
                // as the auto-unboxing used for the other Long fields.
                return size + CodedOutputByteBufferNano.computeInt64Size(6, this.candidateCount.longValue());
            }
            return size;
        }

        @Override
        public ContactSelectedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                int value;
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Values 0, 1 and 2 are stored; 3, a larger value or a negative value
                        // leaves contactType as it was.
                        value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.contactType = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 16:
                        // source accepts one more value than contactType: 0 through 3.
                        value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.source = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 24:
                        // Tag 24 = (3 << 3) | 0; each following case adds 8 for the next field
                        // number, up to 48 for field 6.
                        this.positionInList = input.readInt64();
                        break;
                    case 32:
                        this.queryLength = input.readInt64();
                        break;
                    case 40:
                        this.selectionLength = input.readInt64();
                        break;
                    case 48:
                        this.candidateCount = input.readInt64();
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
}
