/*
 * Defines a response message carrying a list of person entries, two continuation tokens and an
 * affinity context, registered as a message extension of DataResponse, with protobuf nano
 * serialization. writeTo and computeSerializedSize both skip null array elements and null fields,
 * so they agree on the size. mergeFrom appends each run of person entries after the current array
 * and merges a repeated context message into one instance.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.apps.framework.data.proto.nano.DataResponse;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.WireFormatNano;
import com.google.social.graph.wire.people.lite.proto.nano.PersonLite;
import com.google.social.graph.wire.proto.peopleapi.nano.AffinityResponseContext;

import java.io.IOException;

public final class ListRankedMergedPeopleLiteResponse extends
      ExtendableMessageNano<ListRankedMergedPeopleLiteResponse> {

    /**
     * Uses the same type and tag value as the request's extension, but is attached to
     * DataResponse.
     */
    public static final Extension<DataResponse, ListRankedMergedPeopleLiteResponse>
        listRankedMergedPeopleLiteResponse = Extension.createMessageTyped(
            11, ListRankedMergedPeopleLiteResponse.class, 1050792002L);

    /**
     * Starts as an empty array. Null elements are tolerated on write and simply left out.
     */
    public PersonLite[] person = PersonLite.emptyArray();
    public String nextPageToken = null;
    public String nextSyncToken = null;
    public AffinityResponseContext affinityResponseContext;

    public ListRankedMergedPeopleLiteResponse() {
      // -1 marks the serialized size as not yet computed.
      cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.person != null && this.person.length > 0) {
        for (int i = 0; i < this.person.length; i++) {
          PersonLite element = this.person[i];
          // A null slot is skipped here and in computeSerializedSize alike, so the computed size
          // stays equal to the bytes written.
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.nextPageToken != null) {
        output.writeString(2, this.nextPageToken);
      }
      if (this.nextSyncToken != null) {
        output.writeString(3, this.nextSyncToken);
      }
      if (this.affinityResponseContext != null) {
        // Written under field 5 and read back from tag 42.
        output.writeMessage(5, this.affinityResponseContext);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.person != null && this.person.length > 0) {
        for (int i = 0; i < this.person.length; i++) {
          PersonLite element = this.person[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.nextPageToken != null) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.nextPageToken);
      }
      if (this.nextSyncToken != null) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.nextSyncToken);
      }
      if (this.affinityResponseContext != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.affinityResponseContext);
      }
      return size;
    }

    @Override
    public ListRankedMergedPeopleLiteResponse mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Counts the consecutive field-1 messages, including the one whose tag was just read.
            // The count is at least 1, so the read after the loop always has a slot.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.person == null ? 0 : this.person.length;
            // New entries are appended after existing ones. For example, 2 held plus 3 read gives
            // an array of 5, with the new entries at indices 2 to 4.
            PersonLite[] newValues = new PersonLite[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.person, 0, newValues, 0, i);
            }
            // Every element but the last is followed by the next element's tag.
            for (; i < newValues.length - 1; i++) {
              newValues[i] = new PersonLite();
              input.readMessage(newValues[i]);
              input.readTag();
            }
            // The last element is read without a trailing readTag, so the next field's tag is left
            // for the outer loop.
            newValues[i] = new PersonLite();
            input.readMessage(newValues[i]);
            this.person = newValues;
            break;
          }
          case 18: {
            // A later occurrence replaces either token.
            this.nextPageToken = input.readString();
            break;
          }
          case 26: {
            this.nextSyncToken = input.readString();
            break;
          }
          case 42: {
            // A repeated context field merges into the existing instance rather than replacing it.
            if (this.affinityResponseContext == null) {
              this.affinityResponseContext = new AffinityResponseContext();
            }
            input.readMessage(this.affinityResponseContext);
            break;
          }
          default: {
            // Unrecognized tags are stored by the superclass so they survive a rewrite; parsing
            // ends when it reports false.
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }
  }
