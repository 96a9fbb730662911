/*
 * References a group by its id alone, stored as string field 1, so its tag is 10 where the name
 * and photo messages use field 2 and tag 18.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class TargetGroupRef extends ExtendableMessageNano<TargetGroupRef> {
  public String groupId;

  public TargetGroupRef() {
    this.groupId = null;
    this.cachedSize = -1;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.groupId != null) {
      output.writeString(1, this.groupId);
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.groupId != null) {
      return size + CodedOutputByteBufferNano.computeStringSize(1, this.groupId);
    }
    return size;
  }

  public TargetGroupRef mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // A repeated field-1 entry overwrites the id, since strings are replaced rather than
          // merged.
          this.groupId = input.readString();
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
