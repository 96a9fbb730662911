/*
 * Protocol buffer nano messages for a person and its extended data, each with the same three
 * steps. writeTo emits set fields in field-number order and then the unknown fields kept by the
 * superclass, computeSerializedSize adds up the same bytes, and mergeFrom reads tags until end of
 * input. The two writing methods must skip exactly the same values, or the size stored for a
 * nested message will not match its bytes. Parsing into an existing instance appends to repeated
 * fields and merges into singular message fields rather than replacing them.
 */
package com.google.social.graph.wire.people.lite.proto.nano;

import com.google.apps.people.oz.apiary.ext.proto.nano.DynamiteExtendedData;
import com.google.apps.people.oz.apiary.ext.proto.nano.Email;
import com.google.apps.people.oz.apiary.ext.proto.nano.InAppNotificationTarget;
import com.google.apps.people.oz.apiary.ext.proto.nano.Name;
import com.google.apps.people.oz.apiary.ext.proto.nano.PersonMetadata;
import com.google.apps.people.oz.apiary.ext.proto.nano.Phone;
import com.google.apps.people.oz.apiary.ext.proto.nano.Photo;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A person of the people lists (top-N list, autocompletions): its id, emails, names, phones,
 * photos and in-app targets, its metadata (affinities, identity) and extended data.
 */
public final class PersonLite extends ExtendableMessageNano<PersonLite> {
  /**
   * Shared zero-length array, created on first use; volatile so a thread that sees it non-null
   * also sees it fully built.
   */
  private static volatile PersonLite[] _emptyArray;
  public String personId;
  public Email[] email;
  public Name[] name;
  public Phone[] phone;
  public Photo[] photo;
  public InAppNotificationTarget[] inAppNotificationTarget;
  public PersonMetadata metadata;
  public ExtendedData extendedData;

  /**
   * Double-checked locking: the unlocked read covers the common case, and the second check under
   * InternalNano.LAZY_INIT_LOCK keeps two racing threads from creating separate arrays. A
   * zero-length array cannot be changed, so one instance can be shared by all callers.
   */
  public static PersonLite[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new PersonLite[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * Repeated fields start as the shared empty arrays and singular fields as null, which writeTo
   * treats as unset and skips.
   */
  public PersonLite() {
    this.personId = null;
    this.email = Email.emptyArray();
    this.name = Name.emptyArray();
    this.phone = Phone.emptyArray();
    this.photo = Photo.emptyArray();
    this.inAppNotificationTarget = InAppNotificationTarget.emptyArray();
    this.metadata = null;
    this.extendedData = null;
    // -1 marks the serialized size as not yet computed.
    this.cachedSize = -1;
  }

  /**
   * Null array elements are skipped rather than written, so they are lost on a write and read
   * back. Each repeated field writes one tagged message per element.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A null id is left out, but an empty string is written as a zero-length field.
    if (this.personId != null) {
      output.writeString(1, this.personId);
    }
    if (this.email != null && this.email.length > 0) {
      for (int i = 0; i < this.email.length; i++) {
        Email element = this.email[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    if (this.name != null && this.name.length > 0) {
      for (int i = 0; i < this.name.length; i++) {
        Name element = this.name[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (this.phone != null && this.phone.length > 0) {
      for (int i = 0; i < this.phone.length; i++) {
        Phone element = this.phone[i];
        if (element != null) {
          output.writeMessage(4, element);
        }
      }
    }
    if (this.photo != null && this.photo.length > 0) {
      for (int i = 0; i < this.photo.length; i++) {
        Photo element = this.photo[i];
        if (element != null) {
          output.writeMessage(5, element);
        }
      }
    }
    if (this.inAppNotificationTarget != null && this.inAppNotificationTarget.length > 0) {
      for (int i = 0; i < this.inAppNotificationTarget.length; i++) {
        InAppNotificationTarget element = this.inAppNotificationTarget[i];
        if (element != null) {
          output.writeMessage(6, element);
        }
      }
    }
    if (this.metadata != null) {
      output.writeMessage(7, this.metadata);
    }
    if (this.extendedData != null) {
      output.writeMessage(8, this.extendedData);
    }
    // Unknown fields kept from an earlier mergeFrom go out last, after all known fields.
    super.writeTo(output);
  }

  /**
   * Starts from the superclass size, which counts the unknown fields, then applies the same null
   * and empty checks as writeTo so the total matches the bytes written.
   */
  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.personId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.personId);
    }
    if (this.email != null && this.email.length > 0) {
      for (int i = 0; i < this.email.length; i++) {
        Email element = this.email[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    if (this.name != null && this.name.length > 0) {
      for (int i = 0; i < this.name.length; i++) {
        Name element = this.name[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (this.phone != null && this.phone.length > 0) {
      for (int i = 0; i < this.phone.length; i++) {
        Phone element = this.phone[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        }
      }
    }
    if (this.photo != null && this.photo.length > 0) {
      for (int i = 0; i < this.photo.length; i++) {
        Photo element = this.photo[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, element);
        }
      }
    }
    if (this.inAppNotificationTarget != null && this.inAppNotificationTarget.length > 0) {
      for (int i = 0; i < this.inAppNotificationTarget.length; i++) {
        InAppNotificationTarget element = this.inAppNotificationTarget[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(6, element);
        }
      }
    }
    if (this.metadata != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(7, this.metadata);
    }
    if (this.extendedData != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(8, this.extendedData);
    }
    return size;
  }

  /**
   * Each tag is the field number shifted left by three, OR the wire type. Length-delimited fields
   * use type 2, so field 1 is (1 << 3) | 2 = 10 and field 8 is (8 << 3) | 2 = 66. Tag 0 means the
   * input has ended.
   */
  @Override
  public PersonLite mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // A repeated personId replaces the earlier value; the last one read wins.
          this.personId = input.readString();
          break;
        case 18: {
          // Counts the run of consecutive tag-18 entries starting here and leaves the input at the
          // current entry, so the array grows once per run instead of once per element.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          // Emails already present are copied to the front, so merging appends rather than
          // replaces.
          int i = this.email == null ? 0 : this.email.length;
          Email[] newArray = new Email[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.email, 0, newArray, 0, i);
          }
          // All but the last element are read with a readTag after each to step over the next
          // repeated tag. The last is read without one, so the outer loop's readTag picks up
          // whatever follows. Example: 2 existing emails and a run of 3 give length 5; the loop
          // fills indices 2 and 3, then index 4 is filled below.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Email();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new Email();
          input.readMessage(newArray[i]);
          this.email = newArray;
          break;
        }
        // Names use the same append scheme; 26 is (3 << 3) | 2.
        case 26: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.name == null ? 0 : this.name.length;
          Name[] newArray = new Name[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.name, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Name();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new Name();
          input.readMessage(newArray[i]);
          this.name = newArray;
          break;
        }
        // Phones, field 4: (4 << 3) | 2 = 34.
        case 34: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
          int i = this.phone == null ? 0 : this.phone.length;
          Phone[] newArray = new Phone[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.phone, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Phone();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new Phone();
          input.readMessage(newArray[i]);
          this.phone = newArray;
          break;
        }
        // Photos, field 5: (5 << 3) | 2 = 42.
        case 42: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
          int i = this.photo == null ? 0 : this.photo.length;
          Photo[] newArray = new Photo[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.photo, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Photo();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new Photo();
          input.readMessage(newArray[i]);
          this.photo = newArray;
          break;
        }
        // In-app targets, field 6: (6 << 3) | 2 = 50.
        case 50: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
          int i = this.inAppNotificationTarget == null ? 0 : this.inAppNotificationTarget.length;
          InAppNotificationTarget[] newArray = new InAppNotificationTarget[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.inAppNotificationTarget, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new InAppNotificationTarget();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new InAppNotificationTarget();
          input.readMessage(newArray[i]);
          this.inAppNotificationTarget = newArray;
          break;
        }
        // An existing metadata object is reused, so a second field-7 entry merges into the first
        // instead of replacing it.
        case 58:
          if (this.metadata == null) {
            this.metadata = new PersonMetadata();
          }
          input.readMessage(this.metadata);
          break;
        case 66:
          if (this.extendedData == null) {
            this.extendedData = new ExtendedData();
          }
          input.readMessage(this.extendedData);
          break;
        // Any other tag is kept by the superclass so writeTo can emit it again. When
        // storeUnknownField returns false, parsing stops and this is returned as it stands.
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * Extra data of a person: whether its TLS data is a placeholder, and its chat data.
   */
  public static final class ExtendedData extends ExtendableMessageNano<ExtendedData> {
    /**
     * Null means unset and is not written; false is a set value and is written.
     */
    public Boolean tlsIsPlaceholder;
    public DynamiteExtendedData dynamiteExtendedData;

    /**
     * Both fields start unset and the size uncomputed.
     */
    public ExtendedData() {
      this.tlsIsPlaceholder = null;
      this.dynamiteExtendedData = null;
      this.cachedSize = -1;
    }

    /**
     * Field 1 goes as a bool, field 2 as a nested message, then the kept unknown fields.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.tlsIsPlaceholder != null) {
        output.writeBool(1, this.tlsIsPlaceholder);
      }
      if (this.dynamiteExtendedData != null) {
        output.writeMessage(2, this.dynamiteExtendedData);
      }
      super.writeTo(output);
    }

    /**
     * Counts the same fields writeTo writes, on top of the unknown-field size from the superclass.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.tlsIsPlaceholder != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.tlsIsPlaceholder);
      }
      if (this.dynamiteExtendedData != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.dynamiteExtendedData);
      }
      return size;
    }

    /**
     * Tag 8 is field 1 with wire type 0 (varint), (1 << 3) | 0; tag 18 is field 2
     * length-delimited, (2 << 3) | 2.
     */
    @Override
    public ExtendedData mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.tlsIsPlaceholder = input.readBool();
            break;
          case 18:
            // An existing dynamiteExtendedData object is reused so repeated entries merge into it.
            if (this.dynamiteExtendedData == null) {
              this.dynamiteExtendedData = new DynamiteExtendedData();
            }
            input.readMessage(this.dynamiteExtendedData);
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
}
