/*
 * Holds the payment-methods screen message and converts it to and from protobuf nano wire bytes.
 * writeTo and computeSerializedSize walk the fields in the same order and skip the same null
 * values, so the size counted for a message matches what is written. mergeFrom reads tags until
 * the end of input or an end-group tag; it overwrites the bytes field and appends entries to the
 * action list. Tags it does not know go to the base class's unknown-field data, which is written
 * back out after the known fields.
 */
package com.google.internal.wallet.v2.instrument.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * What the payment-methods screen is opened with: its parameters, opaque to the app, and the
 * actions it offers. The repeated field is a shared zero-length array when empty, never null.
 */
public final class PaymentMethodsInfo extends ExtendableMessageNano<PaymentMethodsInfo> {

  // optional bytes encrypted_megablox_parameters = 1;
  public byte[] encryptedMegabloxParameters;

  // repeated .PaymentMethodsAction actions = 2;
  public PaymentMethodsAction[] actions;

  public PaymentMethodsInfo() {
    clear();
  }

  /**
   * Resets the message to its constructed state so it can be reused. Setting cachedSize to -1
   * marks the stored size as stale, so it is computed again.
   */
  public PaymentMethodsInfo clear() {
    encryptedMegabloxParameters = null;
    actions = PaymentMethodsAction.emptyArray();
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (encryptedMegabloxParameters != null) {
      output.writeBytes(1, encryptedMegabloxParameters);
    }
    if (actions != null) {
      for (PaymentMethodsAction element : actions) {
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (encryptedMegabloxParameters != null) {
      size += CodedOutputByteBufferNano.computeBytesSize(1, encryptedMegabloxParameters);
    }
    if (actions != null) {
      for (PaymentMethodsAction element : actions) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    return size;
  }

  @Override
  public PaymentMethodsInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // Each tag is the field number times 8 plus the wire type, so 10 is field 1 and 18 is field
      // 2, both length-delimited. A tag of 0 means the input has ended.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          encryptedMegabloxParameters = input.readBytes();
          break;
        case 18: {
          // Reads the run of consecutive field-2 entries and appends them to the actions so far.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = actions == null ? 0 : actions.length;
          PaymentMethodsAction[] newArray = new PaymentMethodsAction[i + arrayLength];
          if (i != 0) {
            System.arraycopy(actions, 0, newArray, 0, i);
          }
          // Each pass but the last also consumes the next field-2 tag, which the count has shown
          // is there. The last entry is read without it so the outer loop reads the following tag.
          // Example: with 2 actions held and a run of 3, the array has length 5; slots 2 and 3 are
          // filled here and slot 4 below.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new PaymentMethodsAction();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new PaymentMethodsAction();
          input.readMessage(newArray[i]);
          actions = newArray;
          break;
        }
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
