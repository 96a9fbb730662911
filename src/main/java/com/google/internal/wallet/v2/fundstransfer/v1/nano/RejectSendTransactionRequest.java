/*
 * Builds the request that names one incoming send to reject, as a TransactionIdentifier at field
 * 1. When the identifier is null, writeTo omits it and computeSerializedSize adds nothing, so the
 * two stay equal. mergeFrom reads tag 10 into the identifier, merging into any instance already
 * there, and stores every other tag as unknown data to be written back after the known field.
 */
package com.google.internal.wallet.v2.fundstransfer.v1.nano;

import com.google.internal.wallet.type.nano.NanoTransactionProto;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Rejects the pending incoming send with this identifier.
 */
public final class RejectSendTransactionRequest
    extends ExtendableMessageNano<RejectSendTransactionRequest> {

  // optional .TransactionIdentifier transaction_identifier = 1;
  public NanoTransactionProto.TransactionIdentifier transactionIdentifier;

  public RejectSendTransactionRequest() {
    clear();
  }

  public RejectSendTransactionRequest clear() {
    transactionIdentifier = null;
    unknownFieldData = null;
    // -1 marks the size as not yet known for this content.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (transactionIdentifier != null) {
      output.writeMessage(1, transactionIdentifier);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (transactionIdentifier != null) {
      // Worked size: an empty identifier still costs 2 bytes, 1 tag byte plus a zero length.
      size += CodedOutputByteBufferNano.computeMessageSize(1, transactionIdentifier);
    }
    return size;
  }

  @Override
  public RejectSendTransactionRequest mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with the length-delimited wire type, which is how nested messages are
        // sent.
        case 10:
          if (transactionIdentifier == null) {
            transactionIdentifier = new NanoTransactionProto.TransactionIdentifier();
          }
          input.readMessage(transactionIdentifier);
          break;
        default:
          // Any tag not matched above is stored; a false result, for an end-group tag, stops the
          // loop.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
