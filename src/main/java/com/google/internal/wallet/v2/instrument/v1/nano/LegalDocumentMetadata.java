package com.google.internal.wallet.v2.instrument.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * A legal document the user is shown when adding an instrument. The app reads none of its fields:
 * it keeps the message whole, so every field is carried as unknown field data.
 */
public final class LegalDocumentMetadata extends ExtendableMessageNano<LegalDocumentMetadata> {

  public LegalDocumentMetadata() {
    clear();
  }

  public LegalDocumentMetadata clear() {
    unknownFieldData = null;
    cachedSize = -1;
    return this;
  }

  @Override
  public LegalDocumentMetadata mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !super.storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
