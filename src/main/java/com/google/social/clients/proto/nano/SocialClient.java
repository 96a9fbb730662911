/*
 * Carries three optional int32 values, where null means absent, and converts them to and from
 * protobuf nano wire bytes. writeTo and computeSerializedSize check the same nulls, so the counted
 * size matches the written bytes. mergeFrom keeps the last value seen for each field and stores
 * other tags as unknown fields.
 */
package com.google.social.clients.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/** The client app, device kind and platform that sent a social log event. */
public final class SocialClient extends ExtendableMessageNano<SocialClient> {
  /**
   * Boxed so that unset (null, not written) differs from a set zero, which is still written.
   */
  public Integer application = null;
  public Integer device = null;
  public Integer platform = null;

  public SocialClient() {
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.application != null) {
      // A negative value is written as a ten-byte varint, which computeInt32Size also counts.
      output.writeInt32(1, this.application.intValue());
    }
    if (this.device != null) {
      output.writeInt32(2, this.device.intValue());
    }
    if (this.platform != null) {
      output.writeInt32(3, this.platform.intValue());
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.application != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.application.intValue());
    }
    if (this.device != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.device.intValue());
    }
    if (this.platform != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.platform.intValue());
    }
    return size;
  }

  @Override
  public SocialClient mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type.
        case 8:
          this.application = Integer.valueOf(input.readInt32());
          break;
        case 16:
          this.device = Integer.valueOf(input.readInt32());
          break;
        case 24:
          this.platform = Integer.valueOf(input.readInt32());
          break;
        default:
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
