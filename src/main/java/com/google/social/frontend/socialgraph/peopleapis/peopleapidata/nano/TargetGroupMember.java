/*
 * Wraps one optional person member as nested message 2. Field number 1 is not handled here, so a
 * field-1 entry from the wire is kept with the unknown fields. writeTo, computeSerializedSize and
 * mergeFrom all key off whether personMember is null.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

public final class TargetGroupMember extends ExtendableMessageNano<TargetGroupMember> {
  private static volatile TargetGroupMember[] _emptyArray;
  public PersonMember personMember;

  /**
   * Shared zero-length array, used by TargetGroupLite as its initial member list and created once
   * under the library's lazy-init lock.
   */
  public static TargetGroupMember[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new TargetGroupMember[0];
        }
      }
    }
    return _emptyArray;
  }

  public TargetGroupMember() {
    this.personMember = null;
    this.cachedSize = -1;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.personMember != null) {
      output.writeMessage(2, this.personMember);
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.personMember != null) {
      return size + CodedOutputByteBufferNano.computeMessageSize(2, this.personMember);
    }
    return size;
  }

  public TargetGroupMember mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 18:
          // Reusing an existing personMember makes repeated tag-18 entries merge into one object.
          if (this.personMember == null) {
            this.personMember = new PersonMember();
          }
          input.readMessage(this.personMember);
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
