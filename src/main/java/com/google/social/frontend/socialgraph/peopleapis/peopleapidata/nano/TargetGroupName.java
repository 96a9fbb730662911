/*
 * Holds a group name as string field 2 (tag 18); a null name is left off the wire and out of the
 * size.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class TargetGroupName extends ExtendableMessageNano<TargetGroupName> {
  public String name;

  public TargetGroupName() {
    this.name = null;
    this.cachedSize = -1;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.name != null) {
      output.writeString(2, this.name);
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.name != null) {
      return size + CodedOutputByteBufferNano.computeStringSize(2, this.name);
    }
    return size;
  }

  /**
   * Only tag 18 sets the name, and a later one replaces an earlier one; anything else, field 1
   * included, goes through the unknown-field path, and a false result from storeUnknownField stops
   * parsing.
   */
  public TargetGroupName mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 18:
          this.name = input.readString();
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
