/*
 * Carries three optional boolean status flags and reads and writes them in protobuf wire format.
 * Each flag stays null until it is set or parsed. A null flag is left out of both the size from
 * computeSerializedSize and the bytes from writeTo, and the two must agree so that length prefixes
 * written for this message are right. mergeFrom overwrites only the flags whose tags appear, so
 * merging into an existing instance keeps the flags the input lacks.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

public final class AutocompleteStatusLite extends ExtendableMessageNano<AutocompleteStatusLite> {
    public Boolean personalResultsNotReady = null;
    public Boolean requestThrottled = null;
    public Boolean containsPartialResults = null;

    public AutocompleteStatusLite() {
        // -1 means no size is cached yet.
        this.cachedSize = -1;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.personalResultsNotReady != null) {
            output.writeBool(1, this.personalResultsNotReady.booleanValue());
        }
        if (this.requestThrottled != null) {
            output.writeBool(2, this.requestThrottled.booleanValue());
        }
        if (this.containsPartialResults != null) {
            output.writeBool(3, this.containsPartialResults.booleanValue());
        }
        // Extension and unknown-field bytes go after the known fields; computeSerializedSize
        // counts them first through super, so both totals cover the same bytes.
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.ExtendableMessageNano, com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.personalResultsNotReady != null) {
            // A set flag costs 2 bytes, one tag byte and one value byte, so all three set with no
            // extra data gives 6.
            int size2 = size + CodedOutputByteBufferNano.computeBoolSize(1, this.personalResultsNotReady.booleanValue());
            size = size2;
        }
        if (this.requestThrottled != null) {
            int size3 = size + CodedOutputByteBufferNano.computeBoolSize(2, this.requestThrottled.booleanValue());
            size = size3;
        }
        if (this.containsPartialResults != null) {
            int size4 = size + CodedOutputByteBufferNano.computeBoolSize(3, this.containsPartialResults.booleanValue());
            return size4;
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public AutocompleteStatusLite mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are the field number shifted left by three plus wire type 0, so 8, 16 and
                // 24 are fields 1, 2 and 3.
                case 8:
                    this.personalResultsNotReady = Boolean.valueOf(input.readBool());
                    break;
                case 16:
                    this.requestThrottled = Boolean.valueOf(input.readBool());
                    break;
                case 24:
                    this.containsPartialResults = Boolean.valueOf(input.readBool());
                    break;
                default:
                    // Unrecognised fields are stored for re-serialization; a false result stops
                    // parsing here.
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
