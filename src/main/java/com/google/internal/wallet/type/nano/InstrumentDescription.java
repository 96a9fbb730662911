/*
 * Holds display data for an instrument as a protobuf nano message: an enum-valued type and five
 * optional strings. Every field uses null to express absence. writeTo() and
 * computeSerializedSize() include only non-null fields, in ascending field-number order.
 * mergeFrom() overwrites fields as their tags arrive, so the last occurrence of a tag wins. Field
 * number 5 has no case here, so its tags fall to the unknown-field store.
 */
package com.google.internal.wallet.type.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class InstrumentDescription extends
    ExtendableMessageNano<InstrumentDescription> {

  // optional enum instrument_type = 1;
  public Integer instrumentType;

  // optional string instrument_description = 2;
  public String instrumentDescription;

  // optional string logo_uri = 3;
  public String logoUri;

  // optional string background_uri = 4;
  public String backgroundUri;

  // optional string instrument_title = 6;
  public String instrumentTitle;

  // optional string instrument_subtitle = 7;
  public String instrumentSubtitle;

  public InstrumentDescription() {
    clear();
  }

  public InstrumentDescription clear() {
    instrumentType = null;
    instrumentDescription = null;
    logoUri = null;
    backgroundUri = null;
    instrumentTitle = null;
    instrumentSubtitle = null;
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    if (instrumentType != null) {
      output.writeInt32(1, instrumentType);
    }
    if (instrumentDescription != null) {
      output.writeString(2, instrumentDescription);
    }
    if (logoUri != null) {
      output.writeString(3, logoUri);
    }
    if (backgroundUri != null) {
      output.writeString(4, backgroundUri);
    }
    if (instrumentTitle != null) {
      output.writeString(6, instrumentTitle);
    }
    if (instrumentSubtitle != null) {
      output.writeString(7, instrumentSubtitle);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (instrumentType != null) {
      // Must stay in step with the null checks in writeTo(), since the two together decide how
      // many bytes are written.
      size += CodedOutputByteBufferNano.computeInt32Size(1, instrumentType);
    }
    if (instrumentDescription != null) {
      size += CodedOutputByteBufferNano.computeStringSize(2, instrumentDescription);
    }
    if (logoUri != null) {
      size += CodedOutputByteBufferNano.computeStringSize(3, logoUri);
    }
    if (backgroundUri != null) {
      size += CodedOutputByteBufferNano.computeStringSize(4, backgroundUri);
    }
    if (instrumentTitle != null) {
      size += CodedOutputByteBufferNano.computeStringSize(6, instrumentTitle);
    }
    if (instrumentSubtitle != null) {
      size += CodedOutputByteBufferNano.computeStringSize(7, instrumentSubtitle);
    }
    return size;
  }

  @Override
  public InstrumentDescription mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Values 0 to 3 are kept. Anything else is dropped and the field keeps its previous value,
        // which is null after clear().
        case 8: {
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
              instrumentType = value;
              break;
          }
          break;
        }
        case 18: {
          instrumentDescription = input.readString();
          break;
        }
        case 26: {
          logoUri = input.readString();
          break;
        }
        case 34: {
          backgroundUri = input.readString();
          break;
        }
        // Tag 50 is field 6 with wire type 2 (6 << 3 | 2 = 50), and 58 is field 7 in the same way.
        case 50: {
          instrumentTitle = input.readString();
          break;
        }
        case 58: {
          instrumentSubtitle = input.readString();
          break;
        }
      }
    }
  }
}
