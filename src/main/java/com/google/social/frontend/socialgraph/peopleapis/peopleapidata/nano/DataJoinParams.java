/*
 * Holds a repeated list of join-type values limited to 0 and 1 and serializes it with the nano
 * protobuf runtime. writeTo always writes the list unpacked, one tag per value, while mergeFrom
 * accepts both unpacked records (tag 8) and one packed block (tag 10) of field 1. Values outside
 * the accepted set are dropped while parsing, and accepted values are appended after any already
 * held, so repeated merges add up rather than replace.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DataJoinParams extends ExtendableMessageNano<DataJoinParams> {
    /**
     * Defaults to the shared empty int array; values set directly are written as they are, with no
     * check against the accepted set.
     */
    public int[] profileJoinType = WireFormatNano.EMPTY_INT_ARRAY;

    public DataJoinParams() {
        this.cachedSize = -1;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.profileJoinType != null && this.profileJoinType.length > 0) {
            for (int i = 0; i < this.profileJoinType.length; i++) {
                output.writeInt32(1, this.profileJoinType[i]);
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.profileJoinType != null && this.profileJoinType.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.profileJoinType.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.profileJoinType[i]);
            }
            // Each value carries its own one-byte tag, hence one extra byte per element; for {0,
            // 1} that is 2 value bytes plus 2 tag bytes, 4 in all.
            int size2 = (size + dataSize) + (this.profileJoinType.length * 1);
            return size2;
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public DataJoinParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Unpacked values; unknown enum values are dropped.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    // Sized for the case where every record is accepted; validCount tracks how
                    // many slots are actually filled.
                    int[] validValues = new int[arrayLength];
                    int validCount = 0;
                    for (int i = 0; i < arrayLength; i++) {
                        // The outer loop has already read the first record's tag, so only later
                        // records need their tag consumed here.
                        if (i != 0) {
                            input.readTag();
                        }
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                                int i2 = validCount;
                                validCount++;
                                validValues[i2] = value;
                                break;
                        }
                    }
                    if (validCount != 0) {
                        int offset = this.profileJoinType == null ? 0 : this.profileJoinType.length;
                        // When nothing was stored before and no value was dropped, the scratch
                        // array becomes the field without a copy.
                        if (offset == 0 && validCount == validValues.length) {
                            this.profileJoinType = validValues;
                            break;
                        } else {
                            // Example: existing {1} and incoming 0, 7, 1 keep validCount 2 and
                            // give {1, 0, 1}.
                            int[] newArray = new int[offset + validCount];
                            if (offset != 0) {
                                System.arraycopy(this.profileJoinType, 0, newArray, 0, offset);
                            }
                            System.arraycopy(validValues, 0, newArray, offset, validCount);
                            this.profileJoinType = newArray;
                            break;
                        }
                    } else {
                        break;
                    }
                case 10:
                    // Packed values: count the known ones first, then rewind and copy them.
                    int length = input.readRawVarint32();
                    // The limit confines both passes to this block's bytes; popLimit below
                    // restores the outer bound.
                    int limit = input.pushLimit(length);
                    int arrayLength2 = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        switch (input.readInt32()) {
                            case 0:
                            case 1:
                                arrayLength2++;
                                break;
                        }
                    }
                    if (arrayLength2 != 0) {
                        // The second pass reads the same bytes again, now storing accepted values
                        // after the existing ones; packed 1, 5, 0 counts 2 and appends 1, 0.
                        input.rewindToPosition(startPos);
                        int offset2 = this.profileJoinType == null ? 0 : this.profileJoinType.length;
                        int[] newArray2 = new int[arrayLength2 + offset2];
                        if (offset2 != 0) {
                            System.arraycopy(this.profileJoinType, 0, newArray2, 0, offset2);
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            int value2 = input.readInt32();
                            switch (value2) {
                                case 0:
                                case 1:
                                    int i3 = offset2;
                                    offset2++;
                                    newArray2[i3] = value2;
                                    break;
                            }
                        }
                        this.profileJoinType = newArray2;
                    }
                    // Reached even when nothing was accepted, since the first pass has already
                    // consumed the whole block and parsing can resume after it.
                    input.popLimit(limit);
                    break;
                default:
                    // Unknown fields are stored for writing back; a false result ends the parse
                    // here.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
