/*
 * Carries a stored-value instrument and three Money amounts as optional nested messages, numbered
 * 1 to 4. writeTo emits only the non-null fields, in number order and followed by unknown data,
 * and computeSerializedSize must total exactly those bytes, since an enclosing message writes it
 * as a length prefix. mergeFrom fills the fields from a stream, creating each on its first tag and
 * merging later occurrences into it. Nothing here checks which fields are set, so a missing
 * balance simply reads back as null.
 */
package com.google.internal.wallet.v2.instrument.v1.nano;

import com.google.internal.wallet.type.nano.Instrument;
import com.google.internal.wallet.type.nano.Money;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * The stored-value instrument with its balances. The two balances are required by its readers;
 * the deposit that brings a negative balance to zero is set only when one is needed.
 */
public final class GetStoredValueResponse extends ExtendableMessageNano<GetStoredValueResponse> {

  // optional .Instrument instrument = 1;
  public Instrument instrument;

  // optional .Money balance = 2;
  public Money balance;

  // optional .Money balance_with_pending_deposits = 3;
  public Money balanceWithPendingDeposits;

  // optional .Money deposit_required_to_zero = 4;
  public Money depositRequiredToZero;

  public GetStoredValueResponse() {
    clear();
  }

  public GetStoredValueResponse clear() {
    instrument = null;
    balance = null;
    balanceWithPendingDeposits = null;
    depositRequiredToZero = null;
    unknownFieldData = null;
    // -1 marks the size as stale after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Each null field is left out entirely, so a reader sees an absent balance as null, never as
    // zero.
    if (instrument != null) {
      output.writeMessage(1, instrument);
    }
    if (balance != null) {
      output.writeMessage(2, balance);
    }
    if (balanceWithPendingDeposits != null) {
      output.writeMessage(3, balanceWithPendingDeposits);
    }
    if (depositRequiredToZero != null) {
      output.writeMessage(4, depositRequiredToZero);
    }
    // Unknown fields kept from parsing follow the known ones, so the round trip keeps them.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Each term mirrors one branch of writeTo; changing one without the other breaks the length
    // prefix an enclosing message writes.
    if (instrument != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, instrument);
    }
    if (balance != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, balance);
    }
    if (balanceWithPendingDeposits != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, balanceWithPendingDeposits);
    }
    if (depositRequiredToZero != null) {
      // Worked size: a Money whose own encoding is 9 bytes costs 1 tag byte, 1 length byte and 9,
      // so 11.
      size += CodedOutputByteBufferNano.computeMessageSize(4, depositRequiredToZero);
    }
    return size;
  }

  @Override
  public GetStoredValueResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags 10, 18, 26 and 34 are fields 1 to 4, each (number << 3) | 2 for a length-delimited
        // message.
        case 10:
          if (instrument == null) {
            instrument = new Instrument();
          }
          input.readMessage(instrument);
          break;
        case 18:
          if (balance == null) {
            balance = new Money();
          }
          input.readMessage(balance);
          break;
        case 26:
          if (balanceWithPendingDeposits == null) {
            balanceWithPendingDeposits = new Money();
          }
          input.readMessage(balanceWithPendingDeposits);
          break;
        case 34:
          // The deposit is created only when its tag appears, so it stays null unless the stream
          // carries it.
          if (depositRequiredToZero == null) {
            depositRequiredToZero = new Money();
          }
          input.readMessage(depositRequiredToZero);
          break;
        default:
          // Other tags are stored as unknown data; only an end-group tag returns early.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
