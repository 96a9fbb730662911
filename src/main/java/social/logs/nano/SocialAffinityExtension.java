/*
 * Serializes and parses a nested record as nano protobuf messages: a root with an int32 code, a
 * metadata child, a repeated entity list and a client-interface child, where metadata holds
 * autocomplete session ids, cache timing and a version, and each entity holds an email/phone id, a
 * row, a profile name and int32 provenance codes. Every class follows one contract: null fields
 * count as absent, writeTo and computeSerializedSize walk fields in number order then defer to the
 * base class for kept unknown fields, and mergeFrom reads tags until end of input, overwriting
 * scalars, merging into existing children and appending to arrays.
 */
package social.logs.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import com.google.social.clients.proto.nano.SocialClient;

import java.io.IOException;

/**
 * A social affinity log event: what happened (show, click, submit...), to which people or fields,
 * in which autocomplete session, and from which client.
 */
public final class SocialAffinityExtension extends ExtendableMessageNano<SocialAffinityExtension> {
  /**
   * Boxed so null can mean absent; writeTo and computeSerializedSize skip null fields, while a set
   * value, even 0, is written under field 1.
   */
  public Integer eventType = null;
  public SocialAffinityMetadata metadata = null;
  /**
   * Starts as the shared zero-length array rather than null; mergeFrom grows the list by building
   * a larger copy and assigning it, never by writing into this array.
   */
  public SocialAffinityEntity[] entity = SocialAffinityEntity.emptyArray();
  public SocialAffinityClientInterface clientInterface = null;

  public SocialAffinityExtension() {
    // -1 means no serialized size is cached yet, so it is computed on first request.
    cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Fields go out in ascending field number; an int32 is a varint, so a negative value takes ten
    // bytes on the wire.
    if (this.eventType != null) {
      output.writeInt32(1, this.eventType.intValue());
    }
    if (this.metadata != null) {
      output.writeMessage(2, this.metadata);
    }
    // Each non-null element becomes its own length-delimited record under field 3; null slots are
    // dropped, so a decoded array can be shorter than the one written.
    if (this.entity != null) {
      for (SocialAffinityEntity element : this.entity) {
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    if (this.clientInterface != null) {
      output.writeMessage(4, this.clientInterface);
    }
    // Appends unknown fields kept from an earlier parse, so bytes this class does not recognise
    // survive a round trip.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must stay in step with writeTo, with the same null checks and field numbers, or the size
    // used for this message's length prefix when nested will disagree with the bytes written.
    int size = super.computeSerializedSize();
    if (this.eventType != null) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.eventType.intValue());
    }
    if (this.metadata != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.metadata);
    }
    if (this.entity != null) {
      for (SocialAffinityEntity element : this.entity) {
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    if (this.clientInterface != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.clientInterface);
    }
    return size;
  }

  @Override
  public SocialAffinityExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag is (field number << 3) | wire type; 0 signals end of input, where parsing stops and
      // returns this message.
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // 8 is field 1 with the varint wire type; a later occurrence overwrites an earlier one.
        case 8:
          this.eventType = Integer.valueOf(input.readInt32());
          break;
        case 18:
          // Reusing an existing instance means a second field-2 record merges into the first
          // instead of replacing it.
          if (this.metadata == null) {
            this.metadata = new SocialAffinityMetadata();
          }
          input.readMessage(this.metadata);
          break;
        case 26: {
          // Counts how many tag-26 records follow back to back, starting with the one just read,
          // so the array is resized once per run; e.g. three consecutive records with two entities
          // already present give a new array of length 5.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
          // Existing elements, from an earlier run or an earlier merge, are copied to the front so
          // new ones are appended after them.
          int n = this.entity == null ? 0 : this.entity.length;
          SocialAffinityEntity[] newArray = new SocialAffinityEntity[n + arrayLength];
          if (n != 0) {
            System.arraycopy(this.entity, 0, newArray, 0, n);
          }
          // Reads all but the last new element, and after each one readTag consumes the next tag
          // 26 of the run; with n = 2 and length 5 this fills slots 2 and 3.
          for (; n < newArray.length - 1; n++) {
            newArray[n] = new SocialAffinityEntity();
            input.readMessage(newArray[n]);
            input.readTag();
          }
          // The last element is read without consuming a following tag, leaving the loop's readTag
          // to pick up whatever field comes next.
          newArray[n] = new SocialAffinityEntity();
          input.readMessage(newArray[n]);
          this.entity = newArray;
          break;
        }
        // 34 is field 4, length-delimited; like field 2, repeated records merge into one instance.
        case 34:
          if (this.clientInterface == null) {
            this.clientInterface = new SocialAffinityClientInterface();
          }
          input.readMessage(this.clientInterface);
          break;
        default:
          // Keeps unrecognised fields for re-serialisation; a false return ends the merge early,
          // leaving the fields read so far in place.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * Three int64 ids under fields 1 to 3, each written only when set; the parser maps varint tags
   * 8, 16 and 24 to them.
   */
  public static final class AutocompleteSessions extends ExtendableMessageNano<AutocompleteSessions> {
    public Long queryId = null;
    public Long selectionId = null;
    public Long submissionId = null;

    public AutocompleteSessions() {
      cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.queryId != null) {
        output.writeInt64(1, this.queryId.longValue());
      }
      if (this.selectionId != null) {
        output.writeInt64(2, this.selectionId.longValue());
      }
      if (this.submissionId != null) {
        output.writeInt64(3, this.submissionId.longValue());
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.queryId != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.queryId.longValue());
      }
      if (this.selectionId != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.selectionId.longValue());
      }
      if (this.submissionId != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.submissionId.longValue());
      }
      return size;
    }

    @Override
    public AutocompleteSessions mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.queryId = Long.valueOf(input.readInt64());
            break;
          case 16:
            this.selectionId = Long.valueOf(input.readInt64());
            break;
          case 24:
            this.submissionId = Long.valueOf(input.readInt64());
            break;
          default:
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }
  }

  /**
   * Pairs an int32 at field 1 with an optional AutocompleteSessions child at field 2.
   */
  public static final class AutocompleteMetadata extends ExtendableMessageNano<AutocompleteMetadata> {
    public Integer queryLength = null;
    public AutocompleteSessions sessions = null;

    public AutocompleteMetadata() {
      cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.queryLength != null) {
        output.writeInt32(1, this.queryLength.intValue());
      }
      if (this.sessions != null) {
        output.writeMessage(2, this.sessions);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.queryLength != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.queryLength.intValue());
      }
      if (this.sessions != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.sessions);
      }
      return size;
    }

    @Override
    public AutocompleteMetadata mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.queryLength = Integer.valueOf(input.readInt32());
            break;
          case 18:
            // Merging into an existing sessions object means repeated field-2 records combine
            // their ids, with a later set id winning.
            if (this.sessions == null) {
              this.sessions = new AutocompleteSessions();
            }
            input.readMessage(this.sessions);
            break;
          default:
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }
  }

  /**
   * Cache timing values as int64 plus a flag, each boxed so an unset value is omitted rather than
   * written as 0 or false.
   */
  public static final class AutocompleteClientMetadata extends ExtendableMessageNano<AutocompleteClientMetadata> {
    public Long cacheRefreshUsec = null;
    public Boolean hadValidCache = null;
    public Long timeSinceCacheRefreshUsec = null;

    public AutocompleteClientMetadata() {
      cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.cacheRefreshUsec != null) {
        output.writeInt64(1, this.cacheRefreshUsec.longValue());
      }
      if (this.hadValidCache != null) {
        output.writeBool(2, this.hadValidCache.booleanValue());
      }
      if (this.timeSinceCacheRefreshUsec != null) {
        output.writeInt64(3, this.timeSinceCacheRefreshUsec.longValue());
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.cacheRefreshUsec != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.cacheRefreshUsec.longValue());
      }
      if (this.hadValidCache != null) {
        // A set flag costs two bytes, one for tag 16 and one for the value, whether true or false.
        size += CodedOutputByteBufferNano.computeBoolSize(2, this.hadValidCache.booleanValue());
      }
      if (this.timeSinceCacheRefreshUsec != null) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.timeSinceCacheRefreshUsec.longValue());
      }
      return size;
    }

    @Override
    public AutocompleteClientMetadata mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.cacheRefreshUsec = Long.valueOf(input.readInt64());
            break;
          case 16:
            this.hadValidCache = Boolean.valueOf(input.readBool());
            break;
          case 24:
            this.timeSinceCacheRefreshUsec = Long.valueOf(input.readInt64());
            break;
          default:
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }
  }

  /**
   * Groups the two autocomplete children at fields 1 and 2 with an int32 at field 3; the root
   * stores this under its own field 2.
   */
  public static final class SocialAffinityMetadata extends ExtendableMessageNano<SocialAffinityMetadata> {
    public AutocompleteMetadata autocompleteMetadata = null;
    public AutocompleteClientMetadata autocompleteClientMetadata = null;
    public Integer affinityVersion = null;

    public SocialAffinityMetadata() {
      cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.autocompleteMetadata != null) {
        output.writeMessage(1, this.autocompleteMetadata);
      }
      if (this.autocompleteClientMetadata != null) {
        output.writeMessage(2, this.autocompleteClientMetadata);
      }
      if (this.affinityVersion != null) {
        output.writeInt32(3, this.affinityVersion.intValue());
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.autocompleteMetadata != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.autocompleteMetadata);
      }
      if (this.autocompleteClientMetadata != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.autocompleteClientMetadata);
      }
      if (this.affinityVersion != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.affinityVersion.intValue());
      }
      return size;
    }

    @Override
    public SocialAffinityMetadata mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tags 10 and 18 carry length-delimited children that merge into existing ones; 24 is
          // the varint field 3.
          case 10:
            if (this.autocompleteMetadata == null) {
              this.autocompleteMetadata = new AutocompleteMetadata();
            }
            input.readMessage(this.autocompleteMetadata);
            break;
          case 18:
            if (this.autocompleteClientMetadata == null) {
              this.autocompleteClientMetadata = new AutocompleteClientMetadata();
            }
            input.readMessage(this.autocompleteClientMetadata);
            break;
          case 24:
            this.affinityVersion = Integer.valueOf(input.readInt32());
            break;
          default:
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }
  }

  public static final class SocialAffinityEntity extends ExtendableMessageNano<SocialAffinityEntity> {
    /**
     * Shared zero-length array handed out as a default; volatile so a thread that sees it non-null
     * also sees the fully built array under the double-checked init below.
     */
    private static volatile SocialAffinityEntity[] _emptyArray;

    /**
     * Creates the array at most once: the second null check inside the library's lock stops two
     * threads that both saw null from each building one.
     */
    public static SocialAffinityEntity[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SocialAffinityEntity[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * One entry of the root's field 3: a string at 1, an id message at 2 and a metadata message at
     * 3.
     */
    public String loggingId = null;
    public SocialAffinityEntityId entityId = null;
    public SocialAffinityEntityMetadata metadata = null;

    public SocialAffinityEntity() {
      cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Strings are written as UTF-8 bytes after a length prefix.
      if (this.loggingId != null) {
        output.writeString(1, this.loggingId);
      }
      if (this.entityId != null) {
        output.writeMessage(2, this.entityId);
      }
      if (this.metadata != null) {
        output.writeMessage(3, this.metadata);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.loggingId != null) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.loggingId);
      }
      if (this.entityId != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.entityId);
      }
      if (this.metadata != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.metadata);
      }
      return size;
    }

    @Override
    public SocialAffinityEntity mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.loggingId = input.readString();
            break;
          case 18:
            // Children are created on demand, so an entity parsed without field 2 keeps entityId
            // null.
            if (this.entityId == null) {
              this.entityId = new SocialAffinityEntityId();
            }
            input.readMessage(this.entityId);
            break;
          case 26:
            if (this.metadata == null) {
              this.metadata = new SocialAffinityEntityMetadata();
            }
            input.readMessage(this.metadata);
            break;
          default:
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }
  }

  /**
   * Two optional strings; either, both or neither may be set, and only set ones are written.
   */
  public static final class SocialAffinityEntityId extends ExtendableMessageNano<SocialAffinityEntityId> {
    public String email = null;
    public String phone = null;

    public SocialAffinityEntityId() {
      cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.email != null) {
        output.writeString(1, this.email);
      }
      if (this.phone != null) {
        output.writeString(2, this.phone);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.email != null) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.email);
      }
      if (this.phone != null) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.phone);
      }
      return size;
    }

    @Override
    public SocialAffinityEntityId mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.email = input.readString();
            break;
          case 18:
            this.phone = input.readString();
            break;
          default:
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }
  }

  /**
   * Wraps one boxed int32 so that an unset row can be told apart from row 0.
   */
  public static final class SocialAffinityEntityPosition extends ExtendableMessageNano<SocialAffinityEntityPosition> {
    public Integer row = null;

    public SocialAffinityEntityPosition() {
      cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.row != null) {
        output.writeInt32(1, this.row.intValue());
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.row != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.row.intValue());
      }
      return size;
    }

    @Override
    public SocialAffinityEntityPosition mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.row = Integer.valueOf(input.readInt32());
            break;
          default:
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }
  }

  /**
   * Single-string message; a repeated field-1 record replaces the earlier text rather than joining
   * it.
   */
  public static final class SocialAffinityEntityProfile extends ExtendableMessageNano<SocialAffinityEntityProfile> {
    public String name = null;

    public SocialAffinityEntityProfile() {
      cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.name != null) {
        output.writeString(1, this.name);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.name != null) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
      }
      return size;
    }

    @Override
    public SocialAffinityEntityProfile mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.name = input.readString();
            break;
          default:
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }
  }

  /**
   * Groups an entity's position, profile and int32 provenance list; the list is written unpacked
   * but can be read in either encoding.
   */
  public static final class SocialAffinityEntityMetadata extends ExtendableMessageNano<SocialAffinityEntityMetadata> {
    public SocialAffinityEntityPosition position = null;
    public SocialAffinityEntityProfile profile = null;
    /**
     * Defaults to the shared empty int array, so nothing is written under field 3 until values are
     * added.
     */
    public int[] provenance = WireFormatNano.EMPTY_INT_ARRAY;

    public SocialAffinityEntityMetadata() {
      cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.position != null) {
        output.writeMessage(1, this.position);
      }
      if (this.profile != null) {
        output.writeMessage(2, this.profile);
      }
      // Each value gets its own tag 24, so k values cost k tags plus their varints.
      if (this.provenance != null) {
        for (int element : this.provenance) {
          output.writeInt32(3, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.position != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.position);
      }
      if (this.profile != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.profile);
      }
      if (this.provenance != null) {
        for (int element : this.provenance) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, element);
        }
      }
      return size;
    }

    @Override
    public SocialAffinityEntityMetadata mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            if (this.position == null) {
              this.position = new SocialAffinityEntityPosition();
            }
            input.readMessage(this.position);
            break;
          case 18:
            if (this.profile == null) {
              this.profile = new SocialAffinityEntityProfile();
            }
            input.readMessage(this.profile);
            break;
          // Unpacked form, each value under its own tag 24; e.g. one stored value and a run of two
          // tags gives an array of 3, the loop reads slot 1 and consumes the second tag, then slot
          // 2 is read last, leaving the next tag to the outer loop.
          case 24: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
            int n = this.provenance == null ? 0 : this.provenance.length;
            int[] newArray = new int[n + arrayLength];
            if (n != 0) {
              System.arraycopy(this.provenance, 0, newArray, 0, n);
            }
            for (; n < newArray.length - 1; n++) {
              newArray[n] = input.readInt32();
              input.readTag();
            }
            newArray[n] = input.readInt32();
            this.provenance = newArray;
            break;
          }
          // Packed form: tag 26, field 3 length-delimited, carries a byte length followed by
          // back-to-back varints for the same list.
          case 26: {
            // Confines reading to the packed payload; the previous limit is kept so popLimit can
            // restore it afterwards.
            int limit = input.pushLimit(input.readRawVarint32());
            int arrayLength = 0;
            int startPos = input.getPosition();
            // A first pass only counts values, since varints vary in length; e.g. bytes 05 96 01
            // hold two values, 5 and 150.
            while (input.getBytesUntilLimit() > 0) {
              input.readInt32();
              arrayLength++;
            }
            // Rewinds to the payload start so the second pass can read the counted values into a
            // right-sized array.
            input.rewindToPosition(startPos);
            int n = this.provenance == null ? 0 : this.provenance.length;
            int[] newArray = new int[n + arrayLength];
            if (n != 0) {
              System.arraycopy(this.provenance, 0, newArray, 0, n);
            }
            // Unlike the unpacked case, every value sits inside the one payload, so no tags are
            // read between them.
            for (; n < newArray.length; n++) {
              newArray[n] = input.readInt32();
            }
            this.provenance = newArray;
            // Restores the outer limit so parsing continues with the field after the payload.
            input.popLimit(limit);
            break;
          }
          default:
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }
  }

  /**
   * Client details: an int32 at field 1, a string at field 2 and a SocialClient message at field
   * 3, read from tags 8, 18 and 26.
   */
  public static final class SocialAffinityClientInterface extends ExtendableMessageNano<SocialAffinityClientInterface> {
    public Integer eventSource = null;
    public String versionName = null;
    public SocialClient socialClient = null;

    public SocialAffinityClientInterface() {
      cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.eventSource != null) {
        output.writeInt32(1, this.eventSource.intValue());
      }
      if (this.versionName != null) {
        output.writeString(2, this.versionName);
      }
      if (this.socialClient != null) {
        output.writeMessage(3, this.socialClient);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.eventSource != null) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.eventSource.intValue());
      }
      if (this.versionName != null) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.versionName);
      }
      if (this.socialClient != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.socialClient);
      }
      return size;
    }

    @Override
    public SocialAffinityClientInterface mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.eventSource = Integer.valueOf(input.readInt32());
            break;
          case 18:
            this.versionName = input.readString();
            break;
          case 26:
            // A repeated field-3 record merges into the existing SocialClient rather than
            // replacing it.
            if (this.socialClient == null) {
              this.socialClient = new SocialClient();
            }
            input.readMessage(this.socialClient);
            break;
          default:
            if (!storeUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }
  }
}
