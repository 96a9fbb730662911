/*
 * Protobuf nano message with a string containerId in field 1 and an int32 containerType in field
 * 2. A null string and the Integer.MIN_VALUE int are the unset markers that writeTo and
 * computeSerializedSize both test, in the same order, so the computed size matches the written
 * bytes. mergeFrom overwrites each field with its last occurrence and keeps unknown tags.
 * emptyArray supplies a shared zero-length array for repeated fields of this type.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

/**
 * The container a field's edge key belongs to. containerType uses Integer.MIN_VALUE for unset.
 */
public final class EdgeKeyInfo extends ExtendableMessageNano<EdgeKeyInfo> {
  private static volatile EdgeKeyInfo[] _emptyArray;
  public String containerId;
  public int containerType;

  /**
   * Double-checked lazy creation: once the array exists, the volatile read returns it without
   * taking the lock.
   */
  public static EdgeKeyInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new EdgeKeyInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public EdgeKeyInfo() {
    this.containerId = null;
    this.containerType = Integer.MIN_VALUE;
    this.cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.containerId != null) {
      output.writeString(1, this.containerId);
    }
    if (this.containerType != Integer.MIN_VALUE) {
      output.writeInt32(2, this.containerType);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.containerId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.containerId);
    }
    if (this.containerType != Integer.MIN_VALUE) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.containerType);
    }
    return size;
  }

  @Override
  public EdgeKeyInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // A tag is the field number times 8 plus the wire type: 10 is field 1 as a
        // length-delimited string, and 16 is field 2 as a varint.
        case 10:
          this.containerId = input.readString();
          break;
        case 16:
          this.containerType = input.readInt32();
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
