/*
 * Carries two optional 64-bit counters as varint fields 1 and 2, sized and written under the same
 * null tests so the cached size matches the output. Null marks a counter absent, while zero is
 * still written. mergeFrom stops at tag 0 or when the base class refuses a tag, and otherwise
 * keeps the last value read for each counter.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class UserVisibleStats extends ExtendableMessageNano<UserVisibleStats> {
    public Long incomingAnyCircleCount = null;
    public Long viewCount = null;

    public UserVisibleStats() {
        // -1 means the size is not cached yet, so the first size request runs
        // computeSerializedSize.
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
            // Example: incomingAnyCircleCount 5 takes 1 tag and 1 varint byte, and viewCount 1000
            // takes 1 tag and 2 varint bytes, 5 bytes in total before any unknown fields.
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.viewCount.longValue());
        }
        return size;
    }

    public UserVisibleStats mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                default:
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
