/*
 * Serializes and parses a protobuf-nano message that carries five optional Gmail metrics. The
 * three enum-like int fields use Integer.MIN_VALUE to mean absent, and the latency and nested
 * annotations use null. writeTo and computeSerializedSize test the same presence conditions in the
 * same field order, so the size one reports matches the bytes the other writes. mergeFrom reverses
 * the encoding: it reads tags until end of input and passes any tag it does not recognize to the
 * superclass.
 */
package logs.proto.wireless.performance.mobile.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Metrics unique to the Gmail app.
 */
public final class GmailExtension extends ExtendableMessageNano<GmailExtension> {
  /**
   * Integer.MIN_VALUE means unset; mergeFrom only ever stores 0 through 4 here.
   */
  public int accountType = Integer.MIN_VALUE;
  public int folderType = Integer.MIN_VALUE;
  /**
   * Boxed so that null, not a sentinel, marks absence, which lets every int value,
   * Integer.MIN_VALUE included, be carried.
   */
  public Integer classLoadLatency = null;
  public OpenConversationAnnotations openConversationAnnotations;
  public int cancellationReason = Integer.MIN_VALUE;

  public GmailExtension() {
    // -1 marks the serialized size as not yet computed.
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Fields go out in ascending field-number order, 1 to 5, followed by whatever the superclass
    // holds.
    if (accountType != Integer.MIN_VALUE) {
      output.writeInt32(1, accountType);
    }
    if (folderType != Integer.MIN_VALUE) {
      output.writeInt32(2, folderType);
    }
    if (classLoadLatency != null) {
      output.writeInt32(3, classLoadLatency.intValue());
    }
    if (openConversationAnnotations != null) {
      output.writeMessage(4, openConversationAnnotations);
    }
    if (cancellationReason != Integer.MIN_VALUE) {
      output.writeInt32(5, cancellationReason);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each branch must mirror the matching check in writeTo. A negative int32 such as -1 still
    // costs a ten-byte varint, so this sum counts it exactly as writeTo encodes it.
    if (accountType != Integer.MIN_VALUE) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, accountType);
    }
    if (folderType != Integer.MIN_VALUE) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, folderType);
    }
    if (classLoadLatency != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, classLoadLatency.intValue());
    }
    if (openConversationAnnotations != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, openConversationAnnotations);
    }
    if (cancellationReason != Integer.MIN_VALUE) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, cancellationReason);
    }
    return size;
  }

  @Override
  public GmailExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag is (field number << 3) | wire type: 8, 16, 24 and 40 are varints for fields 1, 2, 3
      // and 5, 34 is a length-delimited message for field 4, and 0 marks end of input.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8: {
          final int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
              this.accountType = value;
              break;
            // A value outside the known range, such as 7, is read and dropped, so the field keeps
            // its prior value (Integer.MIN_VALUE on a fresh message).
            default:
              break;
          }
          break;
        }
        case 16: {
          final int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
              this.folderType = value;
              break;
            default:
              break;
          }
          break;
        }
        case 24: {
          this.classLoadLatency = input.readInt32();
          break;
        }
        case 34: {
          // Reuses an existing instance, so a repeated field 4 merges into the same annotations
          // instead of replacing them.
          if (openConversationAnnotations == null) {
            openConversationAnnotations = new OpenConversationAnnotations();
          }
          input.readMessage(openConversationAnnotations);
          break;
        }
        case 40: {
          final int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
              this.cancellationReason = value;
              break;
            default:
              break;
          }
          break;
        }
        default: {
          // The superclass keeps unrecognized tags; a false result ends parsing early with the
          // fields read so far.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }
}
