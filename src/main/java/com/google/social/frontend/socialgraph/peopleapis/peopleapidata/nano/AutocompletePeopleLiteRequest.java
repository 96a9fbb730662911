package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.apps.framework.data.proto.nano.DataRequest;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;

import java.io.IOException;

/** The live people lookup: the people of an account who match the query a client typed. */
public final class AutocompletePeopleLiteRequest extends ExtendableMessageNano<AutocompletePeopleLiteRequest> {
  /**
   * Carries this request inside a DataRequest: field 131349001, message type (tag 131349001 * 8 + 2).
   * The response uses the same tag on DataResponse.
   */
  public static final Extension<DataRequest, AutocompletePeopleLiteRequest> autocompletePeopleLiteRequest =
      Extension.createMessageTyped(11, AutocompletePeopleLiteRequest.class, 1050792010L);

  public String client = null;
  public String query = null;

  public AutocompletePeopleLiteRequest() {
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.client != null) {
      output.writeString(1, this.client);
    }
    if (this.query != null) {
      output.writeString(2, this.query);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.client != null) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.client);
    }
    if (this.query != null) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.query);
    }
    return size;
  }

  @Override
  public AutocompletePeopleLiteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          this.client = input.readString();
          break;
        case 18:
          this.query = input.readString();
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
