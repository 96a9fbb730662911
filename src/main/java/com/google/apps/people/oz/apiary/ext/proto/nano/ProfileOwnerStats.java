/*
 * Carries two optional 64-bit counters and serializes them as varint fields 1 and 2, with null
 * meaning the field is absent. writeTo and computeSerializedSize test the same nulls so the cached
 * size matches the output. mergeFrom reads tags 8 and 16 until end of input, keeps the last value
 * seen for each field and passes other tags to the base class.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class ProfileOwnerStats extends ExtendableMessageNano<ProfileOwnerStats> {
    public Long incomingAnyCircleCount = null;
    public Long viewCount = null;

    public ProfileOwnerStats() {
        this.cachedSize = -1;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.incomingAnyCircleCount != null) {
            output.writeInt64(1, this.incomingAnyCircleCount.longValue());
        }
        if (this.viewCount != null) {
            output.writeInt64(2, this.viewCount.longValue());
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.incomingAnyCircleCount != null) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.incomingAnyCircleCount.longValue());
        }
        if (this.viewCount != null) {
            // Example: viewCount 300 needs two varint bytes plus a one-byte tag, so it adds 3; a
            // negative value takes ten varint bytes.
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.viewCount.longValue());
        }
        return size;
    }

    public ProfileOwnerStats mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.incomingAnyCircleCount = Long.valueOf(input.readInt64());
                    break;
                case 16:
                    this.viewCount = Long.valueOf(input.readInt64());
                    break;
                // When storeUnknownField returns false, parsing stops early and the message is
                // returned with what has been read so far.
                default:
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
