/*
 * Holds two optional sub-messages and a list of int32 values, and converts them to and from
 * protobuf nano wire bytes. computeSerializedSize must match writeTo byte for byte. mergeFrom
 * handles tag 24 one value at a time and tag 26 as a length-delimited block. Both forms append to
 * the values already held, so interleaved runs keep their arrival order.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Which sources a merged person is built from (ListRankedMergedPeopleLiteRequest field 7): the
 * data joins (field 1), the profile states included (field 2) and the affinity types to include
 * (repeated field 3, written unpacked, read in either form).
 */
public final class MergedPersonSourceOptions extends ExtendableMessageNano<MergedPersonSourceOptions> {
  public DataJoinParams dataJoinParams;
  public ProfileStateSet includedProfileStates;
  /**
   * Starts as the shared zero-length int array, so nothing of field 3 is written until values are
   * set.
   */
  public int[] includeAffinity = WireFormatNano.EMPTY_INT_ARRAY;

  public MergedPersonSourceOptions() {
    this.dataJoinParams = null;
    this.includedProfileStates = null;
    this.cachedSize = -1;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.dataJoinParams != null) {
      output.writeMessage(1, this.dataJoinParams);
    }
    if (this.includedProfileStates != null) {
      output.writeMessage(2, this.includedProfileStates);
    }
    if (this.includeAffinity != null && this.includeAffinity.length > 0) {
      for (int i = 0; i < this.includeAffinity.length; i++) {
        // Each value gets its own tag, and a negative value takes ten bytes as a varint.
        output.writeInt32(3, this.includeAffinity[i]);
      }
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.dataJoinParams != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.dataJoinParams);
    }
    if (this.includedProfileStates != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.includedProfileStates);
    }
    if (this.includeAffinity != null && this.includeAffinity.length > 0) {
      int dataSize = 0;
      for (int i = 0; i < this.includeAffinity.length; i++) {
        // Example: values {1, 300} take 1 and 2 bytes, so dataSize is 3, and the field adds 5
        // bytes with its two tag bytes.
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.includeAffinity[i]);
      }
      // Tag 24 takes one byte per element.
      size += dataSize + this.includeAffinity.length;
    }
    return size;
  }

  public MergedPersonSourceOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          if (this.dataJoinParams == null) {
            this.dataJoinParams = new DataJoinParams();
          }
          input.readMessage(this.dataJoinParams);
          break;
        case 18:
          if (this.includedProfileStates == null) {
            this.includedProfileStates = new ProfileStateSet();
          }
          input.readMessage(this.includedProfileStates);
          break;
        case 24: {
          // Unpacked values, appended to those read before.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
          int i = this.includeAffinity == null ? 0 : this.includeAffinity.length;
          int[] newArray = new int[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.includeAffinity, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readInt32();
            input.readTag();
          }
          newArray[i] = input.readInt32();
          this.includeAffinity = newArray;
          break;
        }
        case 26: {
          // Packed values: count them, then rewind and copy them.
          int limit = input.pushLimit(input.readRawVarint32());
          int arrayLength = 0;
          int startPos = input.getPosition();
          // The values must be counted before the array can be sized, because the block's byte
          // length does not give the count when varints differ in size.
          while (input.getBytesUntilLimit() > 0) {
            input.readInt32();
            arrayLength++;
          }
          input.rewindToPosition(startPos);
          int i = this.includeAffinity == null ? 0 : this.includeAffinity.length;
          int[] newArray = new int[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.includeAffinity, 0, newArray, 0, i);
          }
          // Unlike the unpacked case, no tags sit between packed values, so every slot is read in
          // this one loop. An empty block gives a count of zero and leaves the values as they
          // were.
          for (; i < newArray.length; i++) {
            newArray[i] = input.readInt32();
          }
          this.includeAffinity = newArray;
          // The outer limit must be restored before the next readTag; otherwise later fields would
          // read as end of input.
          input.popLimit(limit);
          break;
        }
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
