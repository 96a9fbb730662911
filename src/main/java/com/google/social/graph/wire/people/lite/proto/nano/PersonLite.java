package com.google.social.graph.wire.people.lite.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

/**
 * A person of the people lists (top-N list, autocompletions). The person id is field 1.
 */
public final class PersonLite extends ExtendableMessageNano<PersonLite> {
  private static volatile PersonLite[] _emptyArray;
  public String personId;

  public static PersonLite[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PersonLite[0];
        }
      }
    }
    return _emptyArray;
  }

  public PersonLite() {
    this.personId = null;
    this.cachedSize = -1;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.personId != null) {
      output.writeString(1, this.personId);
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.personId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.personId);
    }
    return size;
  }

  public PersonLite mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          this.personId = input.readString();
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
