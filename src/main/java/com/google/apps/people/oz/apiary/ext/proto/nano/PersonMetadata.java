/*
 * Holds a person's metadata as a nano protocol buffer message and converts it to and from the
 * protobuf wire format. Absence is marked by sentinels rather than presence flags: null for the
 * boxed, string and nested message fields, Integer.MIN_VALUE for the enum-like ints, and empty
 * arrays for repeated fields. writeTo and computeSerializedSize skip absent fields using the same
 * tests, so the byte count they agree on is what the nano library uses to size buffers and length
 * prefixes. mergeFrom reads tags until input ends, overwriting singular values, merging nested
 * messages and appending to repeated arrays. Tags it does not recognise go to the superclass, and
 * writeTo emits them again after the known fields.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Extending ExtendableMessageNano supplies the unknown-field storage that mergeFrom fills through
 * storeUnknownField. The superclass calls in writeTo and computeSerializedSize write and count
 * that storage, so both methods must keep calling super.
 */
public final class PersonMetadata extends ExtendableMessageNano<PersonMetadata> {

    /**
     * Repeated nested message written as field 17; mergeFrom appends a new Affinity for each
     * occurrence instead of merging into an existing element.
     */
    public Affinity[] affinity;
    public String[] attribution;
    public BestDisplayName bestDisplayName;
    public String[] circleId;
    /**
     * Repeated enum-like field 10; mergeFrom keeps only the values 0, 2 and 3 and silently drops
     * all others.
     */
    public int[] blockType;
    public long[] contactId;
    public String[] contactGroupId;
    public long[] deprecatedMembershipCircleId;
    public long[] deprecatedMembershipContactGroupId;
    public int[] incomingBlockType;
    /**
     * Repeated enum-like field 13; mergeFrom keeps only values 0 through 7.
     */
    public int[] ownerUserType;
    /**
     * Field 14; Integer.MIN_VALUE means unset, and mergeFrom only ever stores 0 through 8, so a
     * parsed value can never equal the sentinel.
     */
    public int plusPageType;
    public String[] previousPersonId;
    public IdentityInfo identityInfo;
    public UserVisibleStats userVisibleStats;
    public ProfileOwnerStats profileOwnerStats;
    /**
     * Boxed so that null can mean absent; false is a real value and is still written.
     */
    public Boolean inViewerDomain;
    /**
     * Field 25; Integer.MIN_VALUE means unset, and parsed values are limited to 0, 1 and 2.
     */
    public int model;
    public Boolean deleted;
    public Boolean deprecatedBlocked;
    /**
     * Field 5; same sentinel rule as model, with accepted values 0, 1 and 2.
     */
    public int objectType;
    public String ownerId;
    /**
     * Field 23; same sentinel rule, with accepted values 0, 1 and 2.
     */
    public int customResponseMaskingType;
    /**
     * Field 16; null means absent, and any long value, including zero, is written when set.
     */
    public Long lastUpdateTimeMicros;

    /**
     * Puts every field into its absent state. The four nested message fields are not assigned here
     * and stay at Java's default null, which writeTo and computeSerializedSize also treat as
     * absent.
     */
    public PersonMetadata() {
        // Integer.MIN_VALUE is the unset marker for every enum-like int. writeTo and
        // computeSerializedSize compare against this exact value, so changing the sentinel means
        // changing all of those checks as well.
        this.model = Integer.MIN_VALUE;
        this.deleted = null;
        // Shared empty arrays let callers read length without a null check. writeTo,
        // computeSerializedSize and mergeFrom still tolerate null, because a caller may assign
        // null directly to a public field.
        this.circleId = WireFormatNano.EMPTY_STRING_ARRAY;
        this.contactGroupId = WireFormatNano.EMPTY_STRING_ARRAY;
        this.previousPersonId = WireFormatNano.EMPTY_STRING_ARRAY;
        this.contactId = WireFormatNano.EMPTY_LONG_ARRAY;
        this.affinity = Affinity.emptyArray();
        this.deprecatedMembershipCircleId = WireFormatNano.EMPTY_LONG_ARRAY;
        this.deprecatedMembershipContactGroupId = WireFormatNano.EMPTY_LONG_ARRAY;
        this.deprecatedBlocked = null;
        this.attribution = WireFormatNano.EMPTY_STRING_ARRAY;
        this.lastUpdateTimeMicros = null;
        this.customResponseMaskingType = Integer.MIN_VALUE;
        this.ownerId = null;
        this.ownerUserType = WireFormatNano.EMPTY_INT_ARRAY;
        this.objectType = Integer.MIN_VALUE;
        this.plusPageType = Integer.MIN_VALUE;
        this.blockType = WireFormatNano.EMPTY_INT_ARRAY;
        this.incomingBlockType = WireFormatNano.EMPTY_INT_ARRAY;
        this.inViewerDomain = null;
        // A cachedSize of -1 marks the serialized size as not yet computed, so the library's
        // getSerializedSize calls computeSerializedSize before using it.
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // One loop index shared by every repeated-field loop below; each loop resets it to zero.
        int i;
        if (this.deleted != null) {
            // Auto-unboxing is safe only because of the null check above; a null Boolean would
            // otherwise throw a NullPointerException.
            codedOutputByteBufferNano.writeBool(1, this.deleted);
        }
        if (this.deprecatedMembershipCircleId != null && this.deprecatedMembershipCircleId.length > 0) {
            for (i = 0; i < this.deprecatedMembershipCircleId.length; i++) {
                // Each element gets its own tag and varint. A negative long takes ten bytes, so
                // large or negative ids make the message noticeably larger.
                codedOutputByteBufferNano.writeInt64(2, this.deprecatedMembershipCircleId[i]);
            }
        }
        if (this.deprecatedMembershipContactGroupId != null && this.deprecatedMembershipContactGroupId.length > 0) {
            for (i = 0; i < this.deprecatedMembershipContactGroupId.length; i++) {
                codedOutputByteBufferNano.writeInt64(3, this.deprecatedMembershipContactGroupId[i]);
            }
        }
        if (this.ownerId != null) {
            codedOutputByteBufferNano.writeString(4, this.ownerId);
        }
        // The sentinel comparison is what keeps an unset enum-like field off the wire; zero is a
        // real value and is written.
        if (this.objectType != Integer.MIN_VALUE) {
            codedOutputByteBufferNano.writeInt32(5, this.objectType);
        }
        if (this.contactId != null && this.contactId.length > 0) {
            for (i = 0; i < this.contactId.length; i++) {
                codedOutputByteBufferNano.writeInt64(6, this.contactId[i]);
            }
        }
        if (this.deprecatedBlocked != null) {
            codedOutputByteBufferNano.writeBool(7, this.deprecatedBlocked);
        }
        if (this.circleId != null && this.circleId.length > 0) {
            for (i = 0; i < this.circleId.length; i++) {
                // Null elements are skipped rather than written as empty strings.
                // computeSerializedSize counts only non-null elements for the same reason, so the
                // two methods stay in step.
                String str = this.circleId[i];
                if (str != null) {
                    codedOutputByteBufferNano.writeString(8, str);
                }
            }
        }
        if (this.contactGroupId != null && this.contactGroupId.length > 0) {
            for (i = 0; i < this.contactGroupId.length; i++) {
                String str = this.contactGroupId[i];
                if (str != null) {
                    codedOutputByteBufferNano.writeString(9, str);
                }
            }
        }
        if (this.blockType != null && this.blockType.length > 0) {
            for (i = 0; i < this.blockType.length; i++) {
                // Written as an int32 varint. A negative value would take ten bytes, but values
                // produced by mergeFrom are always between 0 and 3.
                codedOutputByteBufferNano.writeInt32(10, this.blockType[i]);
            }
        }
        if (this.incomingBlockType != null && this.incomingBlockType.length > 0) {
            for (i = 0; i < this.incomingBlockType.length; i++) {
                codedOutputByteBufferNano.writeInt32(11, this.incomingBlockType[i]);
            }
        }
        if (this.inViewerDomain != null) {
            codedOutputByteBufferNano.writeBool(12, this.inViewerDomain);
        }
        if (this.ownerUserType != null && this.ownerUserType.length > 0) {
            for (i = 0; i < this.ownerUserType.length; i++) {
                codedOutputByteBufferNano.writeInt32(13, this.ownerUserType[i]);
            }
        }
        // Written only when set; a parsed value is always 0 through 8.
        if (this.plusPageType != Integer.MIN_VALUE) {
            codedOutputByteBufferNano.writeInt32(14, this.plusPageType);
        }
        if (this.attribution != null && this.attribution.length > 0) {
            for (i = 0; i < this.attribution.length; i++) {
                String str = this.attribution[i];
                if (str != null) {
                    codedOutputByteBufferNano.writeString(15, str);
                }
            }
        }
        if (this.lastUpdateTimeMicros != null) {
            // longValue unboxes explicitly. Field 16 is the first field whose tag needs two varint
            // bytes, because (16 << 3) is 128.
            codedOutputByteBufferNano.writeInt64(16, this.lastUpdateTimeMicros.longValue());
        }
        if (this.affinity != null && this.affinity.length > 0) {
            for (i = 0; i < this.affinity.length; i++) {
                Affinity affinity = this.affinity[i];
                if (affinity != null) {
                    // writeMessage writes the tag, then a length prefix taken from the child's
                    // serialized size, then the child's bytes; null elements are skipped.
                    codedOutputByteBufferNano.writeMessage(17, affinity);
                }
            }
        }
        if (this.previousPersonId != null && this.previousPersonId.length > 0) {
            for (i = 0; i < this.previousPersonId.length; i++) {
                String str = this.previousPersonId[i];
                if (str != null) {
                    codedOutputByteBufferNano.writeString(19, str);
                }
            }
        }
        if (this.userVisibleStats != null) {
            // The nested message is serialized in full, including its own unknown fields.
            codedOutputByteBufferNano.writeMessage(20, this.userVisibleStats);
        }
        if (this.profileOwnerStats != null) {
            codedOutputByteBufferNano.writeMessage(21, this.profileOwnerStats);
        }
        if (this.identityInfo != null) {
            codedOutputByteBufferNano.writeMessage(22, this.identityInfo);
        }
        if (this.customResponseMaskingType != Integer.MIN_VALUE) {
            codedOutputByteBufferNano.writeInt32(23, this.customResponseMaskingType);
        }
        if (this.bestDisplayName != null) {
            codedOutputByteBufferNano.writeMessage(24, this.bestDisplayName);
        }
        // Field 25 is the last known field, so unknown fields stored by mergeFrom always follow
        // it.
        if (this.model != Integer.MIN_VALUE) {
            codedOutputByteBufferNano.writeInt32(25, this.model);
        }
        // Writing the stored unknown fields means a parsed and re-serialized message keeps fields
        // this class does not understand.
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    protected int computeSerializedSize() {
        int dataSize;
        int count;
        int computeSerializedSize = super.computeSerializedSize();
        if (this.deleted != null) {
            // computeBoolSize counts one tag byte plus one value byte, so a present Boolean always
            // adds 2.
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(1, this.deleted.booleanValue());
        }
        if (this.deprecatedMembershipCircleId != null && this.deprecatedMembershipCircleId.length > 0) {
            dataSize = 0;
            for (long value : this.deprecatedMembershipCircleId) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(value);
            }
            // With values {1, 300}, the data size is 1 + 2 = 3 bytes, because 300 needs two varint
            // bytes. Adding one tag byte per element gives 3 + 2 = 5.
            computeSerializedSize = (computeSerializedSize + dataSize) + (this.deprecatedMembershipCircleId.length * 1);
        }
        if (this.deprecatedMembershipContactGroupId != null && this.deprecatedMembershipContactGroupId.length > 0) {
            dataSize = 0;
            for (long value : this.deprecatedMembershipContactGroupId) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(value);
            }
            // Same sum as field 2, with one tag byte per element for field 3.
            computeSerializedSize = (computeSerializedSize + dataSize) + (this.deprecatedMembershipContactGroupId.length * 1);
        }
        if (this.ownerId != null) {
            // computeStringSize covers the tag, the UTF-8 length varint and the UTF-8 bytes.
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.ownerId);
        }
        if (this.objectType != Integer.MIN_VALUE) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.objectType);
        }
        if (this.contactId != null && this.contactId.length > 0) {
            dataSize = 0;
            for (long value : this.contactId) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(value);
            }
            // Every element counts, because writeTo writes primitive elements without any
            // skipping.
            computeSerializedSize = (computeSerializedSize + dataSize) + (this.contactId.length * 1);
        }
        if (this.deprecatedBlocked != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(7, this.deprecatedBlocked.booleanValue());
        }
        if (this.circleId != null && this.circleId.length > 0) {
            dataSize = 0;
            count = 0;
            for (String str : this.circleId) {
                if (str != null) {
                    count++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
                }
            }
            // Only non-null strings count, matching writeTo. For {"ab", null},
            // computeStringSizeNoTag("ab") is 1 length byte + 2 = 3 and count is 1, so 4 bytes are
            // added.
            computeSerializedSize = (computeSerializedSize + dataSize) + (count * 1);
        }
        if (this.contactGroupId != null && this.contactGroupId.length > 0) {
            dataSize = 0;
            count = 0;
            for (String str : this.contactGroupId) {
                if (str != null) {
                    count++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
                }
            }
            computeSerializedSize = (computeSerializedSize + dataSize) + (count * 1);
        }
        if (this.blockType != null && this.blockType.length > 0) {
            dataSize = 0;
            for (int value : this.blockType) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
            }
            // Uses computeInt32SizeNoTag to match writeTo's writeInt32; for the accepted values 0
            // to 3 each element costs one data byte plus one tag byte.
            computeSerializedSize = (computeSerializedSize + dataSize) + (this.blockType.length * 1);
        }
        if (this.incomingBlockType != null && this.incomingBlockType.length > 0) {
            dataSize = 0;
            for (int value : this.incomingBlockType) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
            }
            computeSerializedSize = (computeSerializedSize + dataSize) + (this.incomingBlockType.length * 1);
        }
        if (this.inViewerDomain != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(12, this.inViewerDomain.booleanValue());
        }
        if (this.ownerUserType != null && this.ownerUserType.length > 0) {
            dataSize = 0;
            for (int value : this.ownerUserType) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
            }
            // Same per-element sum as field 10; values 0 to 7 each fit in one varint byte.
            computeSerializedSize = (computeSerializedSize + dataSize) + (this.ownerUserType.length * 1);
        }
        if (this.plusPageType != Integer.MIN_VALUE) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(14, this.plusPageType);
        }
        if (this.attribution != null && this.attribution.length > 0) {
            dataSize = 0;
            count = 0;
            for (String str : this.attribution) {
                if (str != null) {
                    count++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
                }
            }
            // Same non-null counting as circleId, with field 15 being the last whose tag fits in
            // one byte.
            computeSerializedSize = (computeSerializedSize + dataSize) + (count * 1);
        }
        if (this.lastUpdateTimeMicros != null) {
            // computeInt64Size already includes field 16's two-byte tag, so no separate tag term
            // is needed here.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(16, this.lastUpdateTimeMicros.longValue());
        }
        if (this.affinity != null && this.affinity.length > 0) {
            for (int i = 0; i < this.affinity.length; i++) {
                Affinity affinity = this.affinity[i];
                if (affinity != null) {
                    // computeMessageSize includes the tag, the length prefix and the child's size,
                    // so repeated messages need no separate tag count; null elements add nothing,
                    // matching writeTo.
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(17, affinity);
                }
            }
        }
        if (this.previousPersonId != null && this.previousPersonId.length > 0) {
            dataSize = 0;
            count = 0;
            for (String str : this.previousPersonId) {
                if (str != null) {
                    count++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
                }
            }
            // field 19 needs a two-byte tag
            computeSerializedSize = (computeSerializedSize + dataSize) + (count * 2);
        }
        if (this.userVisibleStats != null) {
            // Computing the nested size here also fills in the child's cached size, which
            // writeMessage later uses for the length prefix.
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(20, this.userVisibleStats);
        }
        if (this.profileOwnerStats != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(21, this.profileOwnerStats);
        }
        if (this.identityInfo != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(22, this.identityInfo);
        }
        if (this.customResponseMaskingType != Integer.MIN_VALUE) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(23, this.customResponseMaskingType);
        }
        if (this.bestDisplayName != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(24, this.bestDisplayName);
        }
        // Field 25's tag is 200, which needs two varint bytes; computeInt32Size accounts for this
        // when model is set.
        return this.model != Integer.MIN_VALUE ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(25, this.model) : computeSerializedSize;
    }

    @Override
    public PersonMetadata mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            // readTag returns 0 when the buffer is exhausted, which case 0 turns into the normal
            // end of parsing.
            int readTag = codedInputByteBufferNano.readTag();
            switch (readTag) {
                case 0:
                    // This break leaves only the switch; control then falls to return this, below
                    // the switch.
                    break;
                case 8:
                    // Tag 8 is field 1 as a varint; a later occurrence of the field overwrites an
                    // earlier one.
                    this.deleted = Boolean.valueOf(codedInputByteBufferNano.readBool());
                    continue;
                case 16: {
                    // getRepeatedFieldArrayLength counts this value and any directly following
                    // entries with the same tag, then returns to the first value. Three
                    // consecutive tag-16 entries give 3, and an interleaved entry for another
                    // field starts a new run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 16);
                    // New values are appended after the existing ones, with null treated as empty,
                    // so merging two messages concatenates their lists.
                    int index = this.deprecatedMembershipCircleId == null ? 0 : this.deprecatedMembershipCircleId.length;
                    long[] newArray = new long[(arrayLength + index)];
                    if (index != 0) {
                        System.arraycopy(this.deprecatedMembershipCircleId, 0, newArray, 0, index);
                    }
                    // The loop stops one element short so that readTag consumes only the tags
                    // between values. With arrayLength 2 and no existing values, it reads
                    // newArray[0], consumes the second tag 16 and exits at index 1. The last value
                    // is then read below without reading a tag, leaving the next tag for the outer
                    // readTag.
                    while (index < newArray.length - 1) {
                        newArray[index] = codedInputByteBufferNano.readInt64();
                        codedInputByteBufferNano.readTag();
                        index++;
                    }
                    newArray[index] = codedInputByteBufferNano.readInt64();
                    this.deprecatedMembershipCircleId = newArray;
                    continue;
                }
                case 18: {
                    // packed encoding
                    int limit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                    // pushLimit confines reads to the packed payload. The first pass counts the
                    // varints, because their byte widths vary and the count cannot be derived from
                    // the length.
                    int startPosition = codedInputByteBufferNano.getPosition();
                    int count = 0;
                    while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                        codedInputByteBufferNano.readInt64();
                        count++;
                    }
                    // Rewinding lets the second pass read the same values into an array sized
                    // exactly to the existing length plus count.
                    codedInputByteBufferNano.rewindToPosition(startPosition);
                    int index = this.deprecatedMembershipCircleId == null ? 0 : this.deprecatedMembershipCircleId.length;
                    long[] newArray = new long[(count + index)];
                    if (index != 0) {
                        System.arraycopy(this.deprecatedMembershipCircleId, 0, newArray, 0, index);
                    }
                    while (index < newArray.length) {
                        newArray[index] = codedInputByteBufferNano.readInt64();
                        index++;
                    }
                    this.deprecatedMembershipCircleId = newArray;
                    // popLimit restores the enclosing limit; skipping it would make every later
                    // field appear to be past the end of input.
                    codedInputByteBufferNano.popLimit(limit);
                    continue;
                }
                case 24: {
                    // Field 3 uses the same unpacked run handling as field 2.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 24);
                    int index = this.deprecatedMembershipContactGroupId == null ? 0 : this.deprecatedMembershipContactGroupId.length;
                    long[] newArray = new long[(arrayLength + index)];
                    if (index != 0) {
                        System.arraycopy(this.deprecatedMembershipContactGroupId, 0, newArray, 0, index);
                    }
                    while (index < newArray.length - 1) {
                        newArray[index] = codedInputByteBufferNano.readInt64();
                        codedInputByteBufferNano.readTag();
                        index++;
                    }
                    newArray[index] = codedInputByteBufferNano.readInt64();
                    this.deprecatedMembershipContactGroupId = newArray;
                    continue;
                }
                case 26: {
                    // Field 3 in packed form, handled with the same two-pass count and read as tag
                    // 18.
                    int limit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                    int startPosition = codedInputByteBufferNano.getPosition();
                    int count = 0;
                    while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                        codedInputByteBufferNano.readInt64();
                        count++;
                    }
                    codedInputByteBufferNano.rewindToPosition(startPosition);
                    int index = this.deprecatedMembershipContactGroupId == null ? 0 : this.deprecatedMembershipContactGroupId.length;
                    long[] newArray = new long[(count + index)];
                    if (index != 0) {
                        System.arraycopy(this.deprecatedMembershipContactGroupId, 0, newArray, 0, index);
                    }
                    while (index < newArray.length) {
                        newArray[index] = codedInputByteBufferNano.readInt64();
                        index++;
                    }
                    this.deprecatedMembershipContactGroupId = newArray;
                    codedInputByteBufferNano.popLimit(limit);
                    continue;
                }
                case 34:
                    // Tag 34 is field 4 as a length-delimited string; a repeat replaces the
                    // earlier value.
                    this.ownerId = codedInputByteBufferNano.readString();
                    continue;
                // Tag 40 is field 5. Values other than 0, 1 and 2 are read and discarded, so
                // objectType keeps its previous value, which may still be the sentinel.
                case 40: {
                    int value = codedInputByteBufferNano.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.objectType = value;
                            break;
                        default:
                            break;
                    }
                    continue;
                }
                case 48: {
                    // Field 6 in unpacked form; the element after the last one read is left for
                    // the outer loop's readTag.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 48);
                    int index = this.contactId == null ? 0 : this.contactId.length;
                    long[] newArray = new long[(arrayLength + index)];
                    if (index != 0) {
                        System.arraycopy(this.contactId, 0, newArray, 0, index);
                    }
                    while (index < newArray.length - 1) {
                        newArray[index] = codedInputByteBufferNano.readInt64();
                        codedInputByteBufferNano.readTag();
                        index++;
                    }
                    newArray[index] = codedInputByteBufferNano.readInt64();
                    this.contactId = newArray;
                    continue;
                }
                case 50: {
                    // Field 6 in packed form; the same limit must be popped before the next field
                    // is read.
                    int limit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                    int startPosition = codedInputByteBufferNano.getPosition();
                    int count = 0;
                    while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                        codedInputByteBufferNano.readInt64();
                        count++;
                    }
                    codedInputByteBufferNano.rewindToPosition(startPosition);
                    int index = this.contactId == null ? 0 : this.contactId.length;
                    long[] newArray = new long[(count + index)];
                    if (index != 0) {
                        System.arraycopy(this.contactId, 0, newArray, 0, index);
                    }
                    while (index < newArray.length) {
                        newArray[index] = codedInputByteBufferNano.readInt64();
                        index++;
                    }
                    this.contactId = newArray;
                    codedInputByteBufferNano.popLimit(limit);
                    continue;
                }
                case 56:
                    // Tag 56 is field 7 as a varint boolean.
                    this.deprecatedBlocked = Boolean.valueOf(codedInputByteBufferNano.readBool());
                    continue;
                case 66: {
                    // Tag 66 is field 8 as a string. Strings are always length-delimited, so there
                    // is no packed variant, and runs of the same tag are gathered as for field 2.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 66);
                    int index = this.circleId == null ? 0 : this.circleId.length;
                    String[] newArray = new String[(arrayLength + index)];
                    if (index != 0) {
                        System.arraycopy(this.circleId, 0, newArray, 0, index);
                    }
                    while (index < newArray.length - 1) {
                        newArray[index] = codedInputByteBufferNano.readString();
                        codedInputByteBufferNano.readTag();
                        index++;
                    }
                    newArray[index] = codedInputByteBufferNano.readString();
                    this.circleId = newArray;
                    continue;
                }
                case 74: {
                    // Tag 74 is field 9, with the same string handling as field 8.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 74);
                    int index = this.contactGroupId == null ? 0 : this.contactGroupId.length;
                    String[] newArray = new String[(arrayLength + index)];
                    if (index != 0) {
                        System.arraycopy(this.contactGroupId, 0, newArray, 0, index);
                    }
                    while (index < newArray.length - 1) {
                        newArray[index] = codedInputByteBufferNano.readString();
                        codedInputByteBufferNano.readTag();
                        index++;
                    }
                    newArray[index] = codedInputByteBufferNano.readString();
                    this.contactGroupId = newArray;
                    continue;
                }
                case 80: {
                    // Tag 80 is field 10 unpacked. Values are collected into a scratch array of
                    // arrayLength slots, and only 0, 2 and 3 are kept. For input 2, 5, 3 the
                    // scratch array becomes {2, 3, 0} with validCount 2.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 80);
                    int[] validValues = new int[arrayLength];
                    int validCount = 0;
                    int i = 0;
                    while (i < arrayLength) {
                        // The first tag was already consumed by the outer loop, so a tag is read
                        // only before the second and later values.
                        if (i != 0) {
                            codedInputByteBufferNano.readTag();
                        }
                        int value = codedInputByteBufferNano.readInt32();
                        int nextCount;
                        switch (value) {
                            case 0:
                            case 2:
                            case 3:
                                nextCount = validCount + 1;
                                validValues[validCount] = value;
                                break;
                            default:
                                nextCount = validCount;
                                break;
                        }
                        i++;
                        validCount = nextCount;
                    }
                    // When no value was valid, blockType is left exactly as it was, even if it was
                    // null.
                    if (validCount != 0) {
                        int existing = this.blockType == null ? 0 : this.blockType.length;
                        // The scratch array is adopted directly only when nothing existed before
                        // and every value was valid, so its length is exact. In the 2, 5, 3
                        // example, validCount 2 differs from length 3, so the two kept values are
                        // copied into a new array of length 2.
                        if (existing != 0 || validCount != validValues.length) {
                            int[] newArray = new int[(existing + validCount)];
                            if (existing != 0) {
                                System.arraycopy(this.blockType, 0, newArray, 0, existing);
                            }
                            System.arraycopy(validValues, 0, newArray, existing, validCount);
                            this.blockType = newArray;
                        } else {
                            this.blockType = validValues;
                        }
                    }
                    continue;
                }
                case 82: {
                    // Tag 82 is field 10 packed. The first pass counts only accepted values, so
                    // the array sized from existing plus count has no spare slots.
                    int limit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                    int startPosition = codedInputByteBufferNano.getPosition();
                    int count = 0;
                    while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                        switch (codedInputByteBufferNano.readInt32()) {
                            case 0:
                            case 2:
                            case 3:
                                count++;
                                break;
                            default:
                                break;
                        }
                    }
                    // With no accepted values the first pass has already reached the limit, so no
                    // rewind is needed and popLimit resumes after the payload.
                    if (count != 0) {
                        codedInputByteBufferNano.rewindToPosition(startPosition);
                        int index = this.blockType == null ? 0 : this.blockType.length;
                        int[] newArray = new int[(count + index)];
                        if (index != 0) {
                            System.arraycopy(this.blockType, 0, newArray, 0, index);
                        }
                        // The second pass applies the same filter as the counting pass, so index
                        // ends exactly at the existing length plus count.
                        while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                            int value = codedInputByteBufferNano.readInt32();
                            switch (value) {
                                case 0:
                                case 2:
                                case 3:
                                    int next = index + 1;
                                    newArray[index] = value;
                                    index = next;
                                    break;
                                default:
                                    break;
                            }
                        }
                        this.blockType = newArray;
                    }
                    codedInputByteBufferNano.popLimit(limit);
                    continue;
                }
                case 88: {
                    // Tag 88 is field 11 unpacked, with the same filtering to 0, 2 and 3 and the
                    // same array reuse rule as field 10.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 88);
                    int[] validValues = new int[arrayLength];
                    int validCount = 0;
                    int i = 0;
                    while (i < arrayLength) {
                        if (i != 0) {
                            codedInputByteBufferNano.readTag();
                        }
                        int value = codedInputByteBufferNano.readInt32();
                        int nextCount;
                        switch (value) {
                            case 0:
                            case 2:
                            case 3:
                                nextCount = validCount + 1;
                                validValues[validCount] = value;
                                break;
                            default:
                                nextCount = validCount;
                                break;
                        }
                        i++;
                        validCount = nextCount;
                    }
                    if (validCount != 0) {
                        // The existing incomingBlockType values are kept in front of the newly
                        // accepted ones.
                        int existing = this.incomingBlockType == null ? 0 : this.incomingBlockType.length;
                        if (existing != 0 || validCount != validValues.length) {
                            int[] newArray = new int[(existing + validCount)];
                            if (existing != 0) {
                                System.arraycopy(this.incomingBlockType, 0, newArray, 0, existing);
                            }
                            System.arraycopy(validValues, 0, newArray, existing, validCount);
                            this.incomingBlockType = newArray;
                        } else {
                            this.incomingBlockType = validValues;
                        }
                    }
                    continue;
                }
                case 90: {
                    // Tag 90 is field 11 packed, with the same counting, rewinding and filtering
                    // as tag 82.
                    int limit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                    int startPosition = codedInputByteBufferNano.getPosition();
                    int count = 0;
                    while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                        switch (codedInputByteBufferNano.readInt32()) {
                            case 0:
                            case 2:
                            case 3:
                                count++;
                                break;
                            default:
                                break;
                        }
                    }
                    if (count != 0) {
                        codedInputByteBufferNano.rewindToPosition(startPosition);
                        int index = this.incomingBlockType == null ? 0 : this.incomingBlockType.length;
                        int[] newArray = new int[(count + index)];
                        if (index != 0) {
                            System.arraycopy(this.incomingBlockType, 0, newArray, 0, index);
                        }
                        while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                            int value = codedInputByteBufferNano.readInt32();
                            switch (value) {
                                case 0:
                                case 2:
                                case 3:
                                    int next = index + 1;
                                    newArray[index] = value;
                                    index = next;
                                    break;
                                default:
                                    break;
                            }
                        }
                        this.incomingBlockType = newArray;
                    }
                    codedInputByteBufferNano.popLimit(limit);
                    continue;
                }
                case 96:
                    // Tag 96 is field 12 as a varint boolean.
                    this.inViewerDomain = Boolean.valueOf(codedInputByteBufferNano.readBool());
                    continue;
                case 104: {
                    // Tag 104 is field 13 unpacked, accepting values 0 through 7; any other value
                    // is discarded without being stored.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 104);
                    int[] validValues = new int[arrayLength];
                    int validCount = 0;
                    int i = 0;
                    while (i < arrayLength) {
                        if (i != 0) {
                            codedInputByteBufferNano.readTag();
                        }
                        int value = codedInputByteBufferNano.readInt32();
                        int nextCount;
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                nextCount = validCount + 1;
                                validValues[validCount] = value;
                                break;
                            default:
                                nextCount = validCount;
                                break;
                        }
                        i++;
                        validCount = nextCount;
                    }
                    if (validCount != 0) {
                        int existing = this.ownerUserType == null ? 0 : this.ownerUserType.length;
                        // As for field 10, the scratch array becomes ownerUserType only when it is
                        // exactly full and there were no earlier values.
                        if (existing != 0 || validCount != validValues.length) {
                            int[] newArray = new int[(existing + validCount)];
                            if (existing != 0) {
                                System.arraycopy(this.ownerUserType, 0, newArray, 0, existing);
                            }
                            System.arraycopy(validValues, 0, newArray, existing, validCount);
                            this.ownerUserType = newArray;
                        } else {
                            this.ownerUserType = validValues;
                        }
                    }
                    continue;
                }
                case 106: {
                    // Tag 106 is field 13 packed. The accepted range must stay identical in both
                    // passes, or the array size and the number of values written would disagree.
                    int limit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                    int startPosition = codedInputByteBufferNano.getPosition();
                    int count = 0;
                    while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                        switch (codedInputByteBufferNano.readInt32()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                count++;
                                break;
                            default:
                                break;
                        }
                    }
                    if (count != 0) {
                        codedInputByteBufferNano.rewindToPosition(startPosition);
                        int index = this.ownerUserType == null ? 0 : this.ownerUserType.length;
                        int[] newArray = new int[(count + index)];
                        if (index != 0) {
                            System.arraycopy(this.ownerUserType, 0, newArray, 0, index);
                        }
                        while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                            int value = codedInputByteBufferNano.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    int next = index + 1;
                                    newArray[index] = value;
                                    index = next;
                                    break;
                                default:
                                    break;
                            }
                        }
                        this.ownerUserType = newArray;
                    }
                    codedInputByteBufferNano.popLimit(limit);
                    continue;
                }
                // Tag 112 is field 14; only 0 through 8 are stored, and any other value leaves
                // plusPageType unchanged.
                case 112: {
                    int value = codedInputByteBufferNano.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            this.plusPageType = value;
                            break;
                        default:
                            break;
                    }
                    continue;
                }
                case 122: {
                    // Tag 122 is field 15, appended as strings in the same way as field 8.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 122);
                    int index = this.attribution == null ? 0 : this.attribution.length;
                    String[] newArray = new String[(arrayLength + index)];
                    if (index != 0) {
                        System.arraycopy(this.attribution, 0, newArray, 0, index);
                    }
                    while (index < newArray.length - 1) {
                        newArray[index] = codedInputByteBufferNano.readString();
                        codedInputByteBufferNano.readTag();
                        index++;
                    }
                    newArray[index] = codedInputByteBufferNano.readString();
                    this.attribution = newArray;
                    continue;
                }
                case 128:
                    // Tag 128 is field 16 as a varint; the raw int64 is boxed, so a value of zero
                    // is still recorded as present.
                    this.lastUpdateTimeMicros = Long.valueOf(codedInputByteBufferNano.readInt64());
                    continue;
                case 138: {
                    // Tag 138 is field 17 as length-delimited messages. Each element is a fresh
                    // Affinity filled by readMessage, which reads the length prefix and limits
                    // parsing to that many bytes.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 138);
                    int index = this.affinity == null ? 0 : this.affinity.length;
                    Affinity[] affinityArr = new Affinity[(arrayLength + index)];
                    if (index != 0) {
                        System.arraycopy(this.affinity, 0, affinityArr, 0, index);
                    }
                    while (index < affinityArr.length - 1) {
                        affinityArr[index] = new Affinity();
                        codedInputByteBufferNano.readMessage(affinityArr[index]);
                        codedInputByteBufferNano.readTag();
                        index++;
                    }
                    affinityArr[index] = new Affinity();
                    codedInputByteBufferNano.readMessage(affinityArr[index]);
                    this.affinity = affinityArr;
                    continue;
                }
                case 154: {
                    // Tag 154 is field 19. No case handles field 18, so its tags go to the default
                    // branch and are kept as unknown data.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 154);
                    int index = this.previousPersonId == null ? 0 : this.previousPersonId.length;
                    String[] newArray = new String[(arrayLength + index)];
                    if (index != 0) {
                        System.arraycopy(this.previousPersonId, 0, newArray, 0, index);
                    }
                    while (index < newArray.length - 1) {
                        newArray[index] = codedInputByteBufferNano.readString();
                        codedInputByteBufferNano.readTag();
                        index++;
                    }
                    newArray[index] = codedInputByteBufferNano.readString();
                    this.previousPersonId = newArray;
                    continue;
                }
                case 162:
                    // An existing instance is reused, so a second occurrence of field 20 merges
                    // into it instead of replacing it.
                    if (this.userVisibleStats == null) {
                        this.userVisibleStats = new UserVisibleStats();
                    }
                    codedInputByteBufferNano.readMessage(this.userVisibleStats);
                    continue;
                case 170:
                    // Field 21 follows the same merge rule as field 20.
                    if (this.profileOwnerStats == null) {
                        this.profileOwnerStats = new ProfileOwnerStats();
                    }
                    codedInputByteBufferNano.readMessage(this.profileOwnerStats);
                    continue;
                case 178:
                    // Field 22 follows the same merge rule as field 20.
                    if (this.identityInfo == null) {
                        this.identityInfo = new IdentityInfo();
                    }
                    codedInputByteBufferNano.readMessage(this.identityInfo);
                    continue;
                case 184: {
                    // Tag 184 is field 23; only 0, 1 and 2 are stored.
                    int value = codedInputByteBufferNano.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.customResponseMaskingType = value;
                            break;
                        default:
                            break;
                    }
                    continue;
                }
                case 194:
                    // Field 24 merges into any bestDisplayName already present.
                    if (this.bestDisplayName == null) {
                        this.bestDisplayName = new BestDisplayName();
                    }
                    codedInputByteBufferNano.readMessage(this.bestDisplayName);
                    continue;
                case 200: {
                    // Tag 200 is field 25; only 0, 1 and 2 are stored, and other values keep the
                    // previous value.
                    int value = codedInputByteBufferNano.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.model = value;
                            break;
                        default:
                            break;
                    }
                    continue;
                }
                default:
                    // Unrecognised tags land here, including a known field sent with an unexpected
                    // wire type, such as field 4 as a varint with tag 32. The superclass stores
                    // them so writeTo can emit them again; when it returns false, parsing ends as
                    // it does for tag 0.
                    if (!super.storeUnknownField(codedInputByteBufferNano, readTag)) {
                        break;
                    }
                    continue;
            }
            // Reached only through a break, from tag 0 or from a refused unknown tag; every
            // handled field uses continue to read the next tag instead.
            return this;
        }
    }
}
