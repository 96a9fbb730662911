/*
 * Carries two optional boolean parameters and converts them to and from protobuf wire format with
 * the nano runtime. writeTo and computeSerializedSize each include a parameter only while it is
 * non-null, which lets a reader tell an explicit false apart from an unset value. mergeFrom
 * changes only the parameters whose tags are present.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class CoreIdParams extends ExtendableMessageNano<CoreIdParams> {
    /**
     * Boxed so null can mean unset.
     */
    public Boolean enablePrivateNames = null;
    public Boolean useRealtimeNotificationExpandedAcls = null;

    public CoreIdParams() {
        this.cachedSize = -1;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.enablePrivateNames != null) {
            output.writeBool(1, this.enablePrivateNames.booleanValue());
        }
        if (this.useRealtimeNotificationExpandedAcls != null) {
            output.writeBool(2, this.useRealtimeNotificationExpandedAcls.booleanValue());
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.enablePrivateNames != null) {
            // A set boolean adds 2 bytes, one tag byte and one value byte; both set with no extra
            // data gives 4.
            int size2 = size + CodedOutputByteBufferNano.computeBoolSize(1, this.enablePrivateNames.booleanValue());
            size = size2;
        }
        if (this.useRealtimeNotificationExpandedAcls != null) {
            int size3 = size + CodedOutputByteBufferNano.computeBoolSize(2, this.useRealtimeNotificationExpandedAcls.booleanValue());
            return size3;
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public CoreIdParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 and tag 16 is field 2, both in varint wire type.
                case 8:
                    this.enablePrivateNames = Boolean.valueOf(input.readBool());
                    break;
                case 16:
                    this.useRealtimeNotificationExpandedAcls = Boolean.valueOf(input.readBool());
                    break;
                default:
                    // Unknown fields are kept for re-serialization; a false result ends the parse
                    // at this tag.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
