/*
 * Holds one email entry (address value, type labels, display name, repeated group preferences and
 * certificates, field metadata and extended data) and converts it to and from the protocol buffer
 * wire format through the nano runtime. writeTo emits the set fields in ascending field-number
 * order and then lets the superclass append extension and unknown fields. computeSerializedSize
 * applies the same null and unset checks, so the size it reports matches the bytes writeTo
 * produces. mergeFrom reads tags until end of input or an unhandled end tag; it merges singular
 * messages into existing instances, overwrites strings, and appends repeated elements. The nested
 * Certificate, CertificateStatus and ContactGroupPreference types follow the same three-method
 * pattern, with Integer.MIN_VALUE marking an unset int field.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Email extends ExtendableMessageNano<Email> {
    /**
     * Shared zero-length array, created on first use by emptyArray so repeated fields can default
     * to it without a new allocation per message.
     */
    private static volatile Email[] _emptyArray;
    public EmailExtendedData extendedData;
    public String value = null;
    public String type = null;
    public String formattedType = null;
    public String displayName = null;
    /**
     * Repeated fields start as shared empty arrays, but writeTo and computeSerializedSize also
     * accept a null array or null elements and skip them.
     */
    public ContactGroupPreference[] contactGroupPreference = ContactGroupPreference.emptyArray();
    public Certificate[] certificate = Certificate.emptyArray();
    public PersonFieldMetadata metadata;

    /**
     * Double-checked locking: the volatile field plus the runtime-wide lock ensure one array is
     * created and that other threads see it fully built.
     */
    public static Email[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Email[0];
                }
            }
        }

        return _emptyArray;
    }

    public Email() {
        // A cached size of -1 marks the size as not yet computed, so it is computed afresh before
        // first use.
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 1 is written first even though metadata is declared last, because output follows
        // field numbers 1 through 8.
        if (metadata != null) {
            output.writeMessage(1, this.metadata);
        }
        if (value != null) {
            output.writeString(2, value);
        }
        if (type != null) {
            output.writeString(3, type);
        }
        if (formattedType != null) {
            output.writeString(4, formattedType);
        }
        // Each non-null element becomes its own field-5 record, so the number of records written
        // can be smaller than the array length.
        if (contactGroupPreference != null && contactGroupPreference.length > 0) {
            for (int i = 0; i < contactGroupPreference.length; ++i) {
                ContactGroupPreference element = contactGroupPreference[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        if (displayName != null) {
            output.writeString(6, displayName);
        }
        if (certificate != null && certificate.length > 0) {
            for (int i = 0; i < certificate.length; ++i) {
                Certificate element = certificate[i];
                if (element != null) {
                    output.writeMessage(7, element);
                }
            }
        }

        if (extendedData != null) {
            output.writeMessage(8, this.extendedData);
        }

        // The superclass then writes any extension or unknown fields kept by storeUnknownField,
        // after all known fields.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the superclass's size for extension and unknown fields; every check below
        // must match writeTo, or the length recorded for this message when it is nested would not
        // match the bytes actually written.
        int size = super.computeSerializedSize();

        if (metadata != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.metadata);
        }

        if (value != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, value);
        }

        if (type != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, type);
        }

        if (formattedType != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, formattedType);
        }

        if (contactGroupPreference != null && contactGroupPreference.length > 0) {
            for (int i = 0; i < contactGroupPreference.length; ++i) {
                ContactGroupPreference element = contactGroupPreference[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        if (displayName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(6, displayName);
        }
        if (certificate != null && certificate.length > 0) {
            for (int i = 0; i < certificate.length; ++i) {
                Certificate element = certificate[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                }
            }
        }
        if (extendedData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.extendedData);
        }

        return size;
    }

    @Override
    public Email mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type, e.g. field 2
            // as a length-delimited string gives 2*8+2 = 18; a tag of 0 means the input or the
            // current nested message has ended.
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10:
                // Repeated occurrences of field 1 are merged into the same instance rather than
                // replacing it.
                if (metadata == null) {
                    metadata = new PersonFieldMetadata();
                }
                input.readMessage(metadata);
                break;
            case 18:
                // For string fields the last occurrence read replaces any earlier value.
                value = input.readString();
                break;
            case 26:
                type = input.readString();
                break;
            case 34:
                formattedType = input.readString();
                break;
            case 42: {
                // Counts how many consecutive field-5 records start at the current position, so
                // the array can be grown once for the whole run instead of once per element.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                // New elements are appended after the existing ones, so merging twice accumulates
                // preferences rather than replacing them.
                int i = contactGroupPreference == null ? 0 : contactGroupPreference.length;

                ContactGroupPreference[] newArray = new ContactGroupPreference[i + arrayLength];
                if (i != 0) {
                    System.arraycopy(contactGroupPreference, 0, newArray, 0, i);
                }
                // All but the last element are followed by a readTag call that consumes the next
                // field-5 tag; the last is read without one so the outer loop's readTag sees the
                // following field. Example: 2 existing elements and a run of 3 records give a
                // length-5 array, the loop fills indexes 2 and 3, and index 4 is filled below.
                for (; i < newArray.length - 1; ++i) {
                    newArray[i] = new ContactGroupPreference();
                    input.readMessage(newArray[i]);
                    input.readTag();
                }

                newArray[i] = new ContactGroupPreference();
                input.readMessage(newArray[i]);
                contactGroupPreference = newArray;
                break;
            }
            case 50:
                displayName = input.readString();
                break;
            case 58: {
                // Same grow-once-and-append scheme as field 5, applied to field-7 certificate
                // records.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                int i = certificate == null ? 0 : certificate.length;

                Certificate[] newArray = new Certificate[i + arrayLength];
                if (i != 0) {
                    System.arraycopy(certificate, 0, newArray, 0, i);
                }
                for (; i < newArray.length - 1; ++i) {
                    newArray[i] = new Certificate();
                    input.readMessage(newArray[i]);
                    input.readTag();
                }

                newArray[i] = new Certificate();
                input.readMessage(newArray[i]);
                certificate = newArray;
                break;
            }
            // Like metadata, extended data is merged into an existing instance if one is present.
            case 66: {
                if (this.extendedData == null) {
                    this.extendedData = new EmailExtendedData();
                }
                input.readMessage(this.extendedData);
                break;
            }
            default:
                // storeUnknownField keeps an unrecognized field for later re-serialization and
                // returns false only when the tag ends a group, which also ends this message.
                if (!super.storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Certificate carries its own metadata (field 1), a nested status (field 2) and a
     * configuration name (field 3).
     */
    public static final class Certificate extends ExtendableMessageNano<Certificate> {
        private static volatile Certificate[] _emptyArray;
        public CertificateStatus status;
        public String configurationName = null;
        public PersonFieldMetadata metadata;

        public static Certificate[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Certificate[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Certificate() {
            this.cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (metadata != null) {
                output.writeMessage(1, metadata);
            }
            if (status != null) {
                output.writeMessage(2, this.status);
            }
            if (configurationName != null) {
                output.writeString(3, configurationName);
            }
            // Extension and unknown fields follow the three known ones.
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (metadata != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, metadata);
            }
            if (status != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.status);
            }
            if (configurationName != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, configurationName);
            }
            return size;
        }

        @Override
        public Certificate mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (metadata == null) {
                        metadata = new PersonFieldMetadata();
                    }
                    input.readMessage(metadata);
                    break;
                case 18:
                    // The status is created only when field 2 appears, so it stays null on
                    // messages that never carried one.
                    if (status == null) {
                        status = new CertificateStatus();
                    }
                    input.readMessage(status);
                    break;
                case 26:
                    configurationName = input.readString();
                    break;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }

        public static final class CertificateStatus extends ExtendableMessageNano<CertificateStatus> {
            /**
             * Boxed so null can mean absent while 0 is still written explicitly.
             */
            public Long notAfterSec = null;
            /**
             * Integer.MIN_VALUE marks the status code as unset; writeTo and computeSerializedSize
             * skip only that value, so 0 is still sent.
             */
            public int statusCode = Integer.MIN_VALUE;

            public CertificateStatus() {
                this.cachedSize = -1;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (notAfterSec != null) {
                     output.writeInt64(1, notAfterSec.longValue());
                }

                if (statusCode != Integer.MIN_VALUE) {
                    output.writeInt32(2, this.statusCode);
                }

                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (notAfterSec != null) {
                    size += CodedOutputByteBufferNano.computeInt64Size(1, notAfterSec.longValue());
                }

                if (statusCode != Integer.MIN_VALUE) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, this.statusCode);
                }

                return size;
            }

            @Override
            public CertificateStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        notAfterSec = input.readInt64();
                        break;
                    case 16:  {
                        // Only codes 0 through 4 are stored; any other value is read and dropped,
                        // leaving statusCode at its earlier value, e.g. reading 7 on a fresh
                        // instance leaves Integer.MIN_VALUE, and the value is not kept as an
                        // unknown field either.
                        int value = input.readInt32();
                        switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            statusCode = value;
                            break;
                        default:
                            break;
                        }
                        break;
                    }
                    default:
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }
    }

    /**
     * ContactGroupPreference pairs a group id with an int type; the type is written as field 1
     * before the id as field 2.
     */
    public static final class ContactGroupPreference extends ExtendableMessageNano<ContactGroupPreference> { private static volatile ContactGroupPreference[] _emptyArray;
        public String contactGroupId = null;
        /**
         * Integer.MIN_VALUE marks the type as unset, so neither writeTo nor computeSerializedSize
         * emits it.
         */
        public int type = Integer.MIN_VALUE;

        public static ContactGroupPreference[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ContactGroupPreference[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ContactGroupPreference() {
            this.cachedSize = -1;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (type != Integer.MIN_VALUE) {
                output.writeInt32(1, type);
            }

            if (contactGroupId != null) {
                output.writeString(2, contactGroupId);
            }

            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != Integer.MIN_VALUE) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
            }

            if (contactGroupId != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, contactGroupId);
            }

            return size;
        }

        @Override
        public ContactGroupPreference mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // Only types 0 and 1 are stored; other values are consumed and ignored, so
                    // type keeps whatever it held before.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                            type = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 18:
                    // Last occurrence wins, as for the other string fields.
                    contactGroupId = input.readString();
                    break;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }
}
