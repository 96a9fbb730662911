/*
 * Pairs an optional target group with an optional person as nested messages 1 and 2. writeTo,
 * computeSerializedSize and mergeFrom share that field order, and both fields stay null until set
 * or read, with null fields left off the wire.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.social.graph.wire.people.lite.proto.nano.PersonLite;

import java.io.IOException;

public final class RankedTargetLite extends ExtendableMessageNano<RankedTargetLite> {
  private static volatile RankedTargetLite[] _emptyArray;
  public TargetGroupLite group;
  public PersonLite person;

  /**
   * Lazily creates one shared zero-length array under the library's init lock; the volatile field
   * and the second null check keep concurrent callers from seeing a half-built value.
   */
  public static RankedTargetLite[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RankedTargetLite[0];
        }
      }
    }
    return _emptyArray;
  }

  public RankedTargetLite() {
    this.group = null;
    this.person = null;
    this.cachedSize = -1;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.group != null) {
      output.writeMessage(1, this.group);
    }
    if (this.person != null) {
      output.writeMessage(2, this.person);
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.group != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.group);
    }
    if (this.person != null) {
      // The null checks must mirror writeTo, or the cached size would not match the bytes written.
      return size + CodedOutputByteBufferNano.computeMessageSize(2, this.person);
    }
    return size;
  }

  public RankedTargetLite mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // An existing group is reused so a repeated field-1 entry merges into it instead of
          // replacing it.
          if (this.group == null) {
            this.group = new TargetGroupLite();
          }
          input.readMessage(this.group);
          break;
        case 18:
          if (this.person == null) {
            this.person = new PersonLite();
          }
          input.readMessage(this.person);
          break;
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          } else {
            break;
          }
      }
    }
  }
}
