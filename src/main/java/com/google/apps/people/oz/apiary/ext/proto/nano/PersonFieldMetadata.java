/*
 * Carries per-field metadata for a person record as a protobuf-nano message: booleans and longs
 * are boxed so null means absent, int enum fields use Integer.MIN_VALUE as absent, FieldAcl is a
 * nested message, and repeated Affinity, EdgeKeyInfo, MatchInfo and int entries are held in
 * arrays. writeTo and computeSerializedSize visit the same fields in field-number order with
 * matching presence checks. mergeFrom reads tags until the input ends, appends repeated entries to
 * whatever the arrays already hold, accepts field 16 both one value per tag and packed, and
 * ignores enum numbers outside the accepted range.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PersonFieldMetadata extends ExtendableMessageNano<PersonFieldMetadata> {

  public Boolean writeable = null;
  /**
   * Integer.MIN_VALUE marks container as unset; writeTo skips it, and mergeFrom only stores 0 to
   * 12, so parsing never produces the sentinel.
   */
  public int container = Integer.MIN_VALUE;
  public int containerType = Integer.MIN_VALUE;
  public Long containerId = null;
  public String encodedContainerId = null;
  public Boolean primary = null;
  public Boolean edgeKey = null;
  /**
   * Repeated fields start as shared empty arrays rather than null, though writeTo,
   * computeSerializedSize and mergeFrom all still handle null.
   */
  public EdgeKeyInfo[] edgeKeyInfo = EdgeKeyInfo.emptyArray();
  /**
   * Uses the same sentinel; mergeFrom accepts only 0, 1 or 2 for this field.
   */
  public int visibility = Integer.MIN_VALUE;
  public Boolean verified = null;
  public Affinity[] affinity = Affinity.emptyArray();
  public Long deprecatedContactContainerId = null;
  public Boolean containerPrimary = null;
  public FieldAcl fieldAcl;
  public MatchInfo[] matchingInfo = MatchInfo.emptyArray();
  /**
   * Field 16; always written one tag per value, but read in both unpacked and packed form.
   */
  public int[] sourceIdsIndex = WireFormatNano.EMPTY_INT_ARRAY;

  public PersonFieldMetadata() {
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.writeable != null) {
      output.writeBool(1, this.writeable);
    }
    // An int field is written only when it differs from the sentinel, so the value
    // Integer.MIN_VALUE itself can never be sent.
    if (this.container != Integer.MIN_VALUE) {
      output.writeInt32(2, this.container);
    }
    if (this.primary != null) {
      output.writeBool(3, this.primary);
    }
    if (this.edgeKey != null) {
      output.writeBool(4, this.edgeKey);
    }
    if (this.deprecatedContactContainerId != null) {
      output.writeInt64(5, this.deprecatedContactContainerId);
    }
    if (this.visibility != Integer.MIN_VALUE) {
      output.writeInt32(6, this.visibility);
    }
    if (this.verified != null) {
      output.writeBool(7, this.verified);
    }
    if (this.containerId != null) {
      output.writeInt64(8, this.containerId);
    }
    if (this.encodedContainerId != null) {
      output.writeString(9, this.encodedContainerId);
    }
    // Null elements are skipped here and in computeSerializedSize alike, so each non-null entry
    // becomes one field-10 record and the two methods stay in agreement.
    if (this.affinity != null && this.affinity.length > 0) {
      for (int i = 0; i < this.affinity.length; i++) {
        Affinity element = this.affinity[i];
        if (element != null) {
          output.writeMessage(10, element);
        }
      }
    }
    if (this.fieldAcl != null) {
      output.writeMessage(11, this.fieldAcl);
    }
    if (this.containerPrimary != null) {
      output.writeBool(12, this.containerPrimary);
    }
    if (this.edgeKeyInfo != null && this.edgeKeyInfo.length > 0) {
      for (int i = 0; i < this.edgeKeyInfo.length; i++) {
        EdgeKeyInfo element = this.edgeKeyInfo[i];
        if (element != null) {
          output.writeMessage(13, element);
        }
      }
    }
    if (this.matchingInfo != null && this.matchingInfo.length > 0) {
      for (int i = 0; i < this.matchingInfo.length; i++) {
        MatchInfo element = this.matchingInfo[i];
        if (element != null) {
          output.writeMessage(14, element);
        }
      }
    }
    if (this.containerType != Integer.MIN_VALUE) {
      output.writeInt32(15, this.containerType);
    }
    // Each value gets its own field-16 tag instead of one packed record.
    if (this.sourceIdsIndex != null && this.sourceIdsIndex.length > 0) {
      for (int i = 0; i < this.sourceIdsIndex.length; i++) {
        output.writeInt32(16, this.sourceIdsIndex[i]);
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.writeable != null) {
      size += CodedOutputByteBufferNano.computeBoolSize(1, this.writeable);
    }
    if (this.container != Integer.MIN_VALUE) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.container);
    }
    if (this.primary != null) {
      size += CodedOutputByteBufferNano.computeBoolSize(3, this.primary);
    }
    if (this.edgeKey != null) {
      size += CodedOutputByteBufferNano.computeBoolSize(4, this.edgeKey);
    }
    if (this.deprecatedContactContainerId != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, this.deprecatedContactContainerId);
    }
    if (this.visibility != Integer.MIN_VALUE) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.visibility);
    }
    if (this.verified != null) {
      size += CodedOutputByteBufferNano.computeBoolSize(7, this.verified);
    }
    if (this.containerId != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(8, this.containerId);
    }
    if (this.encodedContainerId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.encodedContainerId);
    }
    if (this.affinity != null && this.affinity.length > 0) {
      for (int i = 0; i < this.affinity.length; i++) {
        Affinity element = this.affinity[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(10, element);
        }
      }
    }
    if (this.fieldAcl != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(11, this.fieldAcl);
    }
    if (this.containerPrimary != null) {
      size += CodedOutputByteBufferNano.computeBoolSize(12, this.containerPrimary);
    }
    if (this.edgeKeyInfo != null && this.edgeKeyInfo.length > 0) {
      for (int i = 0; i < this.edgeKeyInfo.length; i++) {
        EdgeKeyInfo element = this.edgeKeyInfo[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(13, element);
        }
      }
    }
    if (this.matchingInfo != null && this.matchingInfo.length > 0) {
      for (int i = 0; i < this.matchingInfo.length; i++) {
        MatchInfo element = this.matchingInfo[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(14, element);
        }
      }
    }
    if (this.containerType != Integer.MIN_VALUE) {
      size += CodedOutputByteBufferNano.computeInt32Size(15, this.containerType);
    }
    if (this.sourceIdsIndex != null && this.sourceIdsIndex.length > 0) {
      // Bytes for the values alone, one varint each: for {1, 300} that is 1 byte plus 2 bytes,
      // giving 3.
      int dataSize = 0;
      for (int i = 0; i < this.sourceIdsIndex.length; i++) {
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.sourceIdsIndex[i]);
      }
      size += dataSize;
      // Field 16 with wire type 0 has tag 128, which takes two varint bytes, so each value adds 2;
      // for {1, 300} the total is 3 + 4 = 7.
      size += 2 * this.sourceIdsIndex.length;
    }
    return size;
  }

  @Override
  public PersonFieldMetadata mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      // Tags are field number times 8 plus wire type, so 8 is field 1 as a varint and 82 is field
      // 10 length-delimited.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          this.writeable = input.readBool();
          break;
        case 16:
          // enumValue, arrayLength and i are declared in the case where they first appear and
          // reused by later cases, since the whole switch is one scope; reordering these cases
          // would break compilation.
          int enumValue = input.readInt32();
          // Numbers outside 0 to 12 are dropped and container keeps its prior value; for example
          // 13 on a fresh message leaves it at Integer.MIN_VALUE.
          switch (enumValue) {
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
            case 10:
            case 11:
            case 12:
              this.container = enumValue;
              break;
          }
          break;
        case 24:
          this.primary = input.readBool();
          break;
        case 32:
          this.edgeKey = input.readBool();
          break;
        case 40:
          this.deprecatedContactContainerId = input.readInt64();
          break;
        case 48:
          enumValue = input.readInt32();
          switch (enumValue) {
            case 0:
            case 1:
            case 2:
              this.visibility = enumValue;
              break;
          }
          break;
        case 56:
          this.verified = input.readBool();
          break;
        case 64:
          this.containerId = input.readInt64();
          break;
        case 74:
          this.encodedContainerId = input.readString();
          break;
        case 82:
          // Counts how many tag-82 records follow in a row without moving the read position, so
          // one new array can hold the whole run.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
          // New entries are appended after existing ones: with 2 entries present and 3 in a row on
          // the wire, the array grows to 5 and indices 2 to 4 are filled.
          int i = this.affinity == null ? 0 : this.affinity.length;
          Affinity[] newArray = new Affinity[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.affinity, 0, newArray, 0, i);
          }
          // readTag between elements consumes the tag of the next element in the run; the last
          // element is read without it so the outer loop reads the following tag itself.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Affinity();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new Affinity();
          input.readMessage(newArray[i]);
          this.affinity = newArray;
          break;
        case 90:
          // A repeated field 11 merges into the existing FieldAcl instead of replacing it.
          if (this.fieldAcl == null) {
            this.fieldAcl = new FieldAcl();
          }
          input.readMessage(this.fieldAcl);
          break;
        case 96:
          this.containerPrimary = input.readBool();
          break;
        case 106:
          // Same count, append and read pattern as field 10, for tag 106.
          arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
          i = this.edgeKeyInfo == null ? 0 : this.edgeKeyInfo.length;
          EdgeKeyInfo[] newArray0 = new EdgeKeyInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.edgeKeyInfo, 0, newArray0, 0, i);
          }
          for (; i < newArray0.length - 1; i++) {
            newArray0[i] = new EdgeKeyInfo();
            input.readMessage(newArray0[i]);
            input.readTag();
          }
          newArray0[i] = new EdgeKeyInfo();
          input.readMessage(newArray0[i]);
          this.edgeKeyInfo = newArray0;
          break;
        case 114:
          arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
          i = this.matchingInfo == null ? 0 : this.matchingInfo.length;
          MatchInfo[] newArray1 = new MatchInfo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.matchingInfo, 0, newArray1, 0, i);
          }
          for (; i < newArray1.length - 1; i++) {
            newArray1[i] = new MatchInfo();
            input.readMessage(newArray1[i]);
            input.readTag();
          }
          newArray1[i] = new MatchInfo();
          input.readMessage(newArray1[i]);
          this.matchingInfo = newArray1;
          break;
        case 120:
          enumValue = input.readInt32();
          switch (enumValue) {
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
            case 10:
            case 11:
            case 12:
              this.containerType = enumValue;
              break;
          }
          break;
        case 128:
          // Tag 128 is field 16 sent one varint per tag; a run of them is gathered into a single
          // append, as with the message arrays.
          int arrayLength0 = WireFormatNano.getRepeatedFieldArrayLength(input, 128);
          int i0 = this.sourceIdsIndex == null ? 0 : this.sourceIdsIndex.length;
          int[] newArray2 = new int[i0 + arrayLength0];
          if (i0 != 0) {
            System.arraycopy(this.sourceIdsIndex, 0, newArray2, 0, i0);
          }
          for (; i0 < newArray2.length - 1; i0++) {
            newArray2[i0] = input.readInt32();
            input.readTag();
          }
          newArray2[i0] = input.readInt32();
          this.sourceIdsIndex = newArray2;
          break;
        case 130:
          // Tag 130 is field 16 packed: a byte length, then varints back to back; the pushed limit
          // keeps reads inside that length.
          int length = input.readRawVarint32();
          int limit = input.pushLimit(length);
          int arrayLength1 = 0;
          int startPos = input.getPosition();
          // This first pass only counts the values so the array can be sized; the position is then
          // rewound and the values are read again.
          while (input.getBytesUntilLimit() > 0) {
            input.readInt32();
            arrayLength1++;
          }
          input.rewindToPosition(startPos);
          int i1 = this.sourceIdsIndex == null ? 0 : this.sourceIdsIndex.length;
          int[] newArray3 = new int[i1 + arrayLength1];
          if (i1 != 0) {
            System.arraycopy(this.sourceIdsIndex, 0, newArray3, 0, i1);
          }
          // No readTag here, because all packed values share the one tag already consumed.
          for (; i1 < newArray3.length; i1++) {
            newArray3[i1] = input.readInt32();
          }
          this.sourceIdsIndex = newArray3;
          // Restoring the previous limit lets parsing continue with the rest of the enclosing
          // message.
          input.popLimit(limit);
          break;
        default:
          // Unrecognised tags are kept by the base; a false result ends parsing and returns what
          // has been read so far.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
