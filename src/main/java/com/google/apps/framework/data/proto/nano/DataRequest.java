package com.google.apps.framework.data.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

/**
 * One request of a data batch. It has no fields of its own: the request it carries is an
 * extension, such as ListRankedMergedPeopleLiteRequest.listRankedMergedPeopleLiteRequest, kept
 * among the unknown fields until it is read.
 */
public final class DataRequest extends ExtendableMessageNano<DataRequest> {
  private static volatile DataRequest[] _emptyArray;

  public static DataRequest[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new DataRequest[0];
        }
      }
    }
    return _emptyArray;
  }

  public DataRequest() {
    this.cachedSize = -1;
  }

  public DataRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
