/*
 * Carries an opaque byte token and an optional flag as a protobuf nano message. Each field uses
 * null to mean absent. writeTo() and computeSerializedSize() include a field only when it is
 * non-null. mergeFrom() sets fields from tags 10 (field 1, bytes) and 16 (field 2, varint) until
 * the input ends, and stores other tags as unknown data.
 */
package com.google.internal.wallet.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class FundsTransferClientContext extends
    ExtendableMessageNano<FundsTransferClientContext> {

  // optional bytes funds_transfer_token = 1;
  public byte[] fundsTransferToken;

  // optional bool legal_document_displayed = 2;
  public Boolean legalDocumentDisplayed;

  public FundsTransferClientContext() {
    clear();
  }

  public FundsTransferClientContext clear() {
    fundsTransferToken = null;
    legalDocumentDisplayed = null;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (fundsTransferToken != null) {
      output.writeBytes(1, fundsTransferToken);
    }
    if (legalDocumentDisplayed != null) {
      // Unboxes the flag for writing; the null check just above is what keeps this from throwing.
      output.writeBool(2, legalDocumentDisplayed);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (fundsTransferToken != null) {
      size += CodedOutputByteBufferNano.computeBytesSize(1, fundsTransferToken);
    }
    if (legalDocumentDisplayed != null) {
      size += CodedOutputByteBufferNano.computeBoolSize(2, legalDocumentDisplayed);
    }
    return size;
  }

  @Override
  public FundsTransferClientContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        case 10: {
          // A zero-length token read here is non-null, so it will be written back out as an empty
          // field.
          fundsTransferToken = input.readBytes();
          break;
        }
        case 16: {
          legalDocumentDisplayed = input.readBool();
          break;
        }
      }
    }
  }
}
