/*
 * Holds five chip settings and converts them to and from protobuf wire format by hand. writeTo and
 * computeSerializedSize skip each field still at its default (the blue colour, zero, false or
 * null) with the same checks, so the size reported matches the bytes written. Fields are numbered
 * 1 to 5. mergeFrom reads tags until the input ends and overwrites each field it meets. It stores
 * unrecognised fields through the parent class, and writeTo writes them back after the known ones.
 */
package com.google.android.libraries.social.sendkit.ui.autocomplete.chips.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Nano protobuf message that configures the chips field: the colour of a selected chip, the
 * selection limit (zero or less means none) and how phone numbers and in-app targets show.
 * e164Formatting is null while unset.
 */
public final class AutocompleteConfig extends ExtendableMessageNano<AutocompleteConfig> {
    // Opaque blue, the default chip colour.
    private static final int DEFAULT_SELECTED_COLOR = 0xFF4285F4;

    public int selectedColor;
    public int selectionLimit;
    public boolean displayPhoneNumbers;
    public boolean hideInAppNotificationIconBackground;
    /**
     * Boxed so that an explicit false can be told apart from unset; only null is skipped on write,
     * so false is still written.
     */
    public Boolean e164Formatting;

    public AutocompleteConfig() {
        selectedColor = DEFAULT_SELECTED_COLOR;
        selectionLimit = 0;
        displayPhoneNumbers = false;
        hideInAppNotificationIconBackground = false;
        e164Formatting = null;
        // -1 marks the cached serialized size as not yet computed.
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each check here must match its twin in computeSerializedSize, or the reported size and
        // the written bytes disagree.
        if (selectedColor != DEFAULT_SELECTED_COLOR) {
            output.writeInt32(1, selectedColor);
        }
        if (selectionLimit != 0) {
            output.writeInt32(2, selectionLimit);
        }
        if (displayPhoneNumbers) {
            output.writeBool(3, displayPhoneNumbers);
        }
        if (hideInAppNotificationIconBackground) {
            output.writeBool(4, hideInAppNotificationIconBackground);
        }
        if (e164Formatting != null) {
            output.writeBool(5, e164Formatting);
        }
        // Unknown fields kept by mergeFrom are written after the known ones.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (selectedColor != DEFAULT_SELECTED_COLOR) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, selectedColor);
        }
        if (selectionLimit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, selectionLimit);
        }
        if (displayPhoneNumbers) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, displayPhoneNumbers);
        }
        if (hideInAppNotificationIconBackground) {
            size += CodedOutputByteBufferNano.computeBoolSize(
                    4, hideInAppNotificationIconBackground);
        }
        if (e164Formatting != null) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, e164Formatting);
        }
        return size;
    }

    @Override
    public AutocompleteConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // A tag is the field number times 8 plus wire type 0 (varint), so field 1 gives 8 and
            // field 5 gives 40; tag 0 means the input has ended.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    selectedColor = input.readInt32();
                    break;
                case 16:
                    selectionLimit = input.readInt32();
                    break;
                case 24:
                    displayPhoneNumbers = input.readBool();
                    break;
                case 32:
                    hideInAppNotificationIconBackground = input.readBool();
                    break;
                case 40:
                    // readBool's primitive is boxed here, so a field read from input is never null
                    // afterwards, even when it is false.
                    e164Formatting = input.readBool();
                    break;
                default:
                    // An unrecognised tag is kept for re-serialization; when storeUnknownField
                    // returns false, parsing stops and the fields read so far stay.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
