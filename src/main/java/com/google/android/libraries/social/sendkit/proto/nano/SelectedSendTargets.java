/*
 * Holds a protobuf nano message made of a repeated SendTarget field (field 1) and three optional
 * strings (fields 2 to 4), and converts it to and from the wire format. writeTo and
 * computeSerializedSize walk the fields in the same order and skip the same null values, so the
 * computed size matches the bytes written. mergeFrom reads tags until the end of input. It appends
 * targets to any already present and overwrites the strings, and the extendable base class keeps
 * any unrecognized tags.
 */
package com.google.android.libraries.social.sendkit.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SelectedSendTargets extends ExtendableMessageNano<SelectedSendTargets> {
    /**
     * Shared zero-length array, created lazily under the library's init lock; volatile makes the
     * double-checked creation in emptyArray visible across threads.
     */
    private static volatile SelectedSendTargets[] _emptyArray;
    public SendTarget[] target;
    public String messageText;
    public String displayLabel;
    public String tapMessage;

    public static SelectedSendTargets[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SelectedSendTargets[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Starts with no targets and all strings null, which writeTo treats as absent; a cachedSize of
     * -1 marks the serialized size as not yet computed.
     */
    public SelectedSendTargets() {
        target = SendTarget.emptyArray();
        messageText = null;
        displayLabel = null;
        tapMessage = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i;
        if (target != null && target.length > 0) {
            for (i = 0; i < target.length; i++) {
                SendTarget element = target[i];
                // Null slots in the array are skipped rather than written, and
                // computeSerializedSize skips them the same way.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (messageText != null) {
            output.writeString(2, messageText);
        }
        if (displayLabel != null) {
            output.writeString(3, displayLabel);
        }
        if (tapMessage != null) {
            output.writeString(4, tapMessage);
        }
        // Unknown fields stored by mergeFrom are written after the known ones.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (target != null && target.length > 0) {
            for (int i = 0; i < target.length; i++) {
                SendTarget element = target[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (messageText != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, messageText);
        }
        if (displayLabel != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, displayLabel);
        }
        if (tapMessage != null) {
            return size + CodedOutputByteBufferNano.computeStringSize(4, tapMessage);
        }
        return size;
    }

    @Override
    public SelectedSendTargets mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited encoding
                // of each SendTarget.
                case 10:
                    // Counts this tag and the run of identical tags after it, so the array grows
                    // once for the whole run; new elements go after any existing ones.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = target == null ? 0 : target.length;
                    SendTarget[] newArray = new SendTarget[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(target, 0, newArray, 0, i);
                    }
                    // Each element except the last reads its message and then consumes the next
                    // tag, which belongs to the run; the last one leaves the following tag for the
                    // outer loop. For a run of three tags and no prior targets, arrayLength is 3,
                    // this loop fills slots 0 and 1, and slot 2 is filled below.
                    while (i < newArray.length - 1) {
                        newArray[i] = new SendTarget();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new SendTarget();
                    input.readMessage(newArray[i]);
                    target = newArray;
                    break;
                case 18:
                    messageText = input.readString();
                    break;
                case 26:
                    displayLabel = input.readString();
                    break;
                case 34:
                    tapMessage = input.readString();
                    break;
                default:
                    // An unknown tag is stored so writeTo can emit it again; when
                    // storeUnknownField returns false, parsing stops and the message read so far
                    // is returned.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
