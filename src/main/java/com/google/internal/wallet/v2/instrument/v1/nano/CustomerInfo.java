/*
 * Carries one string, the customer's legal country, as field 1. writeTo writes it when it is not
 * null, computeSerializedSize counts the same bytes, and mergeFrom reads it back from tag 10. No
 * check is made that the text is a two-letter region code.
 */
package com.google.internal.wallet.v2.instrument.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * What the server knows of the customer: the region code of the country they are a legal
 * customer of, such as "US".
 */
public final class CustomerInfo extends ExtendableMessageNano<CustomerInfo> {

  // optional string default_customer_legal_country = 1;
  public String defaultCustomerLegalCountry;

  public CustomerInfo() {
    clear();
  }

  public CustomerInfo clear() {
    defaultCustomerLegalCountry = null;
    unknownFieldData = null;
    cachedSize = -1;
    // -1 leaves the size to be computed again when it is next needed.
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Only null is skipped: an empty string is still written, as 1 tag byte and a zero length.
    if (defaultCustomerLegalCountry != null) {
      output.writeString(1, defaultCustomerLegalCountry);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (defaultCustomerLegalCountry != null) {
      // Worked size: "US" costs 1 tag byte, 1 length byte and 2 bytes of text, 4 in all.
      size += CodedOutputByteBufferNano.computeStringSize(1, defaultCustomerLegalCountry);
    }
    return size;
  }

  @Override
  public CustomerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // A repeated field 1 overwrites the earlier value, so the last one read wins.
          defaultCustomerLegalCountry = input.readString();
          break;
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
