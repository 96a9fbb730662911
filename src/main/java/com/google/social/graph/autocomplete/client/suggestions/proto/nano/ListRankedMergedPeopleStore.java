/*
 * Protocol buffer message in nano form that stores a ranked-targets response with the time it was
 * last updated. Both fields are optional and are written only when non-null, followed by
 * extensions and unknown fields kept by the superclass.
 */
package com.google.social.graph.autocomplete.client.suggestions.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano.ListRankedTargetsLiteResponse;

import java.io.IOException;

public final class ListRankedMergedPeopleStore extends
    ExtendableMessageNano<ListRankedMergedPeopleStore> {

  public Long lastUpdateTime = null;
  public ListRankedTargetsLiteResponse response;

  public ListRankedMergedPeopleStore() {
    // A size of -1 marks the serialized size as not yet computed.
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (lastUpdateTime != null) {
      output.writeUInt64(1, lastUpdateTime);
    }
    if (response != null) {
      output.writeMessage(3, response);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (lastUpdateTime != null) {
      size += CodedOutputByteBufferNano.computeUInt64Size(1, lastUpdateTime);
    }
    if (response != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(3, response);
    }
    return size;
  }

  @Override
  public ListRankedMergedPeopleStore mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 with varint wire type, since (1 << 3) | 0 is 8.
        case 8:
          lastUpdateTime = input.readUInt64();
          break;
        // Tag 26 is field 3 with length-delimited wire type, since (3 << 3) | 2 is 26; a repeated
        // occurrence merges into the existing response.
        case 26:
          if (response == null) {
            response = new ListRankedTargetsLiteResponse();
          }
          input.readMessage(response);
          break;
        default:
          // Unrecognized tags are kept as unknown fields, and parsing stops when the superclass
          // declines the tag.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public static ListRankedMergedPeopleStore parseFrom(byte[] data)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new ListRankedMergedPeopleStore(), data);
  }
}
