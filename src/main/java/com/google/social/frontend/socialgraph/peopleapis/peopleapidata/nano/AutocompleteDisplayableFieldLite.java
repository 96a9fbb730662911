package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

/**
 * A field of an autocompletion that matched the query (AutocompletionLite field 6). No field of it
 * is read; what it holds is kept as unknown fields.
 */
public final class AutocompleteDisplayableFieldLite
    extends ExtendableMessageNano<AutocompleteDisplayableFieldLite> {
  private static volatile AutocompleteDisplayableFieldLite[] _emptyArray;

  public static AutocompleteDisplayableFieldLite[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new AutocompleteDisplayableFieldLite[0];
        }
      }
    }
    return _emptyArray;
  }

  public AutocompleteDisplayableFieldLite() {
    this.cachedSize = -1;
  }

  public AutocompleteDisplayableFieldLite mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
