/*
 * A message whose fields are all kept as raw unknown data. mergeFrom stores each tag it reads
 * through the base class, and writeTo and computeSerializedSize pass straight to the base class,
 * so what was parsed is written out again.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * A reference to a person. No field of it is read on this side; unknown fields are kept.
 */
public final class PersonRef extends ExtendableMessageNano<PersonRef> {

  /**
   * cachedSize -1 marks the serialized size as not yet computed.
   */
  public PersonRef() {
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
  public PersonRef mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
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
