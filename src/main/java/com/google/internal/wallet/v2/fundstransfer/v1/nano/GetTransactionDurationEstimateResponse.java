/*
 * Carries the outcome of the duration-estimate call in one optional field, a CallError at number
 * 1, which stays null when the stream has none. writeTo and computeSerializedSize test the same
 * null check, so the counted size matches the bytes written. mergeFrom reads tag 10 into the error
 * and passes every other tag to the unknown-field store.
 */
package com.google.internal.wallet.v2.fundstransfer.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.wallet.proto.nano.WalletError;

import java.io.IOException;

/**
 * The server's answer; a call error is set only when the call failed.
 */
public final class GetTransactionDurationEstimateResponse
    extends ExtendableMessageNano<GetTransactionDurationEstimateResponse> {

  // optional .CallError call_error = 1;
  public WalletError.CallError callError;

  public GetTransactionDurationEstimateResponse() {
    clear();
  }

  public GetTransactionDurationEstimateResponse clear() {
    callError = null;
    unknownFieldData = null;
    // Resetting the cached size to -1 keeps a size computed before clear from being used
    // afterwards.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A null error writes nothing, so a response with no error and no unknown data is zero bytes
    // long.
    if (callError != null) {
      output.writeMessage(1, callError);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (callError != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, callError);
    }
    return size;
  }

  @Override
  public GetTransactionDurationEstimateResponse mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // A second field 1 in the stream merges into the same CallError rather than making a new
          // one.
          if (callError == null) {
            callError = new WalletError.CallError();
          }
          input.readMessage(callError);
          break;
        default:
          // Ends the parse on an end-group tag; every other unknown tag is stored and the loop
          // goes on.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
