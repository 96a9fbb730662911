/*
 * Protobuf nano message with four optional fields: an int32 type (field 1), a double (field 2,
 * fixed 64-bit), a string (field 3) and a nested AffinityMetadata (field 4). Absence is marked by
 * Integer.MIN_VALUE for the int and by null for the rest, and writeTo and computeSerializedSize
 * test exactly these markers in field order. mergeFrom overwrites scalars with the last value read
 * and merges repeated occurrences of field 4 into one metadata object.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.social.graph.wire.proto.peopleapi.nano.AffinityMetadata;

import java.io.IOException;

/**
 * An affinity score of a person or a field for one affinity type (field 1, the type's People API
 * ordinal); value and loggingId are null when absent.
 */
public final class Affinity extends ExtendableMessageNano<Affinity> {
  private static volatile Affinity[] _emptyArray;
  public int affinityType;
  public Double value;
  public String loggingId;
  public AffinityMetadata affinityMetadata;

  /**
   * Shared zero-length array built once under the nano library's lock; the volatile field plus the
   * second null check inside the lock keep it to a single instance.
   */
  public static Affinity[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Affinity[0];
        }
      }
    }
    return _emptyArray;
  }

  public Affinity() {
    this.affinityType = Integer.MIN_VALUE;
    this.value = null;
    this.loggingId = null;
    this.affinityMetadata = null;
    this.cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // An affinityType equal to Integer.MIN_VALUE counts as unset, so that value itself can never
    // be written.
    if (this.affinityType != Integer.MIN_VALUE) {
      output.writeInt32(1, this.affinityType);
    }
    if (this.value != null) {
      output.writeDouble(2, this.value);
    }
    if (this.loggingId != null) {
      output.writeString(3, this.loggingId);
    }
    if (this.affinityMetadata != null) {
      output.writeMessage(4, this.affinityMetadata);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.affinityType != Integer.MIN_VALUE) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.affinityType);
    }
    if (this.value != null) {
      size += CodedOutputByteBufferNano.computeDoubleSize(2, this.value);
    }
    if (this.loggingId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.loggingId);
    }
    if (this.affinityMetadata != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.affinityMetadata);
    }
    return size;
  }

  @Override
  public Affinity mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          this.affinityType = input.readInt32();
          break;
        // Tag 17 is field 2 with the fixed 64-bit wire type: (2 << 3) | 1.
        case 17:
          this.value = input.readDouble();
          break;
        case 26:
          this.loggingId = input.readString();
          break;
        case 34:
          // Merges into an existing metadata object rather than replacing it, so two field-4
          // occurrences combine.
          if (this.affinityMetadata == null) {
            this.affinityMetadata = new AffinityMetadata();
          }
          input.readMessage(this.affinityMetadata);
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
