/*
 * Models a phone entry that optionally holds a full number, a short code, a type and a formatted
 * type, and converts it to and from protocol buffer bytes. The nested messages form a tree:
 * StructuredPhone holds PhoneNumber as field 1 and ShortCode as field 2, and PhoneNumber holds
 * I18nData as field 2. Writing a parent asks each present child for its size to form the length
 * prefix before writing the child's fields, so every computeSerializedSize must match its writeTo.
 * mergeFrom at each level creates a missing child on first sight and then merges into it.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class StructuredPhone extends ExtendableMessageNano<StructuredPhone> {
    /**
     * Null means absent for every field here; writeTo emits fields 1 to 4 in order.
     */
    public String formattedType = null;
    public PhoneNumber phoneNumber;
    public ShortCode shortCode;
    public String type = null;

    /**
     * Two optional strings written as length-delimited fields 1 and 2.
     */
    public static final class ShortCode extends ExtendableMessageNano<ShortCode> {
        public String code = null;
        public String countryCode = null;

        public ShortCode() {
            // -1 tells the base class the size has not been computed yet.
            this.cachedSize = -1;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != null) {
                output.writeString(1, this.code);
            }
            if (this.countryCode != null) {
                output.writeString(2, this.countryCode);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.code);
            }
            if (this.countryCode != null) {
                // Returns directly for the last field; the result equals adding it to size first.
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.countryCode);
            }
            return size;
        }

        public ShortCode mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.code = input.readString();
                        break;
                    case 18:
                        this.countryCode = input.readString();
                        break;
                    default:
                        // Unknown tags are saved by the base class for re-serialization; a false
                        // result ends parsing and returns this.
                        if (super.storeUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                }
            }
        }
    }

    /**
     * Holds a string in field 1 and an optional I18nData sub-message in field 2.
     */
    public static final class PhoneNumber extends ExtendableMessageNano<PhoneNumber> {
        public String e164 = null;
        public I18nData i18NData;

        /**
         * Carries six optional parts of a number, written as fields 1 to 6 in order; strings and
         * boxed values use null for absent.
         */
        public static final class I18nData extends ExtendableMessageNano<I18nData> {
            /**
             * Boxed so that null means unset and a country code of 0 can still be sent.
             */
            public Integer countryCode = null;
            public String internationalNumber = null;
            public Boolean isValid = null;
            public String nationalNumber = null;
            public String regionCode = null;
            /**
             * Integer.MIN_VALUE marks this field unset; writeTo and computeSerializedSize both
             * skip it only on that value.
             */
            public int validationResult = Integer.MIN_VALUE;

            public I18nData() {
                this.cachedSize = -1;
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.nationalNumber != null) {
                    output.writeString(1, this.nationalNumber);
                }
                if (this.internationalNumber != null) {
                    output.writeString(2, this.internationalNumber);
                }
                if (this.countryCode != null) {
                    output.writeInt32(3, this.countryCode.intValue());
                }
                if (this.regionCode != null) {
                    output.writeString(4, this.regionCode);
                }
                if (this.isValid != null) {
                    output.writeBool(5, this.isValid.booleanValue());
                }
                if (this.validationResult != Integer.MIN_VALUE) {
                    output.writeInt32(6, this.validationResult);
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.nationalNumber != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, this.nationalNumber);
                }
                if (this.internationalNumber != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.internationalNumber);
                }
                if (this.countryCode != null) {
                    size += CodedOutputByteBufferNano.computeInt32Size(3, this.countryCode.intValue());
                }
                if (this.regionCode != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, this.regionCode);
                }
                if (this.isValid != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(5, this.isValid.booleanValue());
                }
                if (this.validationResult != Integer.MIN_VALUE) {
                    // Example: validationResult 99 adds a one-byte tag and a one-byte varint, 2
                    // bytes; every value mergeFrom accepts is below 128 and so fits in one varint
                    // byte.
                    return size + CodedOutputByteBufferNano.computeInt32Size(6, this.validationResult);
                }
                return size;
            }

            /**
             * Reads tags until end of input; each field takes the last value seen.
             */
            public I18nData mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    int value;
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.nationalNumber = input.readString();
                            break;
                        case 18:
                            this.internationalNumber = input.readString();
                            break;
                        case 24:
                            // Tag 24 is field 3 as a varint, boxed so later writes treat it as
                            // present even when it is 0.
                            this.countryCode = Integer.valueOf(input.readInt32());
                            break;
                        case 34:
                            this.regionCode = input.readString();
                            break;
                        case 40:
                            this.isValid = Boolean.valueOf(input.readBool());
                            break;
                        // Tag 48 is field 6 as a varint. Only 0, 1, 2, 3 and 99 are stored; any
                        // other number is consumed and dropped, so validationResult keeps its
                        // earlier value, possibly the unset marker.
                        case 48:
                            value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 99:
                                    this.validationResult = value;
                                    break;
                                default:
                                    break;
                            }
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

        public PhoneNumber() {
            this.cachedSize = -1;
        }

        /**
         * The nested I18nData, when present, follows field 1 as tag, length and body, with the
         * length taken from the child's size.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.e164 != null) {
                output.writeString(1, this.e164);
            }
            if (this.i18NData != null) {
                output.writeMessage(2, this.i18NData);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.e164 != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.e164);
            }
            if (this.i18NData != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.i18NData);
            }
            return size;
        }

        public PhoneNumber mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.e164 = input.readString();
                        break;
                    case 18:
                        // Tag 18 is field 2 as a length-delimited message; a second occurrence
                        // merges into the same I18nData instead of replacing it.
                        if (this.i18NData == null) {
                            this.i18NData = new I18nData();
                        }
                        input.readMessage(this.i18NData);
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

    public StructuredPhone() {
        this.cachedSize = -1;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes the nested PhoneNumber first as tag, length and body, then ShortCode, then the
        // two strings, in field-number order.
        if (this.phoneNumber != null) {
            output.writeMessage(1, this.phoneNumber);
        }
        if (this.shortCode != null) {
            output.writeMessage(2, this.shortCode);
        }
        if (this.type != null) {
            output.writeString(3, this.type);
        }
        if (this.formattedType != null) {
            output.writeString(4, this.formattedType);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.phoneNumber != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.phoneNumber);
        }
        // Example: a ShortCode holding only code "123" is 1 tag + 1 length + 3 bytes = 5 bytes, so
        // field 2 adds 1 tag + 1 length + 5 = 7 bytes here.
        if (this.shortCode != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.shortCode);
        }
        if (this.type != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.type);
        }
        if (this.formattedType != null) {
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.formattedType);
        }
        return size;
    }

    public StructuredPhone mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Tag 10 is field 1 as a length-delimited message; the PhoneNumber is created
                    // only when missing so repeated occurrences merge.
                    if (this.phoneNumber == null) {
                        this.phoneNumber = new PhoneNumber();
                    }
                    input.readMessage(this.phoneNumber);
                    break;
                case 18:
                    if (this.shortCode == null) {
                        this.shortCode = new ShortCode();
                    }
                    input.readMessage(this.shortCode);
                    break;
                // Tag 26 is field 3 as a length-delimited string; the last occurrence wins.
                case 26:
                    this.type = input.readString();
                    break;
                case 34:
                    this.formattedType = input.readString();
                    break;
                default:
                    // Unrecognized tags are kept by the base class; a false result ends parsing
                    // and returns what was read.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
