/*
 * Holds one optional flag about whether the mail server supports TLS, carried as a boolean in
 * field 1. writeTo and computeSerializedSize both skip the field while it is null, and mergeFrom
 * reads tags until end of input, keeping unrecognized fields through the superclass.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class EmailExtendedData extends ExtendableMessageNano<EmailExtendedData> {
    /**
     * Boxed so null means absent, while false is still written explicitly.
     */
    public Boolean smtpServerSupportsTls = null;

    public EmailExtendedData() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (smtpServerSupportsTls != null) {
            output.writeBool(1, this.smtpServerSupportsTls.booleanValue());
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (smtpServerSupportsTls != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(1,
                    this.smtpServerSupportsTls.booleanValue());
        }

        return size;
    }

    @Override
    public EmailExtendedData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8:
                // Tag 8 is field 1 with varint wire type; the last occurrence read replaces
                // earlier ones.
                smtpServerSupportsTls = Boolean.valueOf(input.readBool());
                break;
            default:
                // A false result from storeUnknownField means an end-group tag, which ends this
                // message.
                if (!super.storeUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
