/*
 * Protobuf nano message holding a repeated DataResponse in field 1. writeTo emits the non-null
 * entries in array order, and computeSerializedSize sums the same entries, so a parent's length
 * prefix is correct. Because null slots are not written, each one moves the later responses up one
 * index when read back. mergeFrom appends each run of field-1 entries after the responses it
 * already holds.
 */
package com.google.apps.framework.data.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The answer to a BatchDataRequest: one response for each of its requests, at the same index
 * (field 1).
 */
public final class BatchDataResponse extends ExtendableMessageNano<BatchDataResponse> {
  public DataResponse[] response = DataResponse.emptyArray();

  public BatchDataResponse() {
    this.cachedSize = -1;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.response != null && this.response.length > 0) {
      for (int i = 0; i < this.response.length; i++) {
        DataResponse element = this.response[i];
        // Skipping nulls must stay in step with computeSerializedSize, or the size would disagree
        // with the bytes written.
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.response != null && this.response.length > 0) {
      for (int i = 0; i < this.response.length; i++) {
        DataResponse element = this.response[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  public BatchDataResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Repeated entries are appended to those already read.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          // If 1 response is already present and 2 more arrive in a row, i is 1 and newArray has 3
          // slots; the new ones go to indices 1 and 2.
          int i = this.response == null ? 0 : this.response.length;
          DataResponse[] newArray = new DataResponse[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.response, 0, newArray, 0, i);
          }
          // The readTag inside the loop swallows the field-1 tag between consecutive entries,
          // already counted in arrayLength.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new DataResponse();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // The last entry is read without reading the tag after it.
          newArray[i] = new DataResponse();
          input.readMessage(newArray[i]);
          this.response = newArray;
          break;
        }
        default:
          // Unrecognised tags are kept as unknown fields; a false result ends parsing.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
