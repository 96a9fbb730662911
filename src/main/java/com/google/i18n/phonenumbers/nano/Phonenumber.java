/*
 * Holds one phone number as a protobuf nano message and converts it to and from the protobuf wire
 * format. clear() sets every field to its default. writeTo() and computeSerializedSize() walk the
 * same fields under the same conditions, so the precomputed size matches the bytes written.
 * mergeFrom() reads tags until the input ends and overwrites only the fields it finds. Because
 * mergeFrom() keeps the values of absent fields, a reused instance should be cleared before
 * parsing fresh data.
 */
package com.google.i18n.phonenumbers.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public interface Phonenumber {
  public final class PhoneNumber extends ExtendableMessageNano<PhoneNumber> {

    // optional int32 country_code = 1;
    public int countryCode;

    // optional uint64 national_number = 2;
    public long nationalNumber;

    // optional string extension = 3;
    public String extension;

    // optional bool italian_leading_zero = 4;
    public boolean italianLeadingZero;

    // optional int32 number_of_leading_zeros = 8 [default = 1];
    public int numberOfLeadingZeros;

    // optional string raw_input = 5;
    public String rawInput;

    // optional enum country_code_source = 6 [default = 1];
    public int countryCodeSource;

    // optional string preferred_domestic_carrier_code = 7;
    public String preferredDomesticCarrierCode;

    public PhoneNumber() {
      clear();
    }

    /**
     * Resets each field to the value writeTo() treats as default, so a freshly cleared message
     * serializes only fields 1 and 2. A cachedSize of -1 marks the size as not yet computed.
     */
    public PhoneNumber clear() {
      countryCode = 0;
      nationalNumber = 0L;
      extension = "";
      italianLeadingZero = false;
      numberOfLeadingZeros = 1;
      rawInput = "";
      countryCodeSource = 1;
      preferredDomesticCarrierCode = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException {
      // Fields 1 and 2 are written even when zero. The remaining fields are skipped when they
      // equal their defaults: an empty string, false, or 1.
      output.writeInt32(1, countryCode);
      output.writeUInt64(2, nationalNumber);
      if (extension != null && !extension.equals("")) {
        output.writeString(3, extension);
      }
      if (italianLeadingZero != false) {
        output.writeBool(4, italianLeadingZero);
      }
      if (rawInput != null && !rawInput.equals("")) {
        output.writeString(5, rawInput);
      }
      if (countryCodeSource != 1) {
        output.writeInt32(6, countryCodeSource);
      }
      if (preferredDomesticCarrierCode != null && !preferredDomesticCarrierCode.equals("")) {
        output.writeString(7, preferredDomesticCarrierCode);
      }
      // Field 8 is declared earlier but written last, so fields go out in field-number order.
      if (numberOfLeadingZeros != 1) {
        output.writeInt32(8, numberOfLeadingZeros);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Each branch here must use the same condition as in writeTo(); a mismatch would make the
      // computed size disagree with the bytes produced.
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, countryCode);
      size += CodedOutputByteBufferNano.computeUInt64Size(2, nationalNumber);
      if (extension != null && !extension.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, extension);
      }
      if (italianLeadingZero != false) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, italianLeadingZero);
      }
      if (rawInput != null && !rawInput.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, rawInput);
      }
      if (countryCodeSource != 1) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, countryCodeSource);
      }
      if (preferredDomesticCarrierCode != null && !preferredDomesticCarrierCode.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, preferredDomesticCarrierCode);
      }
      if (numberOfLeadingZeros != 1) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, numberOfLeadingZeros);
      }
      return size;
    }

    @Override
    public PhoneNumber mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        // A tag packs the field number and wire type as (number << 3) | type. So 8 is field 1 as a
        // varint, 26 is field 3 length-delimited, and 64 is field 8 as a varint. readTag() returns
        // 0 at the end of input.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            // Unrecognized tags are kept as unknown field data so that they are written back out
            // later; a false result ends parsing at this point.
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            countryCode = input.readInt32();
            break;
          }
          case 16: {
            nationalNumber = input.readUInt64();
            break;
          }
          case 26: {
            extension = input.readString();
            break;
          }
          case 32: {
            italianLeadingZero = input.readBool();
            break;
          }
          case 42: {
            rawInput = input.readString();
            break;
          }
          case 48: {
            int value = input.readInt32();
            // Only 1, 5, 10 and 20 are accepted. Any other number is read and dropped, leaving
            // countryCodeSource at its previous value; for example, reading 7 after clear() leaves
            // it at 1.
            switch (value) {
              case 1:
              case 5:
              case 10:
              case 20:
                countryCodeSource = value;
                break;
            }
            break;
          }
          case 58: {
            preferredDomesticCarrierCode = input.readString();
            break;
          }
          case 64: {
            numberOfLeadingZeros = input.readInt32();
            break;
          }
        }
      }
    }
  }
}
