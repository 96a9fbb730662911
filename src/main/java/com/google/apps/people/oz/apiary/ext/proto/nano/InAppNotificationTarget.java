/*
 * Protobuf nano message for a notification target: a repeated int32 app list (field 1), an int32
 * type (field 2), a string value (field 3), a nested PersonFieldMetadata (field 4) and a repeated
 * nested OriginatingField (field 5). writeTo emits the app list unpacked, one tag per value, and
 * computeSerializedSize counts it the same way. mergeFrom accepts both the unpacked form (tag 8)
 * and the packed form (tag 10) and appends either to the values already read. Unset scalars are
 * Integer.MIN_VALUE or null, and OriginatingField follows the same write, size and parse pattern.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A target that reaches a person inside apps (field 1, their AppType ordinals): type 1 is a phone
 * number, 2 a profile id. The originating fields are the email or phone it was found from.
 */
public final class InAppNotificationTarget extends ExtendableMessageNano<InAppNotificationTarget> {
  private static volatile InAppNotificationTarget[] _emptyArray;
  public int[] app;
  public int type;
  public String value;
  public PersonFieldMetadata metadata;
  public OriginatingField[] originatingField;

  public static InAppNotificationTarget[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new InAppNotificationTarget[0];
        }
      }
    }
    return _emptyArray;
  }

  public InAppNotificationTarget() {
    // Empty arrays, not null, so a fresh target writes no app or originating-field entries.
    this.app = WireFormatNano.EMPTY_INT_ARRAY;
    this.type = Integer.MIN_VALUE;
    this.value = null;
    this.metadata = null;
    this.originatingField = OriginatingField.emptyArray();
    this.cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.app != null && this.app.length > 0) {
      for (int i = 0; i < this.app.length; i++) {
        // Each value gets its own tag 8; the packed form is never written.
        output.writeInt32(1, this.app[i]);
      }
    }
    if (this.type != Integer.MIN_VALUE) {
      output.writeInt32(2, this.type);
    }
    if (this.value != null) {
      output.writeString(3, this.value);
    }
    if (this.metadata != null) {
      output.writeMessage(4, this.metadata);
    }
    if (this.originatingField != null && this.originatingField.length > 0) {
      for (int i = 0; i < this.originatingField.length; i++) {
        OriginatingField element = this.originatingField[i];
        if (element != null) {
          output.writeMessage(5, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.app != null && this.app.length > 0) {
      int dataSize = 0;
      for (int i = 0; i < this.app.length; i++) {
        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.app[i]);
      }
      // Tag 8 fits in one byte, hence one extra byte per value: app {1, 2} costs 2 value bytes
      // plus 2 tag bytes, 4 in all.
      size += dataSize + 1 * this.app.length;
    }
    if (this.type != Integer.MIN_VALUE) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
    }
    if (this.value != null) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.value);
    }
    if (this.metadata != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.metadata);
    }
    if (this.originatingField != null && this.originatingField.length > 0) {
      for (int i = 0; i < this.originatingField.length; i++) {
        OriginatingField element = this.originatingField[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, element);
        }
      }
    }
    return size;
  }

  @Override
  public InAppNotificationTarget mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          // Unpacked run: with 2 apps present and 3 consecutive tag-8 values, newArray has 5 slots
          // and the new values land at indices 2, 3 and 4.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
          int i = this.app == null ? 0 : this.app.length;
          int[] newArray = new int[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.app, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = input.readInt32();
            input.readTag();
          }
          // The last value is read without consuming a tag, so the outer loop's readTag sees
          // whatever follows.
          newArray[i] = input.readInt32();
          this.app = newArray;
          break;
        }
        // The packed form of the same field.
        case 10: {
          // Limits reading to the packed payload's byte length so the counting loop below stops at
          // its end; popLimit restores the previous limit once the values are copied.
          int limit = input.pushLimit(input.readRawVarint32());
          int arrayLength = 0;
          // A first pass only counts varints to size the array; a 3-byte payload of values 1, 5
          // and 7 gives arrayLength 3, and the input is then rewound to read them for real.
          int startPos = input.getPosition();
          while (input.getBytesUntilLimit() > 0) {
            input.readInt32();
            arrayLength++;
          }
          input.rewindToPosition(startPos);
          int i = this.app == null ? 0 : this.app.length;
          int[] newArray = new int[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.app, 0, newArray, 0, i);
          }
          // Unlike the unpacked case, every value is read in this loop, since no tag separates
          // packed values.
          for (; i < newArray.length; i++) {
            newArray[i] = input.readInt32();
          }
          this.app = newArray;
          input.popLimit(limit);
          break;
        }
        case 16:
          this.type = input.readInt32();
          break;
        case 26:
          this.value = input.readString();
          break;
        case 34:
          // Repeated occurrences of field 4 merge into the same metadata object.
          if (this.metadata == null) {
            this.metadata = new PersonFieldMetadata();
          }
          input.readMessage(this.metadata);
          break;
        case 42: {
          // Field 5 entries are appended after the existing ones, read the same way as the app run
          // but as nested messages.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
          int i = this.originatingField == null ? 0 : this.originatingField.length;
          OriginatingField[] newArray = new OriginatingField[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.originatingField, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new OriginatingField();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new OriginatingField();
          input.readMessage(newArray[i]);
          this.originatingField = newArray;
          break;
        }
        default:
          // Unrecognised tags are kept and written back by super.writeTo; a false result stops
          // parsing.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * A field a target originates from: fieldType 1 is a phone number, 2 an email.
   */
  public static final class OriginatingField extends ExtendableMessageNano<OriginatingField> {
    /**
     * Shared zero-length array, created lazily once, that serves as the default for
     * originatingField.
     */
    private static volatile OriginatingField[] _emptyArray;
    public int fieldType;
    public String value;

    public static OriginatingField[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new OriginatingField[0];
          }
        }
      }
      return _emptyArray;
    }

    public OriginatingField() {
      // fieldType uses Integer.MIN_VALUE and value uses null to mean absent, so neither is written
      // until it is set.
      this.fieldType = Integer.MIN_VALUE;
      this.value = null;
      this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.fieldType != Integer.MIN_VALUE) {
        output.writeInt32(1, this.fieldType);
      }
      if (this.value != null) {
        output.writeString(2, this.value);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Must test the same conditions as writeTo, so the parent's length prefix for field 5 equals
      // the bytes written.
      if (this.fieldType != Integer.MIN_VALUE) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.fieldType);
      }
      if (this.value != null) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
      }
      return size;
    }

    @Override
    public OriginatingField mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.fieldType = input.readInt32();
            break;
          // Tag 18 is field 2 with the length-delimited wire type, (2 << 3) | 2.
          case 18:
            this.value = input.readString();
            break;
          default:
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }
  }
}
