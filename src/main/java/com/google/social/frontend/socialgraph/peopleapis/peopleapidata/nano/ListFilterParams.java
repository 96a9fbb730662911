/*
 * Holds a filter with a repeated enum-like int field and an optional boolean, and converts it to
 * and from protobuf nano bytes. writeTo emits field 1 once per array element, unpacked, then field
 * 2 when it is set, then whatever the superclass holds. computeSerializedSize must count exactly
 * those bytes. mergeFrom reads tags until input ends. It appends field 1 values whether they
 * arrive unpacked or packed, keeps only values 0 through 7, and hands any other tag to the
 * superclass.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListFilterParams extends ExtendableMessageNano<ListFilterParams> {

    /**
     * Starts as the shared empty array, not null. Every parse that keeps values appends them after
     * the current contents rather than replacing them.
     */
    public int[] container = WireFormatNano.EMPTY_INT_ARRAY;
    /**
     * Null means unset and is left out of the output; a parsed false is kept as Boolean.FALSE and
     * written back out.
     */
    public Boolean excludeUnreachablePeople = null;

    public ListFilterParams() {
      // -1 marks the serialized size as not yet computed.
      cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Each element is written with its own tag, unpacked, even though mergeFrom also accepts the
      // packed form.
      if (this.container != null && this.container.length > 0) {
        for (int i = 0; i < this.container.length; i++) {
          output.writeInt32(1, this.container[i]);
        }
      }
      if (this.excludeUnreachablePeople != null) {
        output.writeBool(2, this.excludeUnreachablePeople.booleanValue());
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.container != null && this.container.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.container.length; i++) {
          dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.container[i]);
        }
        size += dataSize;
        // Tag 8 fits in one byte, so each element adds one tag byte. For example, {3, 7} gives 2
        // data bytes plus 2 tag bytes, 4 in all.
        size += 1 * this.container.length;
      }
      if (this.excludeUnreachablePeople != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.excludeUnreachablePeople.booleanValue());
      }
      return size;
    }

    @Override
    public ListFilterParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 means the input is exhausted.
          case 0:
            return this;
          case 8: {
            // Counts how many consecutive field-1 entries follow, including the one whose tag was
            // just read. The loop below must therefore read the tag before each later value.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
            int[] values = new int[arrayLength];
            int i = 0;
            int j = 0;
            for (; i < arrayLength; i++) {
              if (i != 0) {
                input.readTag();
              }
              int value = input.readInt32();
              // Only known enum values are kept.
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                  values[j++] = value;
                  break;
                default:
                  break;
              }
            }
            if (j != 0) {
              int offset = this.container == null ? 0 : this.container.length;
              // The scratch array is adopted as is only when nothing was held before and no value
              // was dropped. Otherwise only the first j kept values are appended: existing {1}
              // plus read {2, 9, 4} gives j = 2 and the result {1, 2, 4}.
              if (offset == 0 && j == values.length) {
                this.container = values;
                break;
              }
              int[] newValues = new int[offset + j];
              if (offset != 0) {
                System.arraycopy(this.container, 0, newValues, 0, offset);
              }
              System.arraycopy(values, 0, newValues, offset, j);
              this.container = newValues;
            }
            break;
          }
          case 10: {
            // Packed encoding: count known values first, then rewind and copy them.
            int length = input.readRawVarint32();
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            // The first pass only counts values in 0..7 up to the length limit. It consumes the
            // bytes, which is why a rewind to startPos is needed before the second pass.
            for (; input.getBytesUntilLimit() > 0; ) {
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                  arrayLength++;
                  break;
                default:
                  break;
              }
            }
            // If no value was kept, the position already sits at the limit, so no rewind or copy
            // happens and container keeps its old contents.
            if (arrayLength != 0) {
              input.rewindToPosition(startPos);
              int offset = this.container == null ? 0 : this.container.length;
              int[] newValues = new int[offset + arrayLength];
              if (offset != 0) {
                System.arraycopy(this.container, 0, newValues, 0, offset);
              }
              for (; input.getBytesUntilLimit() > 0; ) {
                int value = input.readInt32();
                switch (value) {
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                  case 4:
                  case 5:
                  case 6:
                  case 7:
                    newValues[offset++] = value;
                    break;
                  default:
                    break;
                }
              }
              this.container = newValues;
            }
            // Restores the enclosing limit so reading continues after the packed block; this is
            // reached whether or not any value was kept.
            input.popLimit(limit);
            break;
          }
          case 16: {
            // Tag 16 is field 2 as a varint; a later occurrence overwrites an earlier one.
            this.excludeUnreachablePeople = Boolean.valueOf(input.readBool());
            break;
          }
          default: {
            // Unknown tags are kept by the superclass so writeTo can emit them again; parsing
            // stops early when it reports false.
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }
  }
