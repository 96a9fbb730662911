/*
 * Protocol buffer nano messages for two phone-number exchanges: asking which numbers can be linked
 * and its reply, and asking to link one number and its reply. Each constructor calls clear(),
 * which sets fields to unset, drops kept unknown fields and marks the size uncomputed, so a
 * cleared instance can be reused. For messages with fields, writeTo and computeSerializedSize skip
 * the same unset values. mergeFrom reads tags until end of input and keeps unknown tags through
 * the superclass.
 */
package com.google.wallet.proto.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.wallet.proto.nano.WalletError;

import java.io.IOException;

/**
 * Serves only as a namespace for the nested message classes; it declares no methods.
 */
public interface NanoWalletPhoneNumber {

  /**
   * Asks for the phone numbers the account may link; it has no fields.
   */
  public static final class GetLinkablePhoneNumbersRequest
      extends ExtendableMessageNano<GetLinkablePhoneNumbersRequest> {

    public GetLinkablePhoneNumbersRequest() {
      this.clear();
    }

    /**
     * With no fields, clearing only drops kept unknown fields and the cached size.
     */
    public GetLinkablePhoneNumbersRequest clear() {
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * No tag is known here, so every nonzero tag goes to storeUnknownField; writing relies on the
     * inherited writeTo and computeSerializedSize.
     */
    public GetLinkablePhoneNumbersRequest mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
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

  /**
   * Reply listing the numbers the account may link, as repeated field 1.
   */
  public static final class GetLinkablePhoneNumbersResponse
      extends ExtendableMessageNano<GetLinkablePhoneNumbersResponse> {

    /**
     * A phone number the account may link, with the time the server saw it.
     */
    public static final class LinkablePhoneNumberInfo
        extends ExtendableMessageNano<LinkablePhoneNumberInfo> {
      /**
       * Shared zero-length array, volatile for the double-checked locking in emptyArray.
       */
      private static volatile LinkablePhoneNumberInfo[] _emptyArray;

      /**
       * Creates the array once under InternalNano.LAZY_INIT_LOCK; the second null check stops two
       * racing threads from each making one.
       */
      public static LinkablePhoneNumberInfo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new LinkablePhoneNumberInfo[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string phone_number = 1;
      public String phoneNumber;

      // optional int64 timestamp_millis = 2;
      public Long timestampMillis;

      public LinkablePhoneNumberInfo() {
        this.clear();
      }

      /**
       * Both fields go back to null, meaning unset.
       */
      public LinkablePhoneNumberInfo clear() {
        this.phoneNumber = null;
        this.timestampMillis = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
      }

      /**
       * The timestamp is written as a varint int64; a null field is skipped, while 0 is written.
       */
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.phoneNumber != null) {
          output.writeString(1, this.phoneNumber);
        }
        if (this.timestampMillis != null) {
          output.writeInt64(2, this.timestampMillis);
        }
        super.writeTo(output);
      }

      /**
       * Adds the same two fields writeTo writes to the superclass's unknown-field size.
       */
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.phoneNumber != null) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.phoneNumber);
        }
        if (this.timestampMillis != null) {
          size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestampMillis);
        }
        return size;
      }

      /**
       * Tag 10 is field 1 length-delimited, (1 << 3) | 2; tag 16 is field 2 as a varint, (2 << 3)
       * | 0. A repeated field replaces the earlier value.
       */
      public LinkablePhoneNumberInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            case 10:
              this.phoneNumber = input.readString();
              break;
            case 16:
              this.timestampMillis = input.readInt64();
              break;
            // Unknown tags are kept; a false return from storeUnknownField ends the parse.
            default:
              if (!super.storeUnknownField(input, tag)) {
                return this;
              }
          }
        }
      }
    }

    // repeated .GetLinkablePhoneNumbersResponse.LinkablePhoneNumberInfo linkable_phone_number_info = 1;
    public LinkablePhoneNumberInfo[] linkablePhoneNumberInfo;

    public GetLinkablePhoneNumbersResponse() {
      this.clear();
    }

    /**
     * The list resets to the shared empty array, not null, so code reading it sees length 0.
     */
    public GetLinkablePhoneNumbersResponse clear() {
      this.linkablePhoneNumberInfo = LinkablePhoneNumberInfo.emptyArray();
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * One tagged message per non-null entry, so null entries are dropped on write.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.linkablePhoneNumberInfo != null && this.linkablePhoneNumberInfo.length > 0) {
        for (int i = 0; i < this.linkablePhoneNumberInfo.length; i++) {
          if (this.linkablePhoneNumberInfo[i] != null) {
            output.writeMessage(1, this.linkablePhoneNumberInfo[i]);
          }
        }
      }
      super.writeTo(output);
    }

    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.linkablePhoneNumberInfo != null && this.linkablePhoneNumberInfo.length > 0) {
        for (int i = 0; i < this.linkablePhoneNumberInfo.length; i++) {
          if (this.linkablePhoneNumberInfo[i] != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.linkablePhoneNumberInfo[i]);
          }
        }
      }
      return size;
    }

    public GetLinkablePhoneNumbersResponse mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            // Sizes the array for the whole run of consecutive tag-10 entries at once and appends
            // it to any entries already present.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.linkablePhoneNumberInfo == null ? 0 : this.linkablePhoneNumberInfo.length;
            LinkablePhoneNumberInfo[] newArray = new LinkablePhoneNumberInfo[i + arrayLength];
            if (i != 0) {
              System.arraycopy(this.linkablePhoneNumberInfo, 0, newArray, 0, i);
            }
            // Every element but the last is followed by a readTag that steps over the next entry's
            // tag; the last is left for the outer loop. Example: 1 existing entry and a run of 2
            // give length 3; index 1 is read here, index 2 below.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new LinkablePhoneNumberInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new LinkablePhoneNumberInfo();
            input.readMessage(newArray[i]);
            this.linkablePhoneNumberInfo = newArray;
            break;
          }
          default:
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
        }
      }
    }
  }

  /**
   * Asks to link a phone number, given in international format, to the account.
   */
  public static final class LinkPhoneNumberRequest
      extends ExtendableMessageNano<LinkPhoneNumberRequest> {
    // optional string phone_number = 1;
    public String phoneNumber;

    public LinkPhoneNumberRequest() {
      this.clear();
    }

    /**
     * Setting phoneNumber to null marks it unset, so writeTo leaves it out.
     */
    public LinkPhoneNumberRequest clear() {
      this.phoneNumber = null;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneNumber != null) {
        output.writeString(1, this.phoneNumber);
      }
      super.writeTo(output);
    }

    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneNumber != null) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.phoneNumber);
      }
      return size;
    }

    /**
     * Tag 10 is field 1 length-delimited, (1 << 3) | 2.
     */
    public LinkPhoneNumberRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.phoneNumber = input.readString();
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
   * Empty when the number was linked; callError is set when it was not.
   */
  public static final class LinkPhoneNumberResponse
      extends ExtendableMessageNano<LinkPhoneNumberResponse> {
    // optional .WalletError.CallError call_error = 1;
    public WalletError.CallError callError;

    public LinkPhoneNumberResponse() {
      this.clear();
    }

    public LinkPhoneNumberResponse clear() {
      this.callError = null;
      this.unknownFieldData = null;
      this.cachedSize = -1;
      return this;
    }

    /**
     * callError is written only when set, so a reply with no error serializes to just its unknown
     * fields.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.callError != null) {
        output.writeMessage(1, this.callError);
      }
      super.writeTo(output);
    }

    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.callError != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.callError);
      }
      return size;
    }

    public LinkPhoneNumberResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            // An existing callError is reused so a second field-1 entry merges into it rather than
            // replacing it.
            if (this.callError == null) {
              this.callError = new WalletError.CallError();
            }
            input.readMessage(this.callError);
            break;
          default:
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
        }
      }
    }
  }
}
