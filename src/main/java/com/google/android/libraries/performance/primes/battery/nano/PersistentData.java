/*
 * Holds a persisted battery snapshot as a nano-protobuf message: a UidHealthProto, elapsed and
 * wall-clock times, a version number and a version-name hash. mergeFrom reads tagged fields until
 * end of input, writeTo emits each non-null field in field-number order, and computeSerializedSize
 * adds up the same fields. A null field is treated as absent and is neither written nor counted.
 */
package com.google.android.libraries.performance.primes.battery.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

import logs.proto.wireless.performance.mobile.nano.UidHealthProto;

public final class PersistentData extends ExtendableMessageNano<PersistentData> {

  public UidHealthProto uidHealthProto;
  public Long elapsedTime = null;
  public Long currentTime = null;
  public Long primesVersion = null;
  public Long versionNameHash = null;

  public PersistentData() {
    // A cachedSize of -1 means no serialized size has been computed yet for this message.
    cachedSize = -1;
  }

  @Override
  public PersistentData mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Each tag is the field number shifted left three bits plus the wire type: 10 is field 1
      // length-delimited, 16, 24 and 32 are fields 2 to 4 as varints, 41 is field 5 as fixed
      // 64-bit, and 0 means the input is exhausted.
      switch (tag) {
        case 0:
          return this;
        case 10:
          // An existing message is reused, so a repeated field 1 merges into it instead of
          // replacing it.
          if (uidHealthProto == null) {
            uidHealthProto = new UidHealthProto();
          }
          input.readMessage(uidHealthProto);
          break;
        case 16:
          elapsedTime = input.readInt64();
          break;
        case 24:
          currentTime = input.readInt64();
          break;
        case 32:
          primesVersion = input.readInt64();
          break;
        case 41:
          versionNameHash = input.readFixed64();
          break;
        default:
          // Unrecognized tags are kept by the base class so they can be written back out; a false
          // return stops parsing early.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (uidHealthProto != null) {
      output.writeMessage(1, uidHealthProto);
    }
    if (elapsedTime != null) {
      output.writeInt64(2, elapsedTime);
    }
    if (currentTime != null) {
      output.writeInt64(3, currentTime);
    }
    if (primesVersion != null) {
      output.writeInt64(4, primesVersion);
    }
    if (versionNameHash != null) {
      output.writeFixed64(5, versionNameHash);
    }
    // Unknown fields kept during parsing are written after the known ones.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // This must count exactly the fields writeTo emits, or the computed size will not match the
    // bytes written.
    int size = super.computeSerializedSize();
    if (uidHealthProto != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, uidHealthProto);
    }
    if (elapsedTime != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, elapsedTime);
    }
    if (currentTime != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, currentTime);
    }
    if (primesVersion != null) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, primesVersion);
    }
    if (versionNameHash != null) {
      size += CodedOutputByteBufferNano.computeFixed64Size(5, versionNameHash);
    }
    return size;
  }
}
