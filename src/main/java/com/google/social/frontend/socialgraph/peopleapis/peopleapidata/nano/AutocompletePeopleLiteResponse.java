package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.apps.framework.data.proto.nano.DataResponse;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The answer to an {@link AutocompletePeopleLiteRequest}: the matching people and groups. */
public final class AutocompletePeopleLiteResponse extends ExtendableMessageNano<AutocompletePeopleLiteResponse> {
  /**
   * Carries this response inside a DataResponse, with the tag of the request's extension.
   */
  public static final Extension<DataResponse, AutocompletePeopleLiteResponse> autocompletePeopleLiteResponse =
      Extension.createMessageTyped(11, AutocompletePeopleLiteResponse.class, 1050792010L);

  public AutocompletionLite[] results = AutocompletionLite.emptyArray();
  public AutocompleteStatusLite status = null;

  public AutocompletePeopleLiteResponse() {
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.results != null) {
      for (AutocompletionLite element : this.results) {
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (this.status != null) {
      output.writeMessage(2, this.status);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.results != null) {
      for (AutocompletionLite element : this.results) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (this.status != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.status);
    }
    return size;
  }

  @Override
  public AutocompletePeopleLiteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int n = this.results == null ? 0 : this.results.length;
          AutocompletionLite[] newArray = new AutocompletionLite[n + arrayLength];
          if (n != 0) {
            System.arraycopy(this.results, 0, newArray, 0, n);
          }
          for (; n < newArray.length - 1; n++) {
            newArray[n] = new AutocompletionLite();
            input.readMessage(newArray[n]);
            input.readTag();
          }
          newArray[n] = new AutocompletionLite();
          input.readMessage(newArray[n]);
          this.results = newArray;
          break;
        }
        case 18:
          if (this.status == null) {
            this.status = new AutocompleteStatusLite();
          }
          input.readMessage(this.status);
          break;
        default:
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
