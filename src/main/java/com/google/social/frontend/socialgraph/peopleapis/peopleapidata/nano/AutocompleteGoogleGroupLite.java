/*
 * Holds a group entry of the autocompletion results, a string id plus repeated email and name
 * messages, and converts it to and from protobuf nano wire bytes. The arrays start as shared
 * zero-length arrays, so both can be read without a null check right after construction. writeTo
 * and computeSerializedSize skip null arrays and null elements in the same way, which keeps the
 * counted size equal to the written bytes. mergeFrom overwrites the id on each field-1 tag and
 * appends runs of field-2 and field-3 messages to the arrays already held.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.apps.people.oz.apiary.ext.proto.nano.Email;
import com.google.apps.people.oz.apiary.ext.proto.nano.Name;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A Google group among the autocompletions (AutocompletionLite field 5): its person id, emails
 * and names.
 */
public final class AutocompleteGoogleGroupLite extends ExtendableMessageNano<AutocompleteGoogleGroupLite> {
  /**
   * Created once and shared by every caller of emptyArray. It is volatile so that the
   * double-checked lazy set is visible to other threads.
   */
  private static volatile AutocompleteGoogleGroupLite[] _emptyArray;
  public String personId;
  public Email[] emails;
  public Name[] names;

  /**
   * The null check outside the lock keeps later calls lock-free. The second check inside the lock
   * means a thread that waited on it returns the array the first thread made instead of making
   * another.
   */
  public static AutocompleteGoogleGroupLite[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new AutocompleteGoogleGroupLite[0];
        }
      }
    }
    return _emptyArray;
  }

  public AutocompleteGoogleGroupLite() {
    this.personId = null;
    this.emails = Email.emptyArray();
    this.names = Name.emptyArray();
    this.cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.personId != null) {
      output.writeString(1, this.personId);
    }
    if (this.emails != null && this.emails.length > 0) {
      for (int i = 0; i < this.emails.length; i++) {
        Email element = this.emails[i];
        if (element != null) {
          output.writeMessage(2, element);
        }
      }
    }
    if (this.names != null && this.names.length > 0) {
      for (int i = 0; i < this.names.length; i++) {
        Name element = this.names[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.personId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(1, this.personId);
    }
    if (this.emails != null && this.emails.length > 0) {
      for (int i = 0; i < this.emails.length; i++) {
        Email element = this.emails[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
      }
    }
    if (this.names != null && this.names.length > 0) {
      for (int i = 0; i < this.names.length; i++) {
        Name element = this.names[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  @Override
  public AutocompleteGoogleGroupLite mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          this.personId = input.readString();
          break;
        case 18: {
          // Counts how many field-2 tags follow in a row, so the array grows once per run rather
          // than once per entry.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
          int i = this.emails == null ? 0 : this.emails.length;
          Email[] newArray = new Email[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.emails, 0, newArray, 0, i);
          }
          // Every entry but the last also consumes the next field-2 tag. The last leaves the
          // following tag for the outer loop's readTag.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Email();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new Email();
          input.readMessage(newArray[i]);
          this.emails = newArray;
          break;
        }
        case 26: {
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          int i = this.names == null ? 0 : this.names.length;
          Name[] newArray = new Name[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.names, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new Name();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          // Names that arrive in separate runs, with other fields between them, end up in one
          // array in arrival order.
          newArray[i] = new Name();
          input.readMessage(newArray[i]);
          this.names = newArray;
          break;
        }
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
