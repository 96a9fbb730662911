/*
 * Represents a substring position as an optional start index and length, both int32, and
 * serializes them through the nano protobuf runtime. emptyArray gives callers one shared
 * zero-length array, created lazily, to use as the default for repeated fields of this type.
 * Fields left null are skipped by writeTo and computeSerializedSize alike, and mergeFrom sets only
 * the fields whose tags it meets.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

public final class AutocompleteSubstringLite extends ExtendableMessageNano<AutocompleteSubstringLite> {
    /**
     * volatile so that the double-checked creation below publishes the finished array to other
     * threads.
     */
    private static volatile AutocompleteSubstringLite[] _emptyArray;
    public Integer startIndex = null;
    public Integer length = null;

    public static AutocompleteSubstringLite[] emptyArray() {
        if (_emptyArray == null) {
            // Checking again under the runtime's shared lock keeps two racing threads from each
            // creating a separate array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AutocompleteSubstringLite[0];
                }
            }
        }
        return _emptyArray;
    }

    public AutocompleteSubstringLite() {
        this.cachedSize = -1;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.startIndex != null) {
            output.writeInt32(1, this.startIndex.intValue());
        }
        if (this.length != null) {
            output.writeInt32(2, this.length.intValue());
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.startIndex != null) {
            // A negative value takes ten varint bytes under int32 encoding, so startIndex -1 adds
            // 11 bytes with its tag, while 5 adds 2.
            int size2 = size + CodedOutputByteBufferNano.computeInt32Size(1, this.startIndex.intValue());
            size = size2;
        }
        if (this.length != null) {
            int size3 = size + CodedOutputByteBufferNano.computeInt32Size(2, this.length.intValue());
            return size3;
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public AutocompleteSubstringLite mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Tag 8 is field 1 and tag 16 is field 2, both varints; a repeated tag
                    // overwrites the earlier value.
                    this.startIndex = Integer.valueOf(input.readInt32());
                    break;
                case 16:
                    this.length = Integer.valueOf(input.readInt32());
                    break;
                default:
                    // Unknown fields are kept for writing back; a false result ends the parse at
                    // this tag.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
