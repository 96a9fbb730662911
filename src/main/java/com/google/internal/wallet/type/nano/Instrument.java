/*
 * Groups the parts describing one instrument into a protobuf nano message: four nested messages, a
 * repeated list of restrictions and an optional enum value. writeTo() and computeSerializedSize()
 * visit the fields in the same order under matching checks. mergeFrom() creates nested messages on
 * demand and appends repeated elements to whatever the array already holds. Since parsing merges
 * into existing state, clear() should precede reuse of an instance.
 */
package com.google.internal.wallet.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Instrument extends
    ExtendableMessageNano<Instrument> {

  /**
   * A shared zero-length array, created once with double-checked locking; volatile makes the
   * published array visible to other threads.
   */
  private static volatile Instrument[] _emptyArray;
  public static Instrument[] emptyArray() {
    // Lazily initializes the empty array
    if (_emptyArray == null) {
      synchronized (
          InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Instrument[0];
        }
      }
    }
    return _emptyArray;
  }

  // optional .InstrumentIdentifier instrument_identifier = 1;
  public InstrumentIdentifier instrumentIdentifier;

  // optional .CdpIdentifier cdp_identifier = 2;
  public CdpIdentifier cdpIdentifier;

  // optional .InstrumentDescription instrument_description = 3;
  public InstrumentDescription instrumentDescription;

  // optional .InstrumentStatus instrument_status = 4;
  public InstrumentStatus instrumentStatus;

  // repeated .InstrumentUseRestriction instrument_use_restrictions = 5;
  public InstrumentUseRestriction[] instrumentUseRestrictions;

  // optional enum instrument_tag = 6;
  public Integer instrumentTag;

  public Instrument() {
    clear();
  }

  public Instrument clear() {
    instrumentIdentifier = null;
    cdpIdentifier = null;
    instrumentDescription = null;
    instrumentStatus = null;
    // Uses the shared empty array instead of null, so the field starts as a zero-length array.
    instrumentUseRestrictions = InstrumentUseRestriction.emptyArray();
    instrumentTag = null;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (instrumentIdentifier != null) {
      output.writeMessage(1, instrumentIdentifier);
    }
    if (cdpIdentifier != null) {
      output.writeMessage(2, cdpIdentifier);
    }
    if (instrumentDescription != null) {
      output.writeMessage(3, instrumentDescription);
    }
    if (instrumentStatus != null) {
      output.writeMessage(4, instrumentStatus);
    }
    if (instrumentUseRestrictions != null && instrumentUseRestrictions.length > 0) {
      for (int i = 0; i < instrumentUseRestrictions.length; i++) {
        InstrumentUseRestriction element = instrumentUseRestrictions[i];
        // Null slots are skipped on write, and computeSerializedSize() skips them the same way so
        // the sizes stay consistent.
        if (element != null) {
          output.writeMessage(5, element);
        }
      }
    }
    if (instrumentTag != null) {
      output.writeInt32(6, instrumentTag);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (instrumentIdentifier != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, instrumentIdentifier);
    }
    if (cdpIdentifier != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, cdpIdentifier);
    }
    if (instrumentDescription != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, instrumentDescription);
    }
    if (instrumentStatus != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, instrumentStatus);
    }
    if (instrumentUseRestrictions != null && instrumentUseRestrictions.length > 0) {
      for (int i = 0; i < instrumentUseRestrictions.length; i++) {
        InstrumentUseRestriction element = instrumentUseRestrictions[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, element);
        }
      }
    }
    if (instrumentTag != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, instrumentTag);
    }
    return size;
  }

  @Override
  public Instrument mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          // A repeated occurrence of the same nested field merges into the existing object instead
          // of replacing it.
          if (instrumentIdentifier == null) {
            instrumentIdentifier = new InstrumentIdentifier();
          }
          input.readMessage(instrumentIdentifier);
          break;
        }
        case 18: {
          if (cdpIdentifier == null) {
            cdpIdentifier = new CdpIdentifier();
          }
          input.readMessage(cdpIdentifier);
          break;
        }
        case 26: {
          if (instrumentDescription == null) {
            instrumentDescription = new InstrumentDescription();
          }
          input.readMessage(instrumentDescription);
          break;
        }
        case 34: {
          if (instrumentStatus == null) {
            instrumentStatus = new InstrumentStatus();
          }
          input.readMessage(instrumentStatus);
          break;
        }
        case 42: {
          // Counts how many consecutive field-5 entries start here, so the array is grown once per
          // run rather than once per element.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
          int i = instrumentUseRestrictions == null ? 0 : instrumentUseRestrictions.length;
          InstrumentUseRestriction[] newArray =
              new InstrumentUseRestriction[i + arrayLength];
          if (i != 0) {
            System.arraycopy(instrumentUseRestrictions, 0, newArray, 0, i);
          }
          // Each element except the last is followed by a readTag() that consumes the next tag of
          // the run; the last element leaves its following tag for the outer loop. For example,
          // with 2 elements already held and a run of 3, the new array has 5 slots, slots 2 to 4
          // are read, and readTag() runs only after slots 2 and 3.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new InstrumentUseRestriction();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Last one without readTag.
          newArray[i] = new InstrumentUseRestriction();
          input.readMessage(newArray[i]);
          instrumentUseRestrictions = newArray;
          break;
        }
        case 48: {
          int value = input.readInt32();
          // Only 0 and 1 are stored; other values are read and discarded, keeping the previous tag
          // value.
          switch (value) {
            case 0:
            case 1:
              instrumentTag = value;
              break;
          }
          break;
        }
      }
    }
  }
}
