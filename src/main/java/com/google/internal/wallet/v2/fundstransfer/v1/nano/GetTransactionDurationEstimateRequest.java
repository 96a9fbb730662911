/*
 * Wraps one Transaction as field 1 of an estimate request. writeTo emits it only when it is set,
 * computeSerializedSize counts those same bytes, and mergeFrom rebuilds it from a stream. Any tag
 * other than 10 is kept as unknown data, so fields this class does not name are written back
 * unchanged.
 */
package com.google.internal.wallet.v2.fundstransfer.v1.nano;

import com.google.internal.wallet.type.nano.Transaction;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Asks how long the transfer described by the transaction will take.
 */
public final class GetTransactionDurationEstimateRequest
    extends ExtendableMessageNano<GetTransactionDurationEstimateRequest> {

  // optional .Transaction transaction = 1;
  public Transaction transaction;

  public GetTransactionDurationEstimateRequest() {
    clear();
  }

  public GetTransactionDurationEstimateRequest clear() {
    transaction = null;
    unknownFieldData = null;
    // -1 forces the size to be computed again before it is used, since clear has just changed the
    // content.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (transaction != null) {
      output.writeMessage(1, transaction);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (transaction != null) {
      // Worked size: an empty Transaction still costs 2 bytes here, 1 tag byte and a length byte
      // of 0.
      size += CodedOutputByteBufferNano.computeMessageSize(1, transaction);
    }
    return size;
  }

  @Override
  public GetTransactionDurationEstimateRequest mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 sent length-delimited; an existing Transaction is reused, so repeated
        // occurrences merge into it.
        case 10:
          if (transaction == null) {
            transaction = new Transaction();
          }
          input.readMessage(transaction);
          break;
        default:
          // A false result, given for an end-group tag, stops the parse and returns what has been
          // read so far.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
