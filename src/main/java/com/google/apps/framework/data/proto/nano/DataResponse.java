package com.google.apps.framework.data.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

/**
 * One response of a data batch. It has no fields of its own: the response it carries is an
 * extension, such as ListRankedMergedPeopleLiteResponse.listRankedMergedPeopleLiteResponse, kept
 * among the unknown fields until it is read.
 */
public final class DataResponse extends ExtendableMessageNano<DataResponse> {
  private static volatile DataResponse[] _emptyArray;

  public static DataResponse[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DataResponse[0];
        }
      }
    }
    return _emptyArray;
  }

  public DataResponse() {
    this.cachedSize = -1;
  }

  public DataResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default:
          // Extensions arrive here and are kept for getExtension.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
