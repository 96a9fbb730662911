/*
 * Holds a list of target groups as one repeated nano protobuf message field, number 1. writeTo and
 * computeSerializedSize both skip null elements, so the size matches the bytes. mergeFrom appends
 * each run of groups it reads to the array rather than replacing it, so merging twice keeps both
 * sets.
 */
package com.google.android.libraries.social.sendkit.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano protobuf message holding groups of targets, such as the people invited before, one group
 * per invite. Null array elements are never written.
 */
public final class SelectedSendTargetGroups extends ExtendableMessageNano<SelectedSendTargetGroups> {
    public SelectedSendTargets[] targets;

    public SelectedSendTargetGroups() {
        // Starts empty rather than null, though writeTo and mergeFrom both handle a null array.
        targets = SelectedSendTargets.emptyArray();
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (targets != null && targets.length > 0) {
            for (int i = 0; i < targets.length; i++) {
                SelectedSendTargets element = targets[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (targets != null && targets.length > 0) {
            for (int i = 0; i < targets.length; i++) {
                SelectedSendTargets element = targets[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public SelectedSendTargetGroups mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A run of tag-10 entries is appended to the existing groups in one
                    // allocation, as in SelectedSendTargets.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = targets == null ? 0 : targets.length;
                    SelectedSendTargets[] newArray = new SelectedSendTargets[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(targets, 0, newArray, 0, i);
                    }
                    // With two old groups and three new ones, i runs 2 and 3 here, each followed
                    // by readTag to consume the next tag 10, and slot 4 is filled below.
                    while (i < newArray.length - 1) {
                        newArray[i] = new SelectedSendTargets();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    // The last message is read without consuming a tag, so the outer loop's
                    // readTag sees whatever follows the run.
                    newArray[i] = new SelectedSendTargets();
                    input.readMessage(newArray[i]);
                    targets = newArray;
                    break;
                default:
                    // false means an end-group tag ended this message.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
