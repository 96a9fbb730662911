/*
 * Holds one optional boolean request option and converts it to and from the protobuf wire format
 * through the nano runtime. writeTo and computeSerializedSize both skip the field while it is
 * null, so an unset option is absent from the output rather than written as false. mergeFrom sets
 * it only when its tag appears in the input.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class AutocompletePeopleRequestOptionsLite extends ExtendableMessageNano<AutocompletePeopleRequestOptionsLite> {
    /**
     * Boxed so that null can mean unset; any non-null value, false included, is written as field
     * 1.
     */
    public Boolean requireConsistency = null;

    public AutocompletePeopleRequestOptionsLite() {
        // -1 marks the serialized size as not yet computed, so the runtime works it out the first
        // time it is asked for.
        this.cachedSize = -1;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.requireConsistency != null) {
            output.writeBool(1, this.requireConsistency.booleanValue());
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.requireConsistency != null) {
            int size2 = size + CodedOutputByteBufferNano.computeBoolSize(1, this.requireConsistency.booleanValue());
            return size2;
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public AutocompletePeopleRequestOptionsLite mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0); a repeated occurrence
                // overwrites the earlier value.
                case 8:
                    this.requireConsistency = Boolean.valueOf(input.readBool());
                    break;
                default:
                    // Unknown fields are kept so super.writeTo can write them back; a false result
                    // ends the parse at this tag and returns what was read so far.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
