/*
 * Protobuf nano message holding a repeated SourceIdentity in field 1. writeTo emits the non-null
 * entries in array order, each as its own length-delimited field, and computeSerializedSize sums
 * the same entries. mergeFrom appends parsed identities after any already present rather than
 * replacing them.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The source identities of a person; a source id with container 0 is a profile id.
 */
public final class IdentityInfo extends ExtendableMessageNano<IdentityInfo> {
  public SourceIdentity[] sourceIds;

  public IdentityInfo() {
    // Starts from the shared empty array, so an unparsed message has zero source ids, not null.
    this.sourceIds = SourceIdentity.emptyArray();
    this.cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.sourceIds != null && this.sourceIds.length > 0) {
      for (int i = 0; i < this.sourceIds.length; i++) {
        SourceIdentity element = this.sourceIds[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.sourceIds != null && this.sourceIds.length > 0) {
      for (int i = 0; i < this.sourceIds.length; i++) {
        SourceIdentity element = this.sourceIds[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  @Override
  public IdentityInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Counts how many field-1 entries follow in a row, the current one included, then
          // returns to this position so they can be read into an array sized once.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.sourceIds == null ? 0 : this.sourceIds.length;
          SourceIdentity[] newArray = new SourceIdentity[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.sourceIds, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new SourceIdentity();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // No readTag after the last entry, since the enclosing loop reads the next tag itself; a
          // run of 1 skips the inner loop and reads only this entry.
          newArray[i] = new SourceIdentity();
          input.readMessage(newArray[i]);
          this.sourceIds = newArray;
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
