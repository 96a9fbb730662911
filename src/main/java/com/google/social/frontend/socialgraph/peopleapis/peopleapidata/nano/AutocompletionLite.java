/*
 * Models one autocomplete result: a suggestion string, an object type string, an optional person
 * or group message and a repeated list of matched fields, all encoded through the nano protobuf
 * runtime. writeTo emits fields in field-number order 1, 3, 4, 5, 6, then extension and unknown
 * data, and computeSerializedSize adds up the same pieces so enclosing length prefixes are right.
 * mergeFrom adds to an existing instance: nested messages are merged into objects already present,
 * and parsed matches are appended after existing ones instead of replacing them.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.social.graph.wire.people.lite.proto.nano.PersonLite;

import java.io.IOException;

public final class AutocompletionLite extends ExtendableMessageNano<AutocompletionLite> {
    private static volatile AutocompletionLite[] _emptyArray;
    /**
     * Null until set or parsed; unlike the strings and the array it has no explicit initializer.
     */
    public PersonLite person;
    public AutocompleteGoogleGroupLite googleGroup;
    public String suggestion = null;
    public String objectType = null;
    /**
     * Starts as the shared empty array, so its length can be read without a null check; writeTo
     * and mergeFrom also accept null here.
     */
    public AutocompleteDisplayableFieldLite[] matches = AutocompleteDisplayableFieldLite.emptyArray();

    public static AutocompletionLite[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AutocompletionLite[0];
                }
            }
        }
        return _emptyArray;
    }

    public AutocompletionLite() {
        this.cachedSize = -1;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.suggestion != null) {
            output.writeString(1, this.suggestion);
        }
        if (this.objectType != null) {
            output.writeString(3, this.objectType);
        }
        if (this.person != null) {
            output.writeMessage(4, this.person);
        }
        if (this.googleGroup != null) {
            output.writeMessage(5, this.googleGroup);
        }
        // Null elements are skipped, so an array with holes writes only its filled slots.
        if (this.matches != null && this.matches.length > 0) {
            for (int i = 0; i < this.matches.length; i++) {
                AutocompleteDisplayableFieldLite element = this.matches[i];
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.suggestion != null) {
            int size2 = size + CodedOutputByteBufferNano.computeStringSize(1, this.suggestion);
            size = size2;
        }
        if (this.objectType != null) {
            int size3 = size + CodedOutputByteBufferNano.computeStringSize(3, this.objectType);
            size = size3;
        }
        if (this.person != null) {
            int size4 = size + CodedOutputByteBufferNano.computeMessageSize(4, this.person);
            size = size4;
        }
        if (this.googleGroup != null) {
            int size5 = size + CodedOutputByteBufferNano.computeMessageSize(5, this.googleGroup);
            size = size5;
        }
        if (this.matches != null && this.matches.length > 0) {
            for (int i = 0; i < this.matches.length; i++) {
                AutocompleteDisplayableFieldLite element = this.matches[i];
                if (element != null) {
                    // Each element adds its one-byte tag, a varint length and its own size, which
                    // is exactly what writeMessage emits for it.
                    int size6 = size + CodedOutputByteBufferNano.computeMessageSize(6, element);
                    size = size6;
                }
            }
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public AutocompletionLite mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10 and 26 are fields 1 and 3 with length-delimited wire type; a later
                // occurrence replaces the earlier string.
                case 10:
                    this.suggestion = input.readString();
                    break;
                case 26:
                    this.objectType = input.readString();
                    break;
                // Tags 34 and 42 are fields 4 and 5, length-delimited; an existing nested object
                // is reused, so repeated occurrences merge into it.
                case 34:
                    if (this.person == null) {
                        this.person = new PersonLite();
                    }
                    input.readMessage(this.person);
                    break;
                case 42:
                    if (this.googleGroup == null) {
                        this.googleGroup = new AutocompleteGoogleGroupLite();
                    }
                    input.readMessage(this.googleGroup);
                    break;
                case 50:
                    // Counts how many consecutive tag-50 records follow, this one included,
                    // without consuming them, so the array is sized once.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = this.matches == null ? 0 : this.matches.length;
                    // Example: with 2 existing matches and 3 incoming records the new array has 5
                    // slots, the first 2 copied over.
                    AutocompleteDisplayableFieldLite[] newArray = new AutocompleteDisplayableFieldLite[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.matches, 0, newArray, 0, i);
                    }
                    // Every record but the last is followed by reading the next tag, which the
                    // count shows is 50; the last record is read without it so the outer loop's
                    // readTag picks up whatever follows.
                    while (i < newArray.length - 1) {
                        newArray[i] = new AutocompleteDisplayableFieldLite();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new AutocompleteDisplayableFieldLite();
                    input.readMessage(newArray[i]);
                    this.matches = newArray;
                    break;
                default:
                    // Unknown fields are kept for re-serialization; a false result ends the parse
                    // at this tag.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
