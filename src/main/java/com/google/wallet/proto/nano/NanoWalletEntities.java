/*
 * Protocol buffer nano messages for an account identifier, a contact with its name parts and
 * identifiers, and a PIN token. Each constructor calls clear(), which resets fields to unset,
 * drops kept unknown fields and marks the size uncomputed. writeTo and computeSerializedSize skip
 * the same null values. mergeFrom reads tags until end of input, appending to repeated fields and
 * keeping unknown tags through the superclass.
 */
package com.google.wallet.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Used only as a namespace for the nested message classes.
 */
public interface NanoWalletEntities {
  /**
   * One way to reach an account: an email address or a phone number.
   */
  public static final class AccountIdentifier extends ExtendableMessageNano<AccountIdentifier> {
    /**
     * Lazily built zero-length array shared by all callers; volatile for the double-checked
     * locking below.
     */
    private static volatile AccountIdentifier[] _emptyArray;

    /**
     * The second null check, under InternalNano.LAZY_INIT_LOCK, keeps racing threads from making
     * separate arrays. One zero-length instance serves every caller because it cannot be changed.
     */
    public static AccountIdentifier[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new AccountIdentifier[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string email_address = 1;
    public String emailAddress;

    // optional string phone_number = 2;
    public String phoneNumber;

    public AccountIdentifier() {
      this.clear();
    }

    /**
     * Both identifiers become null; the message itself does not require either one to be set.
     */
    public AccountIdentifier clear() {
      this.emailAddress = null;
      this.phoneNumber = null;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Each string is written only when non-null, so both, one or neither can appear on the wire.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.emailAddress != null) {
        output.writeString(1, this.emailAddress);
      }
      if (this.phoneNumber != null) {
        output.writeString(2, this.phoneNumber);
      }
      super.writeTo(output);
    }

    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.emailAddress != null) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.emailAddress);
      }
      if (this.phoneNumber != null) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.phoneNumber);
      }
      return size;
    }

    /**
     * Tag 10 is field 1, (1 << 3) | 2, and tag 18 is field 2, (2 << 3) | 2; a later value for the
     * same field replaces the earlier one.
     */
    public AccountIdentifier mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.emailAddress = input.readString();
            break;
          case 18:
            this.phoneNumber = input.readString();
            break;
          // Unknown tags are stored so writeTo emits them again; a false return from
          // storeUnknownField stops the parse.
          default:
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
        }
      }
    }
  }

  /**
   * A person the user can transfer money with.
   */
  public static final class Contact extends ExtendableMessageNano<Contact> {

    /**
     * One part of the contact's name.
     */
    public static final class NameToken extends ExtendableMessageNano<NameToken> {
      private static volatile NameToken[] _emptyArray;

      /**
       * Same lazy double-checked creation as AccountIdentifier.emptyArray, with its own array.
       */
      public static NameToken[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NameToken[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string token = 1;
      public String token;

      public NameToken() {
        this.clear();
      }

      public NameToken clear() {
        this.token = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
      }

      /**
       * Writes the token as field 1 when set, then the kept unknown fields.
       */
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.token != null) {
          output.writeString(1, this.token);
        }
        super.writeTo(output);
      }

      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.token != null) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.token);
        }
        return size;
      }

      /**
       * Tag 10 is field 1 length-delimited; a repeated token replaces the earlier one.
       */
      public NameToken mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10:
              this.token = input.readString();
              break;
            default:
              if (!super.storeUnknownField(input, tag)) {
                return this;
              }
          }
        }
      }
    }

    // repeated .NameToken name_tokens = 1;
    public NameToken[] nameTokens;

    // repeated .AccountIdentifier account_identifier = 2;
    public AccountIdentifier[] accountIdentifier;

    // optional string relationship_label = 3;
    public String relationshipLabel;

    // optional string user_photo_url = 4;
    public String userPhotoUrl;

    public Contact() {
      this.clear();
    }

    /**
     * Both repeated fields reset to the shared empty arrays rather than null; the strings become
     * unset.
     */
    public Contact clear() {
      this.nameTokens = NameToken.emptyArray();
      this.accountIdentifier = AccountIdentifier.emptyArray();
      this.relationshipLabel = null;
      this.userPhotoUrl = null;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Fields go out in number order 1 to 4. Null entries in either array are skipped, so they do
     * not survive a write and read.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.nameTokens != null && this.nameTokens.length > 0) {
        for (int i = 0; i < this.nameTokens.length; i++) {
          if (this.nameTokens[i] != null) {
            output.writeMessage(1, this.nameTokens[i]);
          }
        }
      }
      if (this.accountIdentifier != null && this.accountIdentifier.length > 0) {
        for (int i = 0; i < this.accountIdentifier.length; i++) {
          if (this.accountIdentifier[i] != null) {
            output.writeMessage(2, this.accountIdentifier[i]);
          }
        }
      }
      if (this.relationshipLabel != null) {
        output.writeString(3, this.relationshipLabel);
      }
      if (this.userPhotoUrl != null) {
        output.writeString(4, this.userPhotoUrl);
      }
      super.writeTo(output);
    }

    /**
     * Sums the same fields with the same skips as writeTo, on top of the superclass's
     * unknown-field size, so the length prefix of a nested Contact matches its bytes.
     */
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.nameTokens != null && this.nameTokens.length > 0) {
        for (int i = 0; i < this.nameTokens.length; i++) {
          if (this.nameTokens[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.nameTokens[i]);
          }
        }
      }
      if (this.accountIdentifier != null && this.accountIdentifier.length > 0) {
        for (int i = 0; i < this.accountIdentifier.length; i++) {
          if (this.accountIdentifier[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.accountIdentifier[i]);
          }
        }
      }
      if (this.relationshipLabel != null) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.relationshipLabel);
      }
      if (this.userPhotoUrl != null) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.userPhotoUrl);
      }
      return size;
    }

    public Contact mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Sizes the array for the whole run of consecutive tag-10 entries and keeps existing
            // tokens at the front, so merging appends.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.nameTokens == null ? 0 : this.nameTokens.length;
            NameToken[] newArray = new NameToken[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.nameTokens, 0, newArray, 0, i);
            }
            // Each element but the last is followed by a readTag that consumes the next entry's
            // tag; the last one leaves the following tag to the outer loop. Example: 3 existing
            // tokens and a run of 2 give length 5, read at indices 3 and 4.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new NameToken();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new NameToken();
            input.readMessage(newArray[i]);
            this.nameTokens = newArray;
            break;
          }
          case 18: {
            // Account identifiers, field 2 with tag (2 << 3) | 2 = 18, use the same append scheme.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = this.accountIdentifier == null ? 0 : this.accountIdentifier.length;
            AccountIdentifier[] newArray = new AccountIdentifier[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.accountIdentifier, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AccountIdentifier();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new AccountIdentifier();
            input.readMessage(newArray[i]);
            this.accountIdentifier = newArray;
            break;
          }
          // 26 is (3 << 3) | 2 and 34 is (4 << 3) | 2; both strings replace any earlier value.
          case 26:
            this.relationshipLabel = input.readString();
            break;
          case 34:
            this.userPhotoUrl = input.readString();
            break;
          default:
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
        }
      }
    }
  }

  /**
   * Proof of a recently entered PIN; the app only keeps and hands it on.
   */
  public static final class PinToken extends ExtendableMessageNano<PinToken> {

    /**
     * Has no known fields, so any bytes it is given are kept only as unknown fields and written
     * back by the inherited writeTo.
     */
    public PinToken() {
      this.clear();
    }

    public PinToken clear() {
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * Every nonzero tag goes to storeUnknownField; a false return ends the parse.
     */
    public PinToken mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
        }
      }
    }
  }
}
