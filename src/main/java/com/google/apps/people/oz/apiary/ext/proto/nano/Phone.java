/*
 * Holds one phone entry as a protobuf-nano message: nested PersonFieldMetadata and
 * PhoneExtendedData messages plus five strings, with null meaning absent. writeTo and
 * computeSerializedSize visit the fields in field-number order with the same null checks.
 * mergeFrom reads tags until the input ends, merges into existing nested messages, and passes
 * unknown tags to the base.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

// 7 is last field

public final class Phone extends ExtendableMessageNano<Phone> {

  private static volatile Phone[] _emptyArray;
  public PersonFieldMetadata metadata;
  public String value = null;
  public String type = null;
  public String formattedType = null;
  public String canonicalizedForm = null;
  public String uri = null;
  public PhoneExtendedData extendedData;

  /**
   * Returns one shared zero-length Phone array, created on first use under the library lock with a
   * second check inside it so two racing threads build only one.
   */
  public static Phone[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Phone[0];
        }
      }
    }
    return _emptyArray;
  }

  public Phone() {
    // -1 marks the serialized size as not yet computed.
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (this.metadata != null) {
      output.writeMessage(1, this.metadata);
    }
    if (this.value != null) {
      output.writeString(2, this.value);
    }
    if (this.type != null) {
      output.writeString(3, this.type);
    }
    // Written by field number, so canonicalizedForm (field 4) precedes formattedType (field 5)
    // even though it is declared after it.
    if (this.canonicalizedForm != null) {
      output.writeString(4, this.canonicalizedForm);
    }
    if (this.formattedType != null) {
      output.writeString(5, this.formattedType);
    }
    if (this.extendedData != null) {
      output.writeMessage(6, this.extendedData);
    }
    if (this.uri != null) {
      output.writeString(7, this.uri);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.metadata != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.metadata);
    }
    if (this.value != null) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
    }
    if (this.type != null) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.type);
    }
    if (this.canonicalizedForm != null) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.canonicalizedForm);
    }
    if (this.formattedType != null) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.formattedType);
    }
    if (this.extendedData != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(6, this.extendedData);
    }
    if (this.uri != null) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.uri);
    }
    return size;
  }

  @Override
  public Phone mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      // All seven fields are length-delimited, so their tags run 10, 18, 26 and on to 58 for
      // fields 1 to 7; 0 means end of input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          if (this.metadata == null) {
            this.metadata = new PersonFieldMetadata();
          }
          input.readMessage(this.metadata);
          break;
        case 18:
          this.value = input.readString();
          break;
        case 26:
          this.type = input.readString();
          break;
        case 34:
          this.canonicalizedForm = input.readString();
          break;
        case 42:
          this.formattedType = input.readString();
          break;
        case 50:
          // A repeated field 6 merges into the existing extended data rather than replacing it;
          // repeated strings keep the last value read.
          if (this.extendedData == null) {
            this.extendedData = new PhoneExtendedData();
          }
          input.readMessage(this.extendedData);
          break;
        case 58:
          this.uri = input.readString();
          break;
        default:
          // A false result from the base ends parsing and returns the message as read so far.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
