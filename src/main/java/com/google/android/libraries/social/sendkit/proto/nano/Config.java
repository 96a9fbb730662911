/*
 * Holds one picker's settings as a nano protobuf message and converts it to and from the wire
 * format. writeTo and computeSerializedSize walk the fields in the same order with the same skip
 * tests, so the size computed first matches the bytes written. mergeFrom reads tags in any order:
 * it overwrites scalars, merges nested messages into those already set, and appends repeated
 * bytes. Extensions and unknown fields go to ExtendableMessageNano at the end of writing and
 * sizing, and in mergeFrom's default branch. A new message holds exactly the defaults that writeTo
 * leaves out, so an omitted field reads back as the constructor's value.
 */
package com.google.android.libraries.social.sendkit.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano protobuf message that configures one picker: the account and client, what the card shows
 * and how many, the selection limit, and the people selected or invited before. A scalar field is
 * written only when it differs from its default, a reference field only when it is set.
 */
public final class Config extends ExtendableMessageNano<Config> {

    // Values of clientId; any other value is the sample client.
    public static final int SAMPLE = 0;
    /**
     * Only these values and SAMPLE are taken by mergeFrom; any other number read from the wire
     * leaves clientId as it was.
     */
    public static final int PHOTOS = 2;
    public static final int WALLET_REQUEST = 7;
    public static final int WALLET_SEND = 8;
    public static final int SPACES = 9;

    /**
     * On the wire these fields are numbered 1 to 26 in the order they are declared here, from
     * accountName through showPhoneContactsBeforeTopN.
     */
    public String accountName;
    public String accountObfuscatedGaiaId;
    public int clientId;
    public String clientAppName;
    /**
     * Message fields: null means absent, and an absent one is neither written nor counted.
     */
    public ActionBarConfig actionBarConfig;
    public SelectedSendTargets selectedPeople;
    public SelectedSendTargetGroups previouslyInvitedPeople;
    // Each element is a marshalled IntentHandler parcel.
    public byte[][] intentHandler;
    // Zero or less means no limit.
    public int selectionLimit;
    /**
     * These five counts have nonzero defaults set in the constructor, and writeTo and
     * computeSerializedSize compare against the same numbers. A change to a default must therefore
     * be made in all three places, or a value equal to the new default would be written
     * needlessly, or the old default silently dropped.
     */
    public int numTopSuggestions;
    public int numSuggestionsWhenMinimized;
    public int numRowsWhenMinimized;
    public int numShareableAppsPerRow;
    public int messageCharacterLimit;
    // A string resource of the host.
    public int seeNamesTextResId;
    // A drawable resource of the host.
    public int inAppNotificationTargetIconResId;
    // 2 asks for the contacts permission at start, 3 on maximize, anything else never.
    public int proactivelyRequestPermission;
    public String sendButtonText;
    public boolean displayPhoneNumbers;
    public boolean e164Formatting;
    public boolean headlessFragment;
    public boolean hideFeedbackButton;
    public boolean hideMessageBar;
    public boolean hideInAppNotificationIconBackground;
    public boolean maximized;
    public boolean showPhoneContactsBeforeTopN;

    /**
     * Sets every field to the value writeTo skips, so a fresh Config serializes to zero bytes.
     */
    public Config() {
        accountName = null;
        accountObfuscatedGaiaId = null;
        clientId = SAMPLE;
        clientAppName = null;
        actionBarConfig = null;
        selectedPeople = null;
        previouslyInvitedPeople = null;
        // An empty array rather than null, so readers can take its length without a check; writeTo
        // and computeSerializedSize still accept null.
        intentHandler = WireFormatNano.EMPTY_BYTES_ARRAY;
        selectionLimit = 0;
        numTopSuggestions = 25;
        numSuggestionsWhenMinimized = 7;
        numRowsWhenMinimized = 2;
        numShareableAppsPerRow = 4;
        messageCharacterLimit = 1000;
        seeNamesTextResId = 0;
        inAppNotificationTargetIconResId = 0;
        proactivelyRequestPermission = 0;
        sendButtonText = null;
        displayPhoneNumbers = false;
        e164Formatting = false;
        headlessFragment = false;
        hideFeedbackButton = false;
        hideMessageBar = false;
        hideInAppNotificationIconBackground = false;
        maximized = false;
        showPhoneContactsBeforeTopN = false;
        // -1 marks the size as not yet computed, so the next size request runs
        // computeSerializedSize.
        cachedSize = -1;
    }

    /**
     * Each field goes out as its tag, built from the field number and wire type, followed by its
     * value. For example, accountName is field 1 with length-delimited wire type 2, giving tag (1
     * << 3) | 2 = 10, the value mergeFrom switches on.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (accountName != null) {
            output.writeString(1, accountName);
        }
        if (accountObfuscatedGaiaId != null) {
            output.writeString(2, accountObfuscatedGaiaId);
        }
        if (clientId != SAMPLE) {
            output.writeInt32(3, clientId);
        }
        if (clientAppName != null) {
            output.writeString(4, clientAppName);
        }
        if (actionBarConfig != null) {
            output.writeMessage(5, actionBarConfig);
        }
        if (selectedPeople != null) {
            output.writeMessage(6, selectedPeople);
        }
        if (previouslyInvitedPeople != null) {
            output.writeMessage(7, previouslyInvitedPeople);
        }
        // Each non-null element becomes its own field-8 entry, so an array of three gives three
        // entries. Null elements are dropped, so reading the message back yields a shorter array.
        if (intentHandler != null) {
            for (byte[] element : intentHandler) {
                if (element != null) {
                    output.writeBytes(8, element);
                }
            }
        }
        if (selectionLimit != 0) {
            output.writeInt32(9, selectionLimit);
        }
        // Compared with the constructor's default of 25, not with zero: a value of 25 is never
        // sent, and a reader starting from a new Config gets 25 back anyway.
        if (numTopSuggestions != 25) {
            output.writeInt32(10, numTopSuggestions);
        }
        if (numSuggestionsWhenMinimized != 7) {
            output.writeInt32(11, numSuggestionsWhenMinimized);
        }
        if (numRowsWhenMinimized != 2) {
            output.writeInt32(12, numRowsWhenMinimized);
        }
        if (numShareableAppsPerRow != 4) {
            output.writeInt32(13, numShareableAppsPerRow);
        }
        if (messageCharacterLimit != 1000) {
            output.writeInt32(14, messageCharacterLimit);
        }
        if (seeNamesTextResId != 0) {
            output.writeInt32(15, seeNamesTextResId);
        }
        if (inAppNotificationTargetIconResId != 0) {
            output.writeInt32(16, inAppNotificationTargetIconResId);
        }
        if (proactivelyRequestPermission != 0) {
            output.writeInt32(17, proactivelyRequestPermission);
        }
        if (sendButtonText != null) {
            output.writeString(18, sendButtonText);
        }
        if (displayPhoneNumbers) {
            output.writeBool(19, displayPhoneNumbers);
        }
        if (e164Formatting) {
            output.writeBool(20, e164Formatting);
        }
        if (headlessFragment) {
            output.writeBool(21, headlessFragment);
        }
        if (hideFeedbackButton) {
            output.writeBool(22, hideFeedbackButton);
        }
        if (hideMessageBar) {
            output.writeBool(23, hideMessageBar);
        }
        if (hideInAppNotificationIconBackground) {
            output.writeBool(24, hideInAppNotificationIconBackground);
        }
        if (maximized) {
            output.writeBool(25, maximized);
        }
        if (showPhoneContactsBeforeTopN) {
            output.writeBool(26, showPhoneContactsBeforeTopN);
        }
        // Extensions and unknown fields kept from an earlier read are written last.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the size of extensions and unknown fields, matching writeTo's final call.
        int size = super.computeSerializedSize();
        if (accountName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, accountName);
        }
        if (accountObfuscatedGaiaId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, accountObfuscatedGaiaId);
        }
        // Every test here must match its twin in writeTo, since a nested message's size is written
        // ahead of its bytes and the two must agree.
        if (clientId != SAMPLE) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, clientId);
        }
        if (clientAppName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, clientAppName);
        }
        if (actionBarConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, actionBarConfig);
        }
        if (selectedPeople != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, selectedPeople);
        }
        if (previouslyInvitedPeople != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, previouslyInvitedPeople);
        }
        if (intentHandler != null) {
            for (byte[] element : intentHandler) {
                if (element != null) {
                    // computeBytesSize counts the tag, the length prefix and the bytes. A 300-byte
                    // element costs 1 + 2 + 300 = 303 bytes: tag 66 fits in one byte, and the
                    // length 300 needs a two-byte varint.
                    size += CodedOutputByteBufferNano.computeBytesSize(8, element);
                }
            }
        }
        if (selectionLimit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, selectionLimit);
        }
        if (numTopSuggestions != 25) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, numTopSuggestions);
        }
        if (numSuggestionsWhenMinimized != 7) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, numSuggestionsWhenMinimized);
        }
        if (numRowsWhenMinimized != 2) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, numRowsWhenMinimized);
        }
        if (numShareableAppsPerRow != 4) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, numShareableAppsPerRow);
        }
        if (messageCharacterLimit != 1000) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, messageCharacterLimit);
        }
        if (seeNamesTextResId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, seeNamesTextResId);
        }
        if (inAppNotificationTargetIconResId != 0) {
            // From field 16 on, tags take two bytes, since 16 << 3 = 128 no longer fits in a
            // single varint byte.
            size += CodedOutputByteBufferNano.computeInt32Size(
                    16, inAppNotificationTargetIconResId);
        }
        if (proactivelyRequestPermission != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, proactivelyRequestPermission);
        }
        if (sendButtonText != null) {
            size += CodedOutputByteBufferNano.computeStringSize(18, sendButtonText);
        }
        // Each boolean field that is written takes a two-byte tag and one byte of value.
        if (displayPhoneNumbers) {
            size += CodedOutputByteBufferNano.computeBoolSize(19, displayPhoneNumbers);
        }
        if (e164Formatting) {
            size += CodedOutputByteBufferNano.computeBoolSize(20, e164Formatting);
        }
        if (headlessFragment) {
            size += CodedOutputByteBufferNano.computeBoolSize(21, headlessFragment);
        }
        if (hideFeedbackButton) {
            size += CodedOutputByteBufferNano.computeBoolSize(22, hideFeedbackButton);
        }
        if (hideMessageBar) {
            size += CodedOutputByteBufferNano.computeBoolSize(23, hideMessageBar);
        }
        if (hideInAppNotificationIconBackground) {
            size += CodedOutputByteBufferNano.computeBoolSize(
                    24, hideInAppNotificationIconBackground);
        }
        if (maximized) {
            size += CodedOutputByteBufferNano.computeBoolSize(25, maximized);
        }
        if (showPhoneContactsBeforeTopN) {
            size += CodedOutputByteBufferNano.computeBoolSize(26, showPhoneContactsBeforeTopN);
        }
        return size;
    }

    @Override
    public Config mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads tag by tag until the input ends. Each tag is the field number times eight plus the
        // wire type, so 10 is field 1 as a string and 24 is field 3 as a varint.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag gives 0 at the end of the input, which ends the merge.
                case 0:
                    return this;
                case 10:
                    accountName = input.readString();
                    break;
                case 18:
                    accountObfuscatedGaiaId = input.readString();
                    break;
                case 24:
                    int value = input.readInt32();
                    // Unknown client ids are ignored.
                    switch (value) {
                        case SAMPLE:
                        case PHOTOS:
                        case WALLET_REQUEST:
                        case WALLET_SEND:
                        case SPACES:
                            // Only the listed values are stored; a read of 5, for example, keeps
                            // the clientId already held.
                            clientId = value;
                            break;
                        default:
                            break;
                    }
                    break;
                case 34:
                    clientAppName = input.readString();
                    break;
                case 42:
                    // Nested messages merge into one already set.
                    if (actionBarConfig == null) {
                        actionBarConfig = new ActionBarConfig();
                    }
                    input.readMessage(actionBarConfig);
                    break;
                case 50:
                    if (selectedPeople == null) {
                        selectedPeople = new SelectedSendTargets();
                    }
                    input.readMessage(selectedPeople);
                    break;
                case 58:
                    if (previouslyInvitedPeople == null) {
                        previouslyInvitedPeople = new SelectedSendTargetGroups();
                    }
                    input.readMessage(previouslyInvitedPeople);
                    break;
                case 66:
                    // A run of tag-66 entries is appended to the existing handlers.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i = intentHandler == null ? 0 : intentHandler.length;
                    byte[][] newArray = new byte[arrayLength + i][];
                    if (i != 0) {
                        System.arraycopy(intentHandler, 0, newArray, 0, i);
                    }
                    // Each pass reads one element and then the next element's tag, which the count
                    // showed to be 66. The last element is read after the loop without a tag read,
                    // so the outer loop sees the tag that follows the run. Example: with one
                    // stored handler and a run of two, newArray has three slots; the loop fills
                    // slot 1 and the line below fills slot 2.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readBytes();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readBytes();
                    intentHandler = newArray;
                    break;
                case 72:
                    // A scalar takes the last value read, so a tag that appears twice leaves the
                    // later value.
                    selectionLimit = input.readInt32();
                    break;
                case 80:
                    numTopSuggestions = input.readInt32();
                    break;
                case 88:
                    numSuggestionsWhenMinimized = input.readInt32();
                    break;
                case 96:
                    numRowsWhenMinimized = input.readInt32();
                    break;
                case 104:
                    numShareableAppsPerRow = input.readInt32();
                    break;
                case 112:
                    messageCharacterLimit = input.readInt32();
                    break;
                case 120:
                    seeNamesTextResId = input.readInt32();
                    break;
                case 128:
                    inAppNotificationTargetIconResId = input.readInt32();
                    break;
                case 136:
                    proactivelyRequestPermission = input.readInt32();
                    break;
                case 146:
                    sendButtonText = input.readString();
                    break;
                case 152:
                    displayPhoneNumbers = input.readBool();
                    break;
                case 160:
                    e164Formatting = input.readBool();
                    break;
                case 168:
                    headlessFragment = input.readBool();
                    break;
                case 176:
                    hideFeedbackButton = input.readBool();
                    break;
                case 184:
                    hideMessageBar = input.readBool();
                    break;
                case 192:
                    hideInAppNotificationIconBackground = input.readBool();
                    break;
                case 200:
                    maximized = input.readBool();
                    break;
                case 208:
                    showPhoneContactsBeforeTopN = input.readBool();
                    break;
                default:
                    // Unknown tags are kept, so writeTo can write them out again. A false return,
                    // which comes on an end-group tag, ends the merge.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
