/*
 * Holds one screen action as an enum type at field 1 and a string id at field 2. The type is a
 * plain int, so 0 stands for unset and is never written, and a 0 read from a stream cannot be told
 * apart from absence. writeTo and computeSerializedSize apply the same tests, and mergeFrom reads
 * tags 8 and 18 back. emptyArray hands out one shared zero-length array, created on first use.
 */
package com.google.internal.wallet.v2.instrument.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

/**
 * An action the payment-methods screen offers, named by the id the screen reports back. Its type
 * says which app screen the action opens (1 withdraw, 2 settle balance, 3 view statements); an
 * unset type is 0.
 */
public final class PaymentMethodsAction extends ExtendableMessageNano<PaymentMethodsAction> {

  /**
   * Volatile so the second check in emptyArray sees an array another thread has finished storing.
   */
  private static volatile PaymentMethodsAction[] _emptyArray;

  public static PaymentMethodsAction[] emptyArray() {
    if (_emptyArray == null) {
      // The lock is one shared by the library's lazily built arrays, not one owned by this class.
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PaymentMethodsAction[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional enum action_type = 1;
  public int actionType;

  // optional string action_id = 2;
  public String actionId;

  public PaymentMethodsAction() {
    clear();
  }

  public PaymentMethodsAction clear() {
    // 0 is the unset value, which writeTo leaves out.
    actionType = 0;
    actionId = null;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Worked size: actionType 2 writes tag byte 8 and varint 2, 2 bytes; actionType 0 writes
    // nothing.
    if (actionType != 0) {
      output.writeInt32(1, actionType);
    }
    if (actionId != null) {
      output.writeString(2, actionId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (actionType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, actionType);
    }
    if (actionId != null) {
      // Worked size: an id of 3 ASCII characters costs 1 tag byte, 1 length byte and 3, 5 in all.
      size += CodedOutputByteBufferNano.computeStringSize(2, actionId);
    }
    return size;
  }

  @Override
  public PaymentMethodsAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint, and tag 18 is field 2 length-delimited.
        case 8:
          // The int is stored as read, even when it is not one of the types the screen knows.
          actionType = input.readInt32();
          break;
        case 18:
          actionId = input.readString();
          break;
        default:
          // Unmatched tags are kept as unknown data; an end-group tag ends the parse.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
