package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

/**
 * A Google group among the autocompletions (AutocompletionLite field 5). Its person id is field 1.
 */
public final class AutocompleteGoogleGroupLite extends ExtendableMessageNano<AutocompleteGoogleGroupLite> {
  private static volatile AutocompleteGoogleGroupLite[] _emptyArray;
  public String personId;

  public static AutocompleteGoogleGroupLite[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new AutocompleteGoogleGroupLite[0];
        }
      }
    }
    return _emptyArray;
  }

  public AutocompleteGoogleGroupLite() {
    this.personId = null;
    this.cachedSize = -1;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.personId != null) {
      output.writeString(1, this.personId);
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.personId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.personId);
    }
    return size;
  }

  public AutocompleteGoogleGroupLite mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          this.personId = input.readString();
          break;
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
