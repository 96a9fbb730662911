/*
 * Holds a person's name as a protobuf-nano message with fifteen optional fields: a nested
 * PersonFieldMetadata plus fourteen strings, where null means absent. writeTo and
 * computeSerializedSize walk the same fields in field-number order with the same null checks, so
 * the size reported for a message matches the bytes it writes. mergeFrom reads tags until the
 * input ends, fills the matching field, and hands unknown tags to the ExtendableMessageNano base,
 * whose data is written and sized after the known fields.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

// 15 is last field

public final class Name extends ExtendableMessageNano<Name> {

  /**
   * Shared zero-length array handed out by emptyArray; volatile so a thread that sees it non-null
   * also sees the fully built array.
   */
  private static volatile Name[] _emptyArray;
  /**
   * Field 1; null means absent, and mergeFrom merges into an existing instance rather than
   * replacing it.
   */
  public PersonFieldMetadata metadata;
  /**
   * Only null is treated as absent, so an empty string is still written as a present field.
   */
  public String displayName = null;
  public String displayNameLastFirst = null;
  public String formattedName = null;
  public String givenName = null;
  public String familyName = null;
  public String middleName = null;
  public String honorificPrefix = null;
  public String honorificSuffix = null;
  public String yomiFullName = null;
  public String yomiGivenName = null;
  public String yomiFamilyName = null;
  public String yomiMiddleName = null;
  public String yomiHonorificPrefix = null;
  public String yomiHonorificSuffix = null;

  /**
   * Returns one zero-length array for all callers, created on first use; the second null check
   * inside the lock stops two threads that both passed the first check from each building one.
   */
  public static Name[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new Name[0];
        }
      }
    }
    return _emptyArray;
  }

  public Name() {
    // -1 marks the serialized size as not yet computed, so the base computes it through
    // computeSerializedSize when it is next asked.
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Fields go out in field-number order, not declaration order: displayNameLastFirst,
    // yomiFullName and yomiMiddleName are fields 13 to 15 and so come last.
    if (this.metadata != null) {
      output.writeMessage(1, this.metadata);
    }
    if (this.displayName != null) {
      output.writeString(2, this.displayName);
    }
    if (this.formattedName != null) {
      output.writeString(3, this.formattedName);
    }
    if (this.givenName != null) {
      output.writeString(4, this.givenName);
    }
    if (this.familyName != null) {
      output.writeString(5, this.familyName);
    }
    if (this.middleName != null) {
      output.writeString(6, this.middleName);
    }
    if (this.honorificPrefix != null) {
      output.writeString(7, this.honorificPrefix);
    }
    if (this.honorificSuffix != null) {
      output.writeString(8, this.honorificSuffix);
    }
    if (this.yomiGivenName != null) {
      output.writeString(9, this.yomiGivenName);
    }
    if (this.yomiFamilyName != null) {
      output.writeString(10, this.yomiFamilyName);
    }
    if (this.yomiHonorificPrefix != null) {
      output.writeString(11, this.yomiHonorificPrefix);
    }
    if (this.yomiHonorificSuffix != null) {
      output.writeString(12, this.yomiHonorificSuffix);
    }
    if (this.displayNameLastFirst != null) {
      output.writeString(13, this.displayNameLastFirst);
    }
    if (this.yomiFullName != null) {
      output.writeString(14, this.yomiFullName);
    }
    if (this.yomiMiddleName != null) {
      output.writeString(15, this.yomiMiddleName);
    }
    // The base writes any unknown fields kept by mergeFrom after the known ones.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Starts from the base size so stored unknown fields are counted; each check below mirrors the
    // one in writeTo, and any mismatch would make the size disagree with the bytes written.
    int size = super.computeSerializedSize();
    if (this.metadata != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.metadata);
    }
    if (this.displayName != null) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.displayName);
    }
    if (this.formattedName != null) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.formattedName);
    }
    if (this.givenName != null) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.givenName);
    }
    if (this.familyName != null) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.familyName);
    }
    if (this.middleName != null) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.middleName);
    }
    if (this.honorificPrefix != null) {
      size += CodedOutputByteBufferNano.computeStringSize(7, this.honorificPrefix);
    }
    if (this.honorificSuffix != null) {
      size += CodedOutputByteBufferNano.computeStringSize(8, this.honorificSuffix);
    }
    if (this.yomiGivenName != null) {
      size += CodedOutputByteBufferNano.computeStringSize(9, this.yomiGivenName);
    }
    if (this.yomiFamilyName != null) {
      size += CodedOutputByteBufferNano.computeStringSize(10, this.yomiFamilyName);
    }
    if (this.yomiHonorificPrefix != null) {
      size += CodedOutputByteBufferNano.computeStringSize(11, this.yomiHonorificPrefix);
    }
    if (this.yomiHonorificSuffix != null) {
      size += CodedOutputByteBufferNano.computeStringSize(12, this.yomiHonorificSuffix);
    }
    if (this.displayNameLastFirst != null) {
      size += CodedOutputByteBufferNano.computeStringSize(13, this.displayNameLastFirst);
    }
    if (this.yomiFullName != null) {
      size += CodedOutputByteBufferNano.computeStringSize(14, this.yomiFullName);
    }
    if (this.yomiMiddleName != null) {
      size += CodedOutputByteBufferNano.computeStringSize(15, this.yomiMiddleName);
    }
    return size;
  }

  @Override
  public Name mergeFrom(CodedInputByteBufferNano input)
      throws IOException {
    while (true) {
      // A tag is field number times 8 plus wire type; every known field here is length-delimited
      // (type 2), so field 1 is 10, field 2 is 18, and field 15 is 122. A tag of 0 means the input
      // is exhausted.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // A repeated field 1 merges into the same metadata object, while a repeated string field
          // simply keeps the last value read.
          if (this.metadata == null) {
            this.metadata = new PersonFieldMetadata();
          }
          input.readMessage(this.metadata);
          break;
        case 18:
          this.displayName = input.readString();
          break;
        case 26:
          this.formattedName = input.readString();
          break;
        case 34:
          this.givenName = input.readString();
          break;
        case 42:
          this.familyName = input.readString();
          break;
        case 50:
          this.middleName = input.readString();
          break;
        case 58:
          this.honorificPrefix = input.readString();
          break;
        case 66:
          this.honorificSuffix = input.readString();
          break;
        case 74:
          this.yomiGivenName = input.readString();
          break;
        case 82:
          this.yomiFamilyName = input.readString();
          break;
        case 90:
          this.yomiHonorificPrefix = input.readString();
          break;
        case 98:
          this.yomiHonorificSuffix = input.readString();
          break;
        case 106:
          this.displayNameLastFirst = input.readString();
          break;
        case 114:
          this.yomiFullName = input.readString();
          break;
        case 122:
          this.yomiMiddleName = input.readString();
          break;
        default:
          // Unrecognised tags are skipped and kept by the base; a false result ends parsing here
          // and returns the message as read so far.
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
