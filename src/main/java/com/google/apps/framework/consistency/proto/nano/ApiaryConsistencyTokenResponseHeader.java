/*
 * Protobuf nano message with a token string in field 1 and a 64-bit age in field 2. writeTo and
 * computeSerializedSize test the same conditions in the same order, so the size a parent uses to
 * length-prefix this message matches the bytes actually written. mergeFrom reads tags until the
 * input ends, lets a later value for a field overwrite an earlier one, and keeps unrecognised tags
 * as unknown fields.
 */
package com.google.apps.framework.consistency.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * The consistency token that an apiary response hands back, and how many seconds it stays valid.
 * Default values (empty text, zero) are not written.
 */
public final class ApiaryConsistencyTokenResponseHeader
    extends ExtendableMessageNano<ApiaryConsistencyTokenResponseHeader> {
  public String newConsistencyTokenJar = "";
  public long maxAgeSecs = 0;

  public ApiaryConsistencyTokenResponseHeader() {
    // -1 marks the serialized size as not yet computed.
    this.cachedSize = -1;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (!this.newConsistencyTokenJar.isEmpty()) {
      output.writeString(1, this.newConsistencyTokenJar);
    }
    if (this.maxAgeSecs != 0) {
      output.writeInt64(2, this.maxAgeSecs);
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (!this.newConsistencyTokenJar.isEmpty()) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.newConsistencyTokenJar);
    }
    if (this.maxAgeSecs != 0) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.maxAgeSecs);
    }
    return size;
  }

  public ApiaryConsistencyTokenResponseHeader mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 length-delimited, tag 16 is field 2 as a varint.
        case 10:
          this.newConsistencyTokenJar = input.readString();
          break;
        case 16:
          this.maxAgeSecs = input.readInt64();
          break;
        default:
          // Unknown tags are stored so that super.writeTo writes them back out; when
          // storeUnknownField returns false, parsing stops and the message is returned as read so
          // far.
          if (super.storeUnknownField(input, tag)) {
            break;
          }
          return this;
      }
    }
  }
}
