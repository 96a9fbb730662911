/*
 * Protobuf nano message with no declared fields. mergeFrom stores every tag it meets as an unknown
 * field, and writeTo and computeSerializedSize defer entirely to the base class, so the stored
 * bytes are written back as they were read.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * The display name chosen for a person. No field of it is read on this side; unknown fields are
 * kept.
 */
public final class BestDisplayName extends ExtendableMessageNano<BestDisplayName> {

  public BestDisplayName() {
    this.cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    return size;
  }

  @Override
  public BestDisplayName mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default:
          // When storeUnknownField returns false, the message ends and parsing returns early.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
