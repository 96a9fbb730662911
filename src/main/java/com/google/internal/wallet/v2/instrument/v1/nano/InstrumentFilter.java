/*
 * Holds one listing filter as three optional fields: two enum values kept as boxed Integer at
 * numbers 1 and 3, and a MoneyInterval at number 2. null marks a field as unset, so unlike an int
 * field a value of 0 is still written. writeTo and computeSerializedSize test the same nulls, and
 * mergeFrom reads varint tags 8 and 24 and the message tag 18 back into the fields.
 */
package com.google.internal.wallet.v2.instrument.v1.nano;

import com.google.internal.wallet.type.nano.MoneyInterval;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * One condition on the instruments a listing returns: what they are used for, an amount span they
 * must cover, or an instrument type. Unset fields are null and not written.
 */
public final class InstrumentFilter extends ExtendableMessageNano<InstrumentFilter> {

  // optional enum instrument_use = 1;
  public Integer instrumentUse;

  // optional .MoneyInterval amount_span = 2;
  public MoneyInterval amountSpan;

  // optional enum instrument_type = 3;
  public Integer instrumentType;

  public InstrumentFilter() {
    clear();
  }

  public InstrumentFilter clear() {
    instrumentUse = null;
    amountSpan = null;
    instrumentType = null;
    unknownFieldData = null;
    // -1 makes the next size request recompute the size.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (instrumentUse != null) {
      // Unboxes the Integer; only null skips the field, so 0 costs 2 bytes here.
      output.writeInt32(1, instrumentUse);
    }
    if (amountSpan != null) {
      output.writeMessage(2, amountSpan);
    }
    if (instrumentType != null) {
      output.writeInt32(3, instrumentType);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (instrumentUse != null) {
      // Worked size: a value of 5 costs 1 tag byte and 1 varint byte, 2 in all; a negative value
      // is sign-extended to a 10-byte varint, 11 in all.
      size += CodedOutputByteBufferNano.computeInt32Size(1, instrumentUse);
    }
    if (amountSpan != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, amountSpan);
    }
    if (instrumentType != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, instrumentType);
    }
    return size;
  }

  @Override
  public InstrumentFilter mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 with wire type 0 (varint); tag 24 is field 3 the same way, (3 << 3) |
        // 0.
        case 8:
          // Any int read is kept, including numbers the enum does not name.
          instrumentUse = input.readInt32();
          break;
        case 18:
          // The interval is created on its first tag and merged into after that.
          if (amountSpan == null) {
            amountSpan = new MoneyInterval();
          }
          input.readMessage(amountSpan);
          break;
        case 24:
          instrumentType = input.readInt32();
          break;
        default:
          // An end-group tag makes the store return false, which ends this message.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
