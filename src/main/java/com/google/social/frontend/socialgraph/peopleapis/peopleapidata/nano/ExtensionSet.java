/*
 * Holds a repeated list of extension identifiers drawn from a fixed accepted set, 0 to 16 without
 * 10, and serializes it with the nano protobuf runtime. writeTo emits each entry as its own
 * field-1 varint, and computeSerializedSize counts the same bytes. mergeFrom reads both unpacked
 * records (tag 8) and a packed block (tag 10), drops any value outside the accepted set and
 * appends the rest after existing entries, so merging several inputs accumulates identifiers and
 * keeps duplicates.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ExtensionSet extends ExtendableMessageNano<ExtensionSet> {
    /**
     * Shared empty default; entries set directly are written without checking them against the
     * accepted set.
     */
    public int[] extensionNames = WireFormatNano.EMPTY_INT_ARRAY;

    public ExtensionSet() {
        this.cachedSize = -1;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.extensionNames != null && this.extensionNames.length > 0) {
            for (int i = 0; i < this.extensionNames.length; i++) {
                // Always written unpacked, even though parsing also takes the packed form.
                output.writeInt32(1, this.extensionNames[i]);
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.extensionNames != null && this.extensionNames.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < this.extensionNames.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.extensionNames[i]);
            }
            // One tag byte per element plus each value's varint size: {3, 16} gives 2 + 2 = 4
            // bytes, and a negative entry would cost 10 value bytes.
            int size2 = (size + dataSize) + (this.extensionNames.length * 1);
            return size2;
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ExtensionSet mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Unpacked values; unknown enum values are dropped.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    // Sized for the worst case in which every counted record is accepted.
                    int[] validValues = new int[arrayLength];
                    int validCount = 0;
                    for (int i = 0; i < arrayLength; i++) {
                        // The outer loop already consumed the first tag; each later record's tag
                        // is consumed here before its value.
                        if (i != 0) {
                            input.readTag();
                        }
                        int value = input.readInt32();
                        // Value 10, and anything below 0 or above 16, falls through the switch and
                        // is not stored.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                                int i2 = validCount;
                                validCount++;
                                validValues[i2] = value;
                                break;
                        }
                    }
                    if (validCount != 0) {
                        int offset = this.extensionNames == null ? 0 : this.extensionNames.length;
                        // If nothing was stored yet and no value was dropped, the filled scratch
                        // array becomes the field without copying.
                        if (offset == 0 && validCount == validValues.length) {
                            this.extensionNames = validValues;
                            break;
                        } else {
                            // Example: existing {2} and incoming 4, 10, 16 give validCount 2 and
                            // the array {2, 4, 16}.
                            int[] newArray = new int[offset + validCount];
                            if (offset != 0) {
                                System.arraycopy(this.extensionNames, 0, newArray, 0, offset);
                            }
                            System.arraycopy(validValues, 0, newArray, offset, validCount);
                            this.extensionNames = newArray;
                            break;
                        }
                    } else {
                        break;
                    }
                case 10:
                    // Packed values: count the known ones first, then rewind and copy them.
                    int length = input.readRawVarint32();
                    // Bounds both passes to the block length so reads stop at its end.
                    int limit = input.pushLimit(length);
                    int arrayLength2 = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        // The first pass only counts accepted values, so the final array can be
                        // sized exactly.
                        switch (input.readInt32()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                                arrayLength2++;
                                break;
                        }
                    }
                    if (arrayLength2 != 0) {
                        // Returns to the block start for the second pass; it is skipped when
                        // nothing was accepted, because the first pass has already reached the
                        // limit.
                        input.rewindToPosition(startPos);
                        int offset2 = this.extensionNames == null ? 0 : this.extensionNames.length;
                        int[] newArray2 = new int[arrayLength2 + offset2];
                        if (offset2 != 0) {
                            System.arraycopy(this.extensionNames, 0, newArray2, 0, offset2);
                        }
                        // Example: packed values 10, 3, 12 count 2, so an empty field becomes {3,
                        // 12}.
                        while (input.getBytesUntilLimit() > 0) {
                            int value2 = input.readInt32();
                            switch (value2) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 11:
                                case 12:
                                case 13:
                                case 14:
                                case 15:
                                case 16:
                                    int i3 = offset2;
                                    offset2++;
                                    newArray2[i3] = value2;
                                    break;
                            }
                        }
                        this.extensionNames = newArray2;
                    }
                    // Restores the previous limit so the outer loop continues reading after the
                    // block.
                    input.popLimit(limit);
                    break;
                default:
                    // Unrecognised fields are kept for re-serialization; a false result stops
                    // parsing at this tag.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
