/*
 * Nano protobuf message with four optional int32 fields for custom action bars, where null means a
 * field is unset and is neither written nor counted. writeTo and computeSerializedSize walk the
 * fields in field-number order. mergeFrom reads tags until the end of input and keeps unrecognized
 * fields through the extendable base class.
 */
package com.google.android.libraries.social.sendkit.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * <pre>
 * ActionBarConfig is used to configure custom ActionBars.
 * </pre>
 */
public final class ActionBarConfig extends ExtendableMessageNano<ActionBarConfig> {

  // optional int32 color_res_id = 1;
  public Integer colorResId = null;

  // optional int32 color = 4;
  public Integer color = null;

  // optional int32 height = 2;
  public Integer height = null;

  // optional int32 icon_padding = 3;
  public Integer iconPadding = null;

  public ActionBarConfig() {
    // A value of -1 marks the serialized size as not yet computed, so it is worked out when first
    // requested.
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (colorResId != null) {
      // Fields are written by field number (1, 2, 3, 4), not in declaration order, so color goes
      // out last.
      output.writeInt32(1, colorResId);
    }
    if (height != null) {
      output.writeInt32(2, height);
    }
    if (iconPadding != null) {
      output.writeInt32(3, iconPadding);
    }
    if (color != null) {
      output.writeInt32(4, color);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (colorResId != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, colorResId);
    }
    if (height != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, height);
    }
    if (iconPadding != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, iconPadding);
    }
    if (color != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, color);
    }
    return size;
  }

  @Override
  public ActionBarConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag is the field number shifted left three bits plus the wire type; all four fields are
      // varints (type 0), so field 1 is tag 8, field 2 is 16, field 3 is 24 and field 4 is 32.
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 signals the end of the input.
        case 0:
          return this;
        case 8:
          // If a field appears more than once in the input, the last value read wins.
          colorResId = input.readInt32();
          break;
        case 16:
          height = input.readInt32();
          break;
        case 24:
          iconPadding = input.readInt32();
          break;
        case 32:
          color = input.readInt32();
          break;
        default:
          // Any other tag, such as field 5 or a non-varint encoding of a known field, is handed to
          // the base class; if it cannot be stored, merging stops and returns what was read so
          // far.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }
}
