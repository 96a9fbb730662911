/*
 * Protobuf nano message holding a repeated DataRequest in field 1. Serialising walks the array in
 * order and skips null slots, so each null entry moves every later request up one index on the
 * wire. computeSerializedSize must skip exactly the same entries as writeTo. Parsing appends each
 * run of field-1 entries after any already read, so earlier requests stay in front.
 */
package com.google.apps.framework.data.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The body of a batch data fetch: its requests, in order (field 1). The answer, a
 * BatchDataResponse, holds one response for each, at the same index.
 */
public final class BatchDataRequest extends ExtendableMessageNano<BatchDataRequest> {
  public DataRequest[] request = DataRequest.emptyArray();

  public BatchDataRequest() {
    this.cachedSize = -1;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.request != null && this.request.length > 0) {
      for (int i = 0; i < this.request.length; i++) {
        DataRequest element = this.request[i];
        // Null slots are left out here and in computeSerializedSize alike, keeping the computed
        // size equal to the written bytes.
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.request != null && this.request.length > 0) {
      for (int i = 0; i < this.request.length; i++) {
        DataRequest element = this.request[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    return size;
  }

  public BatchDataRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Repeated entries are appended to those already read.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          // With 2 requests already read and a run of 3 more field-1 entries, i starts at 2 and
          // newArray has 5 slots, filled at indices 2, 3 and 4.
          int i = this.request == null ? 0 : this.request.length;
          DataRequest[] newArray = new DataRequest[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.request, 0, newArray, 0, i);
          }
          // Every entry but the last is followed by consuming the next tag, which
          // getRepeatedFieldArrayLength has already counted as another field-1 tag.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new DataRequest();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // The last entry is read without reading the tag after it.
          newArray[i] = new DataRequest();
          input.readMessage(newArray[i]);
          this.request = newArray;
          break;
        }
        default:
          // A tag that storeUnknownField declines ends the message here.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
