/*
 * Holds a group's affinity as nested message 1 and its size as int32 field 2. The size is a boxed
 * Integer so that null can mean absent: zero is still written, while null is skipped by both
 * writeTo and computeSerializedSize.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.apps.people.oz.apiary.ext.proto.nano.Affinity;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class TargetGroupMetadataLite extends ExtendableMessageNano<TargetGroupMetadataLite> {
  public Affinity affinity;
  public Integer size;

  public TargetGroupMetadataLite() {
    this.affinity = null;
    this.size = null;
    this.cachedSize = -1;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.affinity != null) {
      output.writeMessage(1, this.affinity);
    }
    if (this.size != null) {
      output.writeInt32(2, this.size.intValue());
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    // This local size is the running byte count; the field of the same name is reached through
    // this.size.
    int size = super.computeSerializedSize();
    if (this.affinity != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.affinity);
    }
    if (this.size != null) {
      // A negative size costs ten varint bytes plus the tag, since int32 values are sign-extended
      // on the wire.
      return size + CodedOutputByteBufferNano.computeInt32Size(2, this.size.intValue());
    }
    return size;
  }

  public TargetGroupMetadataLite mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          if (this.affinity == null) {
            this.affinity = new Affinity();
          }
          input.readMessage(this.affinity);
          break;
        case 16:
          // Each field-2 entry replaces the previous size rather than adding to it.
          this.size = Integer.valueOf(input.readInt32());
          break;
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          } else {
            break;
          }
      }
    }
  }
}
