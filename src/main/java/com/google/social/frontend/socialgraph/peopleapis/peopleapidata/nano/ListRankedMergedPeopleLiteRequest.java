/*
 * Defines a request message for listing ranked people, registered as a message extension of
 * DataRequest, and converts it to and from protobuf nano bytes. Scalars use null to mean unset, or
 * Integer.MIN_VALUE for affinityType, and are skipped on write; nested messages are written only
 * when non-null. writeTo emits fields in ascending number order from 1 to 12, and
 * computeSerializedSize mirrors it field for field, so a change in one must be made in the other.
 * mergeFrom loops over tags until input ends, filters the two enum-like fields to accepted values,
 * and merges repeated occurrences of nested messages into one instance.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.apps.framework.data.proto.nano.DataRequest;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListRankedMergedPeopleLiteRequest extends
      ExtendableMessageNano<ListRankedMergedPeopleLiteRequest> {

    /**
     * Lets this message be read from and attached to a DataRequest as an extension. The 11 selects
     * a message-typed extension and the long is its wire tag.
     */
    public static final Extension<DataRequest, ListRankedMergedPeopleLiteRequest>
        listRankedMergedPeopleLiteRequest = Extension.createMessageTyped(
            11, ListRankedMergedPeopleLiteRequest.class, 1050792002L);

    /**
     * Integer.MIN_VALUE is the unset marker. writeTo and computeSerializedSize skip the field only
     * for that exact value, so any other value, including 0, is written.
     */
    public int affinityType = Integer.MIN_VALUE;
    public Integer pageSize = null;
    public String pageToken = null;
    public String syncToken = null;
    public SimpleFieldMask fieldMask;
    public Boolean includeAllReachablePeople = null;
    public MergedPersonSourceOptions mergedPersonSourceOptions;
    /**
     * Repeated field 8. It starts as the shared empty array, and parsed values are appended after
     * its current contents.
     */
    public int[] quotaFilterType = WireFormatNano.EMPTY_INT_ARRAY;
    public CoreIdParams coreIdParams;
    public ListFilterParams listFilterParams;
    public ExtensionSet extensionSet;
    public ClientVersion clientVersion;

    public ListRankedMergedPeopleLiteRequest() {
      // -1 marks the serialized size as not yet computed.
      cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      // Because the test is only against the marker, a value that mergeFrom would reject is still
      // written if it was set directly.
      if (this.affinityType != Integer.MIN_VALUE) {
        output.writeInt32(1, this.affinityType);
      }
      if (this.pageSize != null) {
        output.writeInt32(2, this.pageSize.intValue());
      }
      if (this.pageToken != null) {
        output.writeString(3, this.pageToken);
      }
      if (this.syncToken != null) {
        output.writeString(4, this.syncToken);
      }
      if (this.fieldMask != null) {
        output.writeMessage(5, this.fieldMask);
      }
      if (this.includeAllReachablePeople != null) {
        output.writeBool(6, this.includeAllReachablePeople.booleanValue());
      }
      if (this.mergedPersonSourceOptions != null) {
        output.writeMessage(7, this.mergedPersonSourceOptions);
      }
      // Written unpacked, one tag per element, matching the one tag byte per element counted in
      // computeSerializedSize.
      if (this.quotaFilterType != null && this.quotaFilterType.length > 0) {
        for (int i = 0; i < this.quotaFilterType.length; i++) {
          output.writeInt32(8, this.quotaFilterType[i]);
        }
      }
      if (this.coreIdParams != null) {
        output.writeMessage(9, this.coreIdParams);
      }
      if (this.listFilterParams != null) {
        output.writeMessage(10, this.listFilterParams);
      }
      if (this.extensionSet != null) {
        output.writeMessage(11, this.extensionSet);
      }
      if (this.clientVersion != null) {
        output.writeMessage(12, this.clientVersion);
      }
      // Unknown fields and extensions held by the superclass come last, after all known fields.
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      // Starts from the superclass's count of unknown fields and extensions, so the total matches
      // everything writeTo emits.
      int size = super.computeSerializedSize();
      if (this.affinityType != Integer.MIN_VALUE) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.affinityType);
      }
      if (this.pageSize != null) {
        size += CodedOutputByteBufferNano
            .computeInt32Size(2, this.pageSize.intValue());
      }
      if (this.pageToken != null) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.pageToken);
      }
      if (this.syncToken != null) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.syncToken);
      }
      if (this.fieldMask != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.fieldMask);
      }
      if (this.includeAllReachablePeople != null) {
        size += CodedOutputByteBufferNano.computeBoolSize(6,
            this.includeAllReachablePeople.booleanValue());
      }
      if (this.mergedPersonSourceOptions != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7,
            this.mergedPersonSourceOptions);
      }
      if (this.quotaFilterType != null && this.quotaFilterType.length > 0) {
        int dataSize = 0;
        for (int i = 0; i < this.quotaFilterType.length; i++) {
          dataSize += CodedOutputByteBufferNano
              .computeInt32SizeNoTag(this.quotaFilterType[i]);
        }
        size += dataSize;
        // Tag 64 fits in a single varint byte, so each element adds one tag byte. For example, {0,
        // 1, 1} gives 3 data bytes plus 3 tag bytes, 6 in all.
        size += 1 * this.quotaFilterType.length;
      }
      if (this.coreIdParams != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.coreIdParams);
      }
      if (this.listFilterParams != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.listFilterParams);
      }
      if (this.extensionSet != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.extensionSet);
      }
      if (this.clientVersion != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.clientVersion);
      }
      return size;
    }

    @Override
    public ListRankedMergedPeopleLiteRequest mergeFrom(CodedInputByteBufferNano input)
        throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            int value = input.readInt32();
            // Unknown affinity types are ignored.
            switch (value) {
              case 0:
              case 2:
              case 6:
              case 7:
              case 11:
              case 12:
              case 13:
              case 14:
              case 15:
              case 16:
              case 17:
              case 18:
              case 19:
              case 20:
              case 21:
              case 22:
              case 23:
              case 24:
              case 25:
              case 26:
              case 27:
              case 28:
              case 29:
                // Only the listed values replace the current one. A value such as 3 or 8 is read
                // and discarded, leaving any earlier value or the MIN_VALUE marker in place.
                this.affinityType = value;
                break;
              default:
                break;
            }
            break;
          }
          case 16: {
            // Tag 16 is field 2 as a varint; a later occurrence overwrites an earlier one.
            this.pageSize = Integer.valueOf(input.readInt32());
            break;
          }
          case 26: {
            // Tags 26 and 34 are the length-delimited fields 3 and 4, and each read replaces the
            // stored string.
            this.pageToken = input.readString();
            break;
          }
          case 34: {
            this.syncToken = input.readString();
            break;
          }
          case 42: {
            // Repeated occurrences merge into the same SimpleFieldMask instead of replacing it, so
            // an instance set before parsing is merged into, not reset.
            if (this.fieldMask == null) {
              this.fieldMask = new SimpleFieldMask();
            }
            input.readMessage(this.fieldMask);
            break;
          }
          case 48: {
            this.includeAllReachablePeople = Boolean.valueOf(input.readBool());
            break;
          }
          case 58: {
            if (this.mergedPersonSourceOptions == null) {
              this.mergedPersonSourceOptions = new MergedPersonSourceOptions();
            }
            input.readMessage(this.mergedPersonSourceOptions);
            break;
          }
          case 64: {
            // Counts the consecutive unpacked entries of field 8, starting with the one whose tag
            // was just read. The loop therefore reads a tag between values.
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
            int[] values = new int[arrayLength];
            int i = 0;
            int j = 0;
            for (; i < arrayLength; i++) {
              if (i != 0) {
                input.readTag();
              }
              int value = input.readInt32();
              // Only 0 and 1 are kept. j counts the kept values, so the scratch array may have
              // unused slots at its end.
              switch (value) {
                case 0:
                case 1:
                  values[j++] = value;
                  break;
                default:
                  break;
              }
            }
            if (j != 0) {
              int offset = this.quotaFilterType == null ? 0 : this.quotaFilterType.length;
              // The scratch array is adopted directly only if nothing was held and nothing was
              // dropped. Otherwise the kept prefix is appended: existing {1} plus read {0, 5}
              // yields {1, 0}.
              if (offset == 0 && j == values.length) {
                this.quotaFilterType = values;
                break;
              }
              int[] newValues = new int[offset + j];
              if (offset != 0) {
                System.arraycopy(this.quotaFilterType, 0, newValues, 0, offset);
              }
              System.arraycopy(values, 0, newValues, offset, j);
              this.quotaFilterType = newValues;
            }
            break;
          }
          case 66: {
            // Packed encoding: count known values first, then rewind and copy them.
            int length = input.readRawVarint32();
            // Limits reads to the packed block so that both passes stop at its end.
            int limit = input.pushLimit(length);
            int arrayLength = 0;
            int startPos = input.getPosition();
            for (; input.getBytesUntilLimit() > 0; ) {
              int value = input.readInt32();
              switch (value) {
                case 0:
                case 1:
                  arrayLength++;
                  break;
                default:
                  break;
              }
            }
            // When every value was dropped, the block is already consumed and quotaFilterType is
            // left unchanged.
            if (arrayLength != 0) {
              // The counting pass consumed the bytes, so the position is reset to read them again.
              input.rewindToPosition(startPos);
              int offset = this.quotaFilterType == null ? 0 : this.quotaFilterType.length;
              int[] newValues = new int[offset + arrayLength];
              if (offset != 0) {
                System.arraycopy(this.quotaFilterType, 0, newValues, 0, offset);
              }
              for (; input.getBytesUntilLimit() > 0; ) {
                int value = input.readInt32();
                switch (value) {
                  case 0:
                  case 1:
                    newValues[offset++] = value;
                    break;
                  default:
                    break;
                }
              }
              this.quotaFilterType = newValues;
            }
            // Restores the enclosing limit; this is reached in both branches.
            input.popLimit(limit);
            break;
          }
          case 74: {
            // As with fields 5 and 7, nested fields 9 through 12 are merged into an existing
            // instance when one is present.
            if (this.coreIdParams == null) {
              this.coreIdParams = new CoreIdParams();
            }
            input.readMessage(this.coreIdParams);
            break;
          }
          case 82: {
            if (this.listFilterParams == null) {
              this.listFilterParams = new ListFilterParams();
            }
            input.readMessage(this.listFilterParams);
            break;
          }
          case 90: {
            if (this.extensionSet == null) {
              this.extensionSet = new ExtensionSet();
            }
            input.readMessage(this.extensionSet);
            break;
          }
          case 98: {
            if (this.clientVersion == null) {
              this.clientVersion = new ClientVersion();
            }
            input.readMessage(this.clientVersion);
            break;
          }
          default: {
            // Unrecognized tags, including extension data, are stored by the superclass; parsing
            // ends when it reports false.
            if (!super.storeUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }
  }
