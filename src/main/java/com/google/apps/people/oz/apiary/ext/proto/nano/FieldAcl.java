/*
 * Holds an access-control list as nested protobuf nano messages and converts it to and from the
 * protobuf wire format. FieldAcl carries a repeated list of AclEntry messages and a repeated list
 * of small integer codes. Each AclEntry pairs an integer role with a Scope. A Scope may set all
 * users, domain users, a person, and a membership that in turn holds a circle and a contact group.
 * Every class follows the same cycle: the constructor sets each field to its unset marker, writeTo
 * emits only fields that differ from that marker, computeSerializedSize sums the same fields the
 * same way, and mergeFrom reads tags until the input ends, recursing into child messages through
 * readMessage.
 */
package com.google.apps.people.oz.apiary.ext.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FieldAcl extends ExtendableMessageNano<FieldAcl> {
    /**
     * Repeated field 1. It starts as the shared empty array. Null elements are skipped when
     * writing and when counting size, and parsing appends to whatever is already here rather than
     * replacing it.
     */
    public AclEntry[] aclEntry;
    /**
     * Repeated field 2 of integer codes. Parsing accepts them either one per tag or packed in one
     * block, keeps only values 0 through 5, and appends to the existing array. writeTo emits them
     * one tag per value.
     */
    public int[] predefinedAclEntry;

    /**
     * Pairs an integer role, written as field 1, with a Scope written as nested field 2.
     */
    public static final class AclEntry extends ExtendableMessageNano<AclEntry> {
        /**
         * Shared zero-length array handed out by emptyArray. It is volatile so a thread that sees
         * it non-null also sees the fully built array.
         */
        private static volatile AclEntry[] _emptyArray;
        public Scope scope;
        /**
         * Integer.MIN_VALUE means unset and keeps the field off the wire. Parsing stores only 0
         * through 3.
         */
        public int role;

        /**
         * Says who an entry applies to through four optional fields. Nothing here limits a scope
         * to one of them, so all four can be set and written together.
         */
        public static final class Scope extends ExtendableMessageNano<Scope> {
            public MembershipAcl membership;
            public PersonAcl person;
            /**
             * Boxed so that null can mean absent. A stored false is still written, because only
             * null is skipped.
             */
            public Boolean allUsers;
            public Boolean domainUsers;

            /**
             * Wraps a circle reference as field 1 and a contact group reference as field 2. Both
             * may be present at once.
             */
            public static final class MembershipAcl extends ExtendableMessageNano<MembershipAcl> {
                public CircleAcl circle;
                public ContactGroupAcl contactGroup;

                public static final class CircleAcl extends ExtendableMessageNano<CircleAcl> {
                    public String circleId;
                    /**
                     * Integer.MIN_VALUE marks unset and keeps the field off the wire. Parsing
                     * stores only 0, 1 or 2.
                     */
                    public int circleSet;
                    public String displayName;

                    public CircleAcl() {
                        this.circleId = null;
                        this.circleSet = Integer.MIN_VALUE;
                        this.displayName = null;
                        // -1 marks the serialized size as not yet computed, so the size is worked
                        // out fresh on first request.
                        this.cachedSize = -1;
                    }

                    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                        if (this.circleId != null) {
                            output.writeString(1, this.circleId);
                        }
                        if (this.circleSet != Integer.MIN_VALUE) {
                            output.writeInt32(2, this.circleSet);
                        }
                        if (this.displayName != null) {
                            output.writeString(3, this.displayName);
                        }
                        // Appends any unknown fields kept during parsing after the known ones, so
                        // fields this class does not recognise survive a read-then-write round
                        // trip.
                        super.writeTo(output);
                    }

                    protected int computeSerializedSize() {
                        // Must mirror writeTo field by field and use the same skip conditions, or
                        // the reported size will not match the bytes written.
                        int size = super.computeSerializedSize();
                        if (this.circleId != null) {
                            size += CodedOutputByteBufferNano.computeStringSize(1, this.circleId);
                        }
                        if (this.circleSet != Integer.MIN_VALUE) {
                            size += CodedOutputByteBufferNano.computeInt32Size(2, this.circleSet);
                        }
                        if (this.displayName != null) {
                            return size + CodedOutputByteBufferNano.computeStringSize(3, this.displayName);
                        }
                        return size;
                    }

                    public CircleAcl mergeFrom(CodedInputByteBufferNano input) throws IOException {
                        while (true) {
                            // A tag is the field number shifted left three bits joined with the
                            // wire type. So 10 is field 1 length-delimited, 16 is field 2 varint
                            // and 26 is field 3 length-delimited. A tag of 0 means the input is
                            // exhausted.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    return this;
                                case 10:
                                    this.circleId = input.readString();
                                    break;
                                case 16:
                                    int value = input.readInt32();
                                    // Values other than 0, 1 and 2 are read and dropped without
                                    // being kept as unknown fields, and circleSet stays as it was.
                                    // For example, reading 7 after an earlier 1 leaves 1.
                                    switch (value) {
                                        case 0:
                                        case 1:
                                        case 2:
                                            this.circleSet = value;
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                case 26:
                                    this.displayName = input.readString();
                                    break;
                                default:
                                    // Any other tag is kept as an unknown field so writeTo can
                                    // emit it again. When storeUnknownField returns false, parsing
                                    // of this message stops and the message is returned as it
                                    // stands.
                                    if (super.storeUnknownField(input, tag)) {
                                        break;
                                    }
                                    return this;
                            }
                        }
                    }
                }

                public static final class ContactGroupAcl extends ExtendableMessageNano<ContactGroupAcl> {
                    public String contactGroupId;
                    public String displayName;

                    public ContactGroupAcl() {
                        this.contactGroupId = null;
                        this.displayName = null;
                        this.cachedSize = -1;
                    }

                    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                        if (this.contactGroupId != null) {
                            output.writeString(1, this.contactGroupId);
                        }
                        if (this.displayName != null) {
                            output.writeString(2, this.displayName);
                        }
                        super.writeTo(output);
                    }

                    protected int computeSerializedSize() {
                        int size = super.computeSerializedSize();
                        if (this.contactGroupId != null) {
                            size += CodedOutputByteBufferNano.computeStringSize(1, this.contactGroupId);
                        }
                        // Returning here gives the same total as adding to size and falling
                        // through.
                        if (this.displayName != null) {
                            return size + CodedOutputByteBufferNano.computeStringSize(2, this.displayName);
                        }
                        return size;
                    }

                    public ContactGroupAcl mergeFrom(CodedInputByteBufferNano input) throws IOException {
                        while (true) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    return this;
                                case 10:
                                    // A string field that appears more than once is simply
                                    // overwritten, so the last value read wins.
                                    this.contactGroupId = input.readString();
                                    break;
                                case 18:
                                    this.displayName = input.readString();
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

                public MembershipAcl() {
                    this.circle = null;
                    this.contactGroup = null;
                    this.cachedSize = -1;
                }

                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (this.circle != null) {
                        output.writeMessage(1, this.circle);
                    }
                    if (this.contactGroup != null) {
                        output.writeMessage(2, this.contactGroup);
                    }
                    super.writeTo(output);
                }

                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (this.circle != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, this.circle);
                    }
                    if (this.contactGroup != null) {
                        return size + CodedOutputByteBufferNano.computeMessageSize(2, this.contactGroup);
                    }
                    return size;
                }

                public MembershipAcl mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                // An existing child is reused, so a second occurrence of field 1
                                // merges into the same CircleAcl instead of replacing it.
                                if (this.circle == null) {
                                    this.circle = new CircleAcl();
                                }
                                input.readMessage(this.circle);
                                break;
                            case 18:
                                if (this.contactGroup == null) {
                                    this.contactGroup = new ContactGroupAcl();
                                }
                                input.readMessage(this.contactGroup);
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

            public static final class PersonAcl extends ExtendableMessageNano<PersonAcl> {
                public String personId;
                public String displayName;
                public String photoUrl;

                public PersonAcl() {
                    this.personId = null;
                    this.displayName = null;
                    this.photoUrl = null;
                    this.cachedSize = -1;
                }

                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (this.personId != null) {
                        output.writeString(1, this.personId);
                    }
                    if (this.displayName != null) {
                        output.writeString(2, this.displayName);
                    }
                    if (this.photoUrl != null) {
                        output.writeString(3, this.photoUrl);
                    }
                    super.writeTo(output);
                }

                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (this.personId != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(1, this.personId);
                    }
                    if (this.displayName != null) {
                        size += CodedOutputByteBufferNano.computeStringSize(2, this.displayName);
                    }
                    // The last optional field is added in the return; when photoUrl is null, the
                    // running total is returned unchanged.
                    if (this.photoUrl != null) {
                        return size + CodedOutputByteBufferNano.computeStringSize(3, this.photoUrl);
                    }
                    return size;
                }

                /**
                 * Each string tag overwrites its field, so duplicates keep the last value. The
                 * nested PersonAcl itself is read through readMessage by Scope.
                 */
                public PersonAcl mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            case 10:
                                this.personId = input.readString();
                                break;
                            case 18:
                                this.displayName = input.readString();
                                break;
                            case 26:
                                this.photoUrl = input.readString();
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

            public Scope() {
                this.allUsers = null;
                this.person = null;
                this.domainUsers = null;
                this.membership = null;
                this.cachedSize = -1;
            }

            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Fields are written in field-number order 1 to 4, although mergeFrom matches them
                // in a different order.
                if (this.allUsers != null) {
                    output.writeBool(1, this.allUsers.booleanValue());
                }
                if (this.person != null) {
                    output.writeMessage(2, this.person);
                }
                if (this.domainUsers != null) {
                    output.writeBool(3, this.domainUsers.booleanValue());
                }
                if (this.membership != null) {
                    output.writeMessage(4, this.membership);
                }
                super.writeTo(output);
            }

            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.allUsers != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(1, this.allUsers.booleanValue());
                }
                if (this.person != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.person);
                }
                if (this.domainUsers != null) {
                    size += CodedOutputByteBufferNano.computeBoolSize(3, this.domainUsers.booleanValue());
                }
                if (this.membership != null) {
                    return size + CodedOutputByteBufferNano.computeMessageSize(4, this.membership);
                }
                return size;
            }

            public Scope mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 18:
                            // The PersonAcl is created only on first sight and then merged into,
                            // so split occurrences of field 2 combine.
                            if (this.person == null) {
                                this.person = new PersonAcl();
                            }
                            input.readMessage(this.person);
                            break;
                        case 24:
                            // Each read replaces the previous value, so the last occurrence of
                            // field 3 decides domainUsers.
                            this.domainUsers = Boolean.valueOf(input.readBool());
                            break;
                        case 34:
                            if (this.membership == null) {
                                this.membership = new MembershipAcl();
                            }
                            input.readMessage(this.membership);
                            break;
                        // Tag 8 is field 1 (allUsers) as a varint. Switch cases are matched by
                        // value, so listing it last has no effect on parsing.
                        case 8:
                            this.allUsers = Boolean.valueOf(input.readBool());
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

        /**
         * Double-checked lazy creation. The unlocked check avoids taking the shared lock after the
         * first call, and the second check inside the lock stops two threads from each creating an
         * array.
         */
        public static AclEntry[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AclEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AclEntry() {
            this.role = Integer.MIN_VALUE;
            this.scope = null;
            this.cachedSize = -1;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only Integer.MIN_VALUE is left out. Any other value is written, including values
            // that mergeFrom would reject when reading them back.
            if (this.role != Integer.MIN_VALUE) {
                output.writeInt32(1, this.role);
            }
            if (this.scope != null) {
                output.writeMessage(2, this.scope);
            }
            super.writeTo(output);
        }

        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.role != Integer.MIN_VALUE) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.role);
            }
            if (this.scope != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(2, this.scope);
            }
            return size;
        }

        public AclEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        int value = input.readInt32();
                        // Roles outside 0 to 3 are read and discarded, not kept as unknown fields,
                        // so they are lost on a round trip.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.role = value;
                                break;
                            default:
                                break;
                        }
                        break;
                    case 18:
                        // The Scope is created once and reused, so repeated field 2 occurrences
                        // merge into one object.
                        if (this.scope == null) {
                            this.scope = new Scope();
                        }
                        input.readMessage(this.scope);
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

    public FieldAcl() {
        // Starts from shared empty arrays rather than null, so readers can check length directly.
        // The write and size methods still guard against null in case a caller assigns it.
        this.aclEntry = AclEntry.emptyArray();
        this.predefinedAclEntry = WireFormatNano.EMPTY_INT_ARRAY;
        this.cachedSize = -1;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i;
        // Each non-null element becomes its own field 1 record, in array order.
        if (this.aclEntry != null && this.aclEntry.length > 0) {
            for (i = 0; i < this.aclEntry.length; i++) {
                AclEntry element = this.aclEntry[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.predefinedAclEntry != null && this.predefinedAclEntry.length > 0) {
            for (i = 0; i < this.predefinedAclEntry.length; i++) {
                // Written one tag per value, not packed, whatever form the values arrived in.
                output.writeInt32(2, this.predefinedAclEntry[i]);
            }
        }
        super.writeTo(output);
    }

    protected int computeSerializedSize() {
        int i;
        int size = super.computeSerializedSize();
        if (this.aclEntry != null && this.aclEntry.length > 0) {
            for (i = 0; i < this.aclEntry.length; i++) {
                AclEntry element = this.aclEntry[i];
                // Null slots are skipped here exactly as in writeTo, so the size stays in step
                // with the bytes written.
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.predefinedAclEntry != null && this.predefinedAclEntry.length > 0) {
            int dataSize = 0;
            for (i = 0; i < this.predefinedAclEntry.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.predefinedAclEntry[i]);
            }
            // Each value costs its varint size plus one tag byte, since tag 16 fits in one byte.
            // For codes 1 and 5 this gives dataSize 2 plus 2 tag bytes, so 4 bytes.
            size = (size + dataSize) + (this.predefinedAclEntry.length * 1);
        }
        return size;
    }

    public FieldAcl mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    int i;
                    // Counts how many consecutive field 1 records begin here, leaving the input
                    // positioned at the first message. With three in a row and two entries already
                    // held, newArray gets length 5 and the old two are copied to its front.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    if (this.aclEntry == null) {
                        i = 0;
                    } else {
                        i = this.aclEntry.length;
                    }
                    AclEntry[] newArray = new AclEntry[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.aclEntry, 0, newArray, 0, i);
                    }
                    // Every message except the last is followed by readTag, to consume the tag of
                    // the next message in the run. The last one is read without it, so the outer
                    // loop's readTag picks up whatever follows.
                    while (i < newArray.length - 1) {
                        newArray[i] = new AclEntry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new AclEntry();
                    input.readMessage(newArray[i]);
                    this.aclEntry = newArray;
                    break;
                case 16:
                    i = 0;
                    // Sized for the whole run of field 2 tags, even though some values may be
                    // dropped below.
                    int[] values = new int[WireFormatNano.getRepeatedFieldArrayLength(input, 16)];
                    int count = 0;
                    while (count < values.length) {
                        // The first value's tag was already consumed by the outer loop, so only
                        // later values need their tag read here.
                        if (count != 0) {
                            input.readTag();
                        }
                        int value = input.readInt32();
                        // i counts kept values and count counts values read. For a run of 1, 9, 4,
                        // i ends at 2 and count ends at 3.
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                int next = i + 1;
                                values[i] = value;
                                i = next;
                                break;
                            default:
                                break;
                        }
                        count++;
                    }
                    // If every value in the run was rejected, the existing array is left
                    // unchanged.
                    if (i != 0) {
                        if (this.predefinedAclEntry == null) {
                            count = 0;
                        } else {
                            count = this.predefinedAclEntry.length;
                        }
                        // The parsed array is used as is only when nothing was held before and no
                        // value was dropped. Otherwise a right-sized array holds the old codes
                        // followed by the new ones. For 1, 9, 4 with two codes held, the result
                        // has length 4.
                        if (count != 0 || i != values.length) {
                            int[] newValues = new int[(count + i)];
                            if (count != 0) {
                                System.arraycopy(this.predefinedAclEntry, 0, newValues, 0, count);
                            }
                            System.arraycopy(values, 0, newValues, count, i);
                            this.predefinedAclEntry = newValues;
                            break;
                        }
                        this.predefinedAclEntry = values;
                        break;
                    }
                    break;
                case 18:
                    int offset;
                    int[] packed;
                    int packedValue;
                    int nextOffset;
                    // Field 2 as a packed, length-delimited block. The limit confines reads to the
                    // block's byte length until popLimit restores it.
                    int limit = input.pushLimit(input.readRawVarint32());
                    offset = input.getPosition();
                    count = 0;
                    // First pass counts the known values, second pass stores them
                    while (input.getBytesUntilLimit() > 0) {
                        switch (input.readInt32()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                count++;
                                break;
                        }
                    }
                    // A block with no accepted codes leaves the array untouched; its bytes were
                    // already consumed by the first pass.
                    if (count != 0) {
                        // Rewinds to the start of the block for the second pass. offset then
                        // becomes the write index, starting after any codes already held.
                        input.rewindToPosition(offset);
                        if (this.predefinedAclEntry == null) {
                            offset = 0;
                        } else {
                            offset = this.predefinedAclEntry.length;
                        }
                        // count was taken from the same bytes with the same accepted set, so the
                        // second pass fills packed exactly.
                        packed = new int[(count + offset)];
                        if (offset != 0) {
                            System.arraycopy(this.predefinedAclEntry, 0, packed, 0, offset);
                        }
                        while (input.getBytesUntilLimit() > 0) {
                            packedValue = input.readInt32();
                            switch (packedValue) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                    nextOffset = offset + 1;
                                    packed[offset] = packedValue;
                                    offset = nextOffset;
                                    break;
                                default:
                                    break;
                            }
                        }
                        this.predefinedAclEntry = packed;
                    }
                    // Restores the enclosing message's limit so the outer loop can continue
                    // reading past the block.
                    input.popLimit(limit);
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
