/*
 * Holds one photo entry (metadata, URLs, a token, a default flag and repeated attribution strings)
 * and converts it to and from protocol buffer bytes. A null field, or a null array element, is
 * absent and writes nothing. writeTo emits fields 1 to 6 in field-number order and then hands
 * stored extensions and unknown fields to the base class. computeSerializedSize must apply exactly
 * the same null tests as writeTo, or the cached size used for length prefixes would disagree with
 * the bytes written. mergeFrom reads tags until end of input, overwriting scalars and merging into
 * the nested metadata message.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Photo extends ExtendableMessageNano<Photo> {
    /**
     * Shared zero-length array handed out by emptyArray; it is volatile so the double-checked
     * initialization publishes it fully to other threads.
     */
    private static volatile Photo[] _emptyArray;
    public String[] htmlAttribution = WireFormatNano.EMPTY_STRING_ARRAY;
    /**
     * Boxed so that null can mean unset; a value of false is still written once set.
     */
    public Boolean isDefault = null;
    public PersonFieldMetadata metadata;
    public String photoToken = null;
    public String url = null;
    public String viewerUrl = null;

    public static Photo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Photo[0];
                }
            }
        }
        return _emptyArray;
    }

    public Photo() {
        this.cachedSize = -1;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i = 0;
        if (this.metadata != null) {
            output.writeMessage(1, this.metadata);
        }
        if (this.url != null) {
            output.writeString(2, this.url);
        }
        if (this.isDefault != null) {
            output.writeBool(3, this.isDefault.booleanValue());
        }
        if (this.photoToken != null) {
            output.writeString(4, this.photoToken);
        }
        // Null entries inside the array are skipped, so fewer strings than the array length can be
        // written.
        if (this.htmlAttribution != null && this.htmlAttribution.length > 0) {
            while (i < this.htmlAttribution.length) {
                String element = this.htmlAttribution[i];
                if (element != null) {
                    output.writeString(5, element);
                }
                i++;
            }
        }
        if (this.viewerUrl != null) {
            output.writeString(6, this.viewerUrl);
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int dataCount;
        int i = 0;
        int size = super.computeSerializedSize();
        if (this.metadata != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.metadata);
        }
        if (this.url != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
        }
        if (this.isDefault != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.isDefault.booleanValue());
        }
        if (this.photoToken != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.photoToken);
        }
        if (this.htmlAttribution != null && this.htmlAttribution.length > 0) {
            dataCount = 0;
            int elementCount = 0;
            while (i < this.htmlAttribution.length) {
                String element = this.htmlAttribution[i];
                if (element != null) {
                    elementCount++;
                    dataCount += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
                i++;
            }
            // The tag for field 5 with length-delimited wire type is 42, which fits in one varint
            // byte, so each non-null element adds one tag byte. Example: entries "ab", null, "c"
            // give dataCount 3 + 2 = 5 and elementCount 2, adding 7 bytes.
            size = (size + dataCount) + (elementCount * 1);
        }
        if (this.viewerUrl != null) {
            return size + CodedOutputByteBufferNano.computeStringSize(6, this.viewerUrl);
        }
        return size;
    }

    public Photo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.metadata == null) {
                        this.metadata = new PersonFieldMetadata();
                    }
                    input.readMessage(this.metadata);
                    break;
                case 18:
                    this.url = input.readString();
                    break;
                case 24:
                    this.isDefault = Boolean.valueOf(input.readBool());
                    break;
                case 34:
                    this.photoToken = input.readString();
                    break;
                case 42:
                    int i;
                    // Counts how many consecutive field-5 entries start here, then rewinds the
                    // input, so the array grows once per run instead of once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    if (this.htmlAttribution == null) {
                        i = 0;
                    } else {
                        i = this.htmlAttribution.length;
                    }
                    String[] newArray = new String[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.htmlAttribution, 0, newArray, 0, i);
                    }
                    // Each element but the last is followed by a tag read that consumes the next
                    // 42 tag; the last string is read outside the loop so the tag after the run is
                    // left for the outer readTag. Example: one existing entry and a run of three
                    // gives a length-4 array, copies index 0, loops over indexes 1 and 2, then
                    // reads index 3.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    this.htmlAttribution = newArray;
                    break;
                case 50:
                    this.viewerUrl = input.readString();
                    break;
                default:
                    if (super.storeUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }
}
