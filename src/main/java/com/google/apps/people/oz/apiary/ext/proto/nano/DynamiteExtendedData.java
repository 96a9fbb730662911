/*
 * Protobuf nano message with one int32, presence, in field 1. writeTo and computeSerializedSize
 * skip it while it holds the Integer.MIN_VALUE unset marker. mergeFrom lets the last field-1 value
 * win and stores any other tag as an unknown field.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Chat data of a person: its presence, a People API ordinal (Integer.MIN_VALUE when unset).
 */
public final class DynamiteExtendedData extends ExtendableMessageNano<DynamiteExtendedData> {
  public int presence;

  public DynamiteExtendedData() {
    this.presence = Integer.MIN_VALUE;
    // -1 means the serialized size has not been computed yet.
    this.cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A negative presence other than the marker is still written, taking ten bytes as an int32
    // varint.
    if (this.presence != Integer.MIN_VALUE) {
      output.writeInt32(1, this.presence);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.presence != Integer.MIN_VALUE) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.presence);
    }
    return size;
  }

  @Override
  public DynamiteExtendedData mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          this.presence = input.readInt32();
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
