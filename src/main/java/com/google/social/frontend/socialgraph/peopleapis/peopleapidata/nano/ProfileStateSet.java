/*
 * Holds a repeated list of profile-state codes as protobuf nano field 1 and converts it to and
 * from the wire format. writeTo emits each element with its own tag, and computeSerializedSize
 * must count exactly those bytes. mergeFrom accepts both the one-tag-per-value form (tag 8) and
 * the packed form (tag 10). Only codes 0 to 3 are kept on read, and new values are appended after
 * existing ones, so merging twice concatenates.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProfileStateSet extends ExtendableMessageNano<ProfileStateSet> {
  public int[] profileState;

  public ProfileStateSet() {
    this.profileState = WireFormatNano.EMPTY_INT_ARRAY;
    this.cachedSize = -1;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.profileState != null && this.profileState.length > 0) {
      // Always written unpacked, one field-1 varint tag per element, even if the values arrived
      // packed.
      for (int element : this.profileState) {
        output.writeInt32(1, element);
      }
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.profileState == null || this.profileState.length <= 0) {
      return size;
    }
    int dataCount = 0;
    for (int element : this.profileState) {
      dataCount += CodedOutputByteBufferNano.computeInt32SizeNoTag(element);
    }
    // Each element costs one tag byte plus its varint length, so for values {1, 3} this adds 2 + 2
    // = 4 bytes to the base size.
    return (size + dataCount) + (1 * this.profileState.length);
  }

  public ProfileStateSet mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          // Counts the run of consecutive field-1 entries so the buffer is sized once; the first
          // tag was already consumed by the outer loop, hence readTag only from the second element
          // on.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
          int validCount = 0;
          int[] validValues = new int[arrayLength];
          for (int i = 0; i < arrayLength; i++) {
            if (i != 0) {
              input.readTag();
            }
            int value = input.readInt32();
            // Out-of-range codes are dropped, so for wire values 1, 7, 2 the buffer holds [1, 2]
            // with validCount 2.
            switch (value) {
              case 0:
              case 1:
              case 2:
              case 3:
                int validCount2 = validCount + 1;
                validValues[validCount] = value;
                validCount = validCount2;
                break;
              default:
                break;
            }
          }
          if (validCount != 0) {
            int length;
            if (this.profileState == null) {
              length = 0;
            } else {
              length = this.profileState.length;
            }
            // The buffer is adopted as is only when nothing existed before and no value was
            // dropped; otherwise a right-sized array joins old and new values.
            if (length == 0 && validCount == validValues.length) {
              this.profileState = validValues;
              break;
            } else {
              int[] newArray = new int[(length + validCount)];
              if (length != 0) {
                System.arraycopy(this.profileState, 0, newArray, 0, length);
              }
              System.arraycopy(validValues, 0, newArray, length, validCount);
              this.profileState = newArray;
              break;
            }
          } else {
            break;
          }
        case 10:
          int limit = input.pushLimit(input.readRawVarint32());
          int startPos = input.getPosition();
          int validCount3 = 0;
          // The first pass only counts accepted codes so the result can be allocated exactly; the
          // second pass, after rewinding, fills it.
          while (input.getBytesUntilLimit() > 0) {
            switch (input.readInt32()) {
              case 0:
              case 1:
              case 2:
              case 3:
                validCount3++;
                break;
              default:
                break;
            }
          }
          if (validCount3 != 0) {
            input.rewindToPosition(startPos);
            int length2;
            if (this.profileState == null) {
              length2 = 0;
            } else {
              length2 = this.profileState.length;
            }
            int[] newArray2 = new int[(length2 + validCount3)];
            if (length2 != 0) {
              System.arraycopy(this.profileState, 0, newArray2, 0, length2);
            }
            while (input.getBytesUntilLimit() > 0) {
              int value2 = input.readInt32();
              switch (value2) {
                case 0:
                case 1:
                case 2:
                case 3:
                  int i3 = length2 + 1;
                  newArray2[length2] = value2;
                  length2 = i3;
                  break;
              }
            }
            this.profileState = newArray2;
          }
          input.popLimit(limit);
          break;
        default:
          // Other tags are kept as unknown fields; a false return from storeUnknownField ends
          // parsing with what was read so far.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          } else {
            break;
          }
      }
    }
  }
}
