/*
 * Records an instrument's state as a protobuf nano message: an enum status, a text description and
 * three opaque byte tokens. Every field uses null for absent. writeTo() and
 * computeSerializedSize() check the same fields in the same order. mergeFrom() reads tags 8, 18,
 * 26, 34 and 42 for fields 1 to 5 until readTag() returns 0.
 */
package com.google.internal.wallet.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class InstrumentStatus extends
    ExtendableMessageNano<InstrumentStatus> {

  // optional enum instrument_status = 1;
  public Integer instrumentStatus;

  // optional string status_description = 2;
  public String statusDescription;

  // optional bytes edit_token = 3;
  public byte[] editToken;

  // optional bytes delete_token = 4;
  public byte[] deleteToken;

  // optional bytes cvn_challenge_token = 5;
  public byte[] cvnChallengeToken;

  public InstrumentStatus() {
    clear();
  }

  public InstrumentStatus clear() {
    instrumentStatus = null;
    statusDescription = null;
    editToken = null;
    deleteToken = null;
    cvnChallengeToken = null;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (instrumentStatus != null) {
      output.writeInt32(1, instrumentStatus);
    }
    if (statusDescription != null) {
      output.writeString(2, statusDescription);
    }
    // A zero-length array is non-null, so it is still written as the field with an empty payload.
    if (editToken != null) {
      output.writeBytes(3, editToken);
    }
    if (deleteToken != null) {
      output.writeBytes(4, deleteToken);
    }
    if (cvnChallengeToken != null) {
      output.writeBytes(5, cvnChallengeToken);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (instrumentStatus != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, instrumentStatus);
    }
    if (statusDescription != null) {
      size += CodedOutputByteBufferNano.computeStringSize(2, statusDescription);
    }
    if (editToken != null) {
      size += CodedOutputByteBufferNano.computeBytesSize(3, editToken);
    }
    if (deleteToken != null) {
      size += CodedOutputByteBufferNano.computeBytesSize(4, deleteToken);
    }
    if (cvnChallengeToken != null) {
      size += CodedOutputByteBufferNano.computeBytesSize(5, cvnChallengeToken);
    }
    return size;
  }

  @Override
  public InstrumentStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Values 0 to 5 are stored. Other values are consumed from the input but discarded,
        // keeping the previous status, which is null after clear().
        case 8: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
              instrumentStatus = value;
              break;
          }
          break;
        }
        case 18: {
          statusDescription = input.readString();
          break;
        }
        case 26: {
          editToken = input.readBytes();
          break;
        }
        case 34: {
          deleteToken = input.readBytes();
          break;
        }
        case 42: {
          cvnChallengeToken = input.readBytes();
          break;
        }
      }
    }
  }
}
