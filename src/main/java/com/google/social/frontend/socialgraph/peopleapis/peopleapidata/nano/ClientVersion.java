/*
 * Holds a client type string and a client version string and serializes them in protobuf wire
 * format through the nano runtime. Both fields are optional: a null string is left out of the
 * output and the size, while an empty string is still written as a present field of length zero.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class ClientVersion extends ExtendableMessageNano<ClientVersion> {
    public String clientType = null;
    public String clientVersion = null;

    public ClientVersion() {
        // -1 tells the runtime the size has not been cached yet.
        this.cachedSize = -1;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.clientType != null) {
            output.writeString(1, this.clientType);
        }
        if (this.clientVersion != null) {
            output.writeString(2, this.clientVersion);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.clientType != null) {
            int size2 = size + CodedOutputByteBufferNano.computeStringSize(1, this.clientType);
            size = size2;
        }
        if (this.clientVersion != null) {
            // Each string costs one tag byte, a varint length and its UTF-8 bytes, so a
            // five-character ASCII value adds 7.
            int size3 = size + CodedOutputByteBufferNano.computeStringSize(2, this.clientVersion);
            return size3;
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ClientVersion mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10 and 18 are fields 1 and 2 with length-delimited wire type; a later
                // occurrence replaces the earlier value.
                case 10:
                    this.clientType = input.readString();
                    break;
                case 18:
                    this.clientVersion = input.readString();
                    break;
                default:
                    // Unrecognised fields are stored for writing back; a false result stops the
                    // parse at this tag.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
