/*
 * Describes a target group: optional metadata (1), id string (2), repeated members (3), name (4)
 * and photo (5). writeTo and computeSerializedSize walk the fields in that order with matching
 * null checks, so the size cached by the base class equals the bytes written. mergeFrom appends
 * incoming members to the existing array and merges nested messages into existing instances.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TargetGroupLite extends ExtendableMessageNano<TargetGroupLite> {
  public String groupId;
  public TargetGroupMember[] member;
  public TargetGroupMetadataLite metadata;
  public TargetGroupName name;
  public TargetGroupPhoto photo;

  public TargetGroupLite() {
    this.metadata = null;
    this.groupId = null;
    // Members start as the shared empty array rather than null, so the length check in writeTo
    // sees zero.
    this.member = TargetGroupMember.emptyArray();
    this.name = null;
    this.photo = null;
    this.cachedSize = -1;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.metadata != null) {
      output.writeMessage(1, this.metadata);
    }
    if (this.groupId != null) {
      output.writeString(2, this.groupId);
    }
    if (this.member != null && this.member.length > 0) {
      for (TargetGroupMember element : this.member) {
        // Null slots in the member array are skipped here and in computeSerializedSize alike.
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (this.name != null) {
      output.writeMessage(4, this.name);
    }
    if (this.photo != null) {
      output.writeMessage(5, this.photo);
    }
    super.writeTo(output);
  }

  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.metadata != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.metadata);
    }
    if (this.groupId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.groupId);
    }
    if (this.member != null && this.member.length > 0) {
      for (TargetGroupMember element : this.member) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (this.name != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.name);
    }
    if (this.photo != null) {
      return size + CodedOutputByteBufferNano.computeMessageSize(5, this.photo);
    }
    return size;
  }

  public TargetGroupLite mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          if (this.metadata == null) {
            this.metadata = new TargetGroupMetadataLite();
          }
          input.readMessage(this.metadata);
          break;
        case 18:
          // A later field-2 entry replaces the earlier id, unlike the message fields, which merge.
          this.groupId = input.readString();
          break;
        case 26:
          // Counts the run of consecutive tag-26 entries so all go into one enlarged array; with 2
          // existing members and 3 incoming, the new array has 5 slots and indices 2 to 4 are
          // filled.
          int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int offset = this.member == null ? 0 : this.member.length;
          TargetGroupMember[] targetGroupMemberArray =
              new TargetGroupMember[(repeatedFieldArrayLength + offset)];
          if (offset != 0) {
            System.arraycopy(this.member, 0, targetGroupMemberArray, 0, offset);
          }
          // Each member but the last is followed by reading its successor's tag; the last is read
          // without consuming a tag, so the outer loop's readTag sees the next field.
          for (int i = offset; i < targetGroupMemberArray.length - 1; i++) {
            targetGroupMemberArray[i] = new TargetGroupMember();
            input.readMessage(targetGroupMemberArray[i]);
            input.readTag();
          }
          targetGroupMemberArray[targetGroupMemberArray.length - 1] = new TargetGroupMember();
          input.readMessage(targetGroupMemberArray[targetGroupMemberArray.length - 1]);
          this.member = targetGroupMemberArray;
          break;
        case 34:
          if (this.name == null) {
            this.name = new TargetGroupName();
          }
          input.readMessage(this.name);
          break;
        case 42:
          if (this.photo == null) {
            this.photo = new TargetGroupPhoto();
          }
          input.readMessage(this.photo);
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
