/*
 * Holds the response's repeated results and optional status message and converts them to and from
 * protobuf nano wire bytes. The static extension reads or sets the response on a DataResponse.
 * writeTo and computeSerializedSize skip the same null entries, so the counted size matches the
 * written bytes. mergeFrom appends each run of field-1 messages to the results already held and
 * merges field-2 data into the status object.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.apps.framework.data.proto.nano.DataResponse;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The answer to an AutocompletePeopleLiteRequest, carried inside a DataResponse under the same
 * extension tag as the request.
 */
public final class AutocompletePeopleLiteResponse extends
      ExtendableMessageNano<AutocompletePeopleLiteResponse> {

    /**
     * Type 11 makes the extension's value an embedded message, parsed into this class.
     */
    public static final Extension<DataResponse, AutocompletePeopleLiteResponse>
        autocompletePeopleLiteResponse = Extension.createMessageTyped(
            11, AutocompletePeopleLiteResponse.class, 1050792010L);

    /**
     * Starts as the shared zero-length array. writeTo and computeSerializedSize also tolerate null
     * if a caller sets it.
     */
    public AutocompletionLite[] results = AutocompletionLite.emptyArray();
    public AutocompleteStatusLite status;

    /**
     * status stays null until it is set or parsed, so by default writeTo leaves field 2 out.
     */
    public AutocompletePeopleLiteResponse() {
      status = null;
      cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.results != null && this.results.length > 0) {
        for (int i = 0; i < this.results.length; i++) {
          AutocompletionLite element = this.results[i];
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
      if (this.results != null && this.results.length > 0) {
        for (int i = 0; i < this.results.length; i++) {
          AutocompletionLite element = this.results[i];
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
    public AutocompletePeopleLiteResponse mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Repeated entries are appended to those already read.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.results == null ? 0 : this.results.length;
            AutocompletionLite[] newArray = new AutocompletionLite[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.results, 0, newArray, 0, i);
            }
            // All but the last entry also read the following field-1 tag, which the count has
            // shown is there. The last leaves the next tag to the outer loop.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AutocompletionLite();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new AutocompletionLite();
            input.readMessage(newArray[i]);
            this.results = newArray;
            break;
          }
          case 18:
            // A second status field merges into the existing object instead of replacing it, as
            // protobuf does for singular message fields.
            if (this.status == null) {
              this.status = new AutocompleteStatusLite();
            }
            input.readMessage(this.status);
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
