/*
 * Holds a message with no fields of its own: mergeFrom sends every tag to the base class's
 * unknown-field store, and writeTo writes that store back out, so the bytes read survive being
 * written again.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

/**
 * Where a field matched a query. No field of it is read on this side; unknown fields are kept.
 */
public final class MatchInfo extends ExtendableMessageNano<MatchInfo> {
  /**
   * Volatile, so that the second null check in emptyArray sees an array another thread has already
   * finished storing.
   */
  private static volatile MatchInfo[] _emptyArray;

  public static MatchInfo[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          // A zero-length array has no elements to change, so every caller can share this one.
          _emptyArray = new MatchInfo[0];
        }
      }
    }
    return _emptyArray;
  }

  public MatchInfo() {
    // -1 marks the size as not computed yet, so it is worked out again when next asked for.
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
  public MatchInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag gives 0 at the end of input, so parsing stops there.
        case 0:
          return this;
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
