/*
 * Wraps one optional 64-bit parsing time as a protobuf-nano message. Field 1 is written and
 * counted only when parsingTimeMs is non-null, and mergeFrom fills it back in from tag 8 (field 1,
 * varint), leaving every other tag to the superclass.
 */
package logs.proto.wireless.performance.mobile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Description of a single InnerTube request.
 */
public final class InnerTubeRequestInfo extends ExtendableMessageNano<InnerTubeRequestInfo> {
  /**
   * null means absent; once set, any long, including 0, is written.
   */
  public Long parsingTimeMs = null;

  public InnerTubeRequestInfo() {
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (parsingTimeMs != null) {
      output.writeInt64(1, parsingTimeMs.longValue());
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (parsingTimeMs != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, parsingTimeMs.longValue());
    }
    return size;
  }

  @Override
  public InnerTubeRequestInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          this.parsingTimeMs = input.readInt64();
          break;
        }
        default: {
          // A false result from the superclass stops parsing and returns the message as read so
          // far.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
