/*
 * Refers to a target by reference only: nested message 1 holds a group reference and message 2 a
 * person reference, either of which may be absent. writeTo and computeSerializedSize skip null
 * fields in the same order, and mergeFrom reads tags 10 and 18 back into them.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

public final class RankedTargetRef extends ExtendableMessageNano<RankedTargetRef> {
  private static volatile RankedTargetRef[] _emptyArray;
  public TargetGroupRef groupRef;
  public PersonRef personRef;

  /**
   * Returns a single cached empty array, built on first use with double-checked locking on the
   * library's shared lock.
   */
  public static RankedTargetRef[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RankedTargetRef[0];
        }
      }
    }
    return _emptyArray;
  }

  public RankedTargetRef() {
    this.groupRef = null;
    this.personRef = null;
    this.cachedSize = -1;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.groupRef != null) {
      output.writeMessage(1, this.groupRef);
    }
    if (this.personRef != null) {
      output.writeMessage(2, this.personRef);
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.groupRef != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.groupRef);
    }
    if (this.personRef != null) {
      return size + CodedOutputByteBufferNano.computeMessageSize(2, this.personRef);
    }
    return size;
  }

  public RankedTargetRef mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // Reading into the existing groupRef merges a second occurrence into the first rather
          // than overwriting it; the same holds for personRef below.
          if (this.groupRef == null) {
            this.groupRef = new TargetGroupRef();
          }
          input.readMessage(this.groupRef);
          break;
        case 18:
          if (this.personRef == null) {
            this.personRef = new PersonRef();
          }
          input.readMessage(this.personRef);
          break;
        default:
          // Unknown tags are retained for reserialization; a false return from storeUnknownField
          // ends parsing early.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          } else {
            break;
          }
      }
    }
  }
}
