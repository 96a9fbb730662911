/*
 * Defines a protocol buffer nano message that holds an affinity score and device-contact signals,
 * with three nested message types. Each class writes itself through writeTo, reports its byte size
 * through computeSerializedSize, and fills itself through mergeFrom. mergeFrom reads tags until
 * end of input and passes unrecognized ones to the inherited unknown-field store. A null boxed
 * field, or an int set to Integer.MIN_VALUE, marks a value as absent, so it is skipped on write.
 * The outer message nests CloudDeviceDataInfo and ClientInteractionInfo, and CloudDeviceDataInfo
 * holds DeviceFeatureScoringParam entries, both singly and as a repeated list.
 */
package com.google.social.graph.wire.proto.peopleapi.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AffinityMetadata extends ExtendableMessageNano<AffinityMetadata>
{
  /**
   * Null means the score was never set or read, and writeTo then omits field 3.
   */
  public Double cloudScore;
  public AffinityMetadata.CloudDeviceDataInfo cloudDeviceDataInfo;
  public AffinityMetadata.ClientInteractionInfo clientInteractionInfo;

  public AffinityMetadata()
  {
    this.cloudScore = null;
    // -1 marks the serialized size as not yet computed, so the inherited size cache recalculates
    // it the first time it is asked for.
    this.cachedSize = -1;
  }

  /**
   * Writes fields in number order 1, 2, 3, then any unknown fields kept from parsing through
   * super.writeTo; it must stay in step with computeSerializedSize, which sums the same fields
   * under the same null checks.
   */
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.cloudDeviceDataInfo != null)
      output.writeMessage(1, this.cloudDeviceDataInfo);
    if (this.clientInteractionInfo != null)
      output.writeMessage(2, this.clientInteractionInfo);
    if (this.cloudScore != null)
      output.writeDouble(3, this.cloudScore.doubleValue());
    super.writeTo(output);
  }

  /**
   * Adds the encoded size of each non-null field to the size of the retained unknown fields; a
   * field counted here but not written by writeTo, or the reverse, would make the length prefix an
   * enclosing message writes for this one wrong.
   */
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.cloudDeviceDataInfo != null)
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.cloudDeviceDataInfo);
    if (this.clientInteractionInfo != null)
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.clientInteractionInfo);
    if (this.cloudScore != null)
      size += CodedOutputByteBufferNano.computeDoubleSize(3, this.cloudScore.doubleValue());
    return size;
  }

  public AffinityMetadata mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      // Each tag packs field number and wire type as number*8 + type; 0 means the end of input or
      // the end of the enclosing length-delimited message.
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // Unknown tags are kept so they can be written back out; if storeUnknownField returns
        // false, control falls through to case 0 and parsing stops.
        if (storeUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // Tag 10 is field 1 with wire type 2 (1*8+2); an existing sub-message is reused, so repeated
      // occurrences merge into it instead of replacing it.
      case 10:
        if (this.cloudDeviceDataInfo == null)
          this.cloudDeviceDataInfo = new AffinityMetadata.CloudDeviceDataInfo();
        input.readMessage(this.cloudDeviceDataInfo);
        break;
      case 18:
        if (this.clientInteractionInfo == null)
          this.clientInteractionInfo = new AffinityMetadata.ClientInteractionInfo();
        input.readMessage(this.clientInteractionInfo);
        break;
      // Tag 25 is field 3 with wire type 1 (3*8+1), a fixed 64-bit double; the last value read
      // wins, and with no break the switch simply ends and the loop reads the next tag.
      case 25:
        this.cloudScore = Double.valueOf(input.readDouble());
      }
    }
  }

  /**
   * Nested message carrying one optional flag in field 1.
   */
  public static final class ClientInteractionInfo extends ExtendableMessageNano<AffinityMetadata.ClientInteractionInfo>
  {
    public Boolean isDirectClientInteraction;

    public ClientInteractionInfo()
    {
      this.isDirectClientInteraction = null;
      this.cachedSize = -1;
    }

    public void writeTo(CodedOutputByteBufferNano output)
      throws IOException
    {
      if (this.isDirectClientInteraction != null)
        output.writeBool(1, this.isDirectClientInteraction.booleanValue());
      super.writeTo(output);
    }

    protected int computeSerializedSize()
    {
      int size = super.computeSerializedSize();
      if (this.isDirectClientInteraction != null)
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.isDirectClientInteraction.booleanValue());
      return size;
    }

    public AffinityMetadata.ClientInteractionInfo mergeFrom(CodedInputByteBufferNano input)
      throws IOException
    {
      while (true)
      {
        int tag = input.readTag();
        switch (tag)
        {
        default:
          if (storeUnknownField(input, tag))
            continue;
        case 0:
          return this;
        // Tag 8 (field 1, varint) leaves the switch with no statement, so the bool read below runs
        // only for this tag; every other path either continues or returns.
        case 8:
        }
        this.isDirectClientInteraction = Boolean.valueOf(input.readBool());
      }
    }
  }

  /**
   * Groups device-side signals: a known flag, a score, two single scoring params and a repeated
   * list of them.
   */
  public static final class CloudDeviceDataInfo extends ExtendableMessageNano<AffinityMetadata.CloudDeviceDataInfo>
  {
    public Boolean isDeviceDataKnown;
    public Double deviceScore;
    /**
     * Starts as the shared zero-length array, so writeTo and the size computation see no elements
     * until parsing replaces it.
     */
    public AffinityMetadata.DeviceFeatureScoringParam[] feature;
    public AffinityMetadata.DeviceFeatureScoringParam timesContacted;
    public AffinityMetadata.DeviceFeatureScoringParam lastTimeContacted;

    public CloudDeviceDataInfo()
    {
      this.isDeviceDataKnown = null;
      this.deviceScore = null;
      this.feature = AffinityMetadata.DeviceFeatureScoringParam.emptyArray();
      this.timesContacted = null;
      this.lastTimeContacted = null;
      this.cachedSize = -1;
    }

    public void writeTo(CodedOutputByteBufferNano output)
      throws IOException
    {
      if (this.isDeviceDataKnown != null)
        output.writeBool(1, this.isDeviceDataKnown.booleanValue());
      if (this.deviceScore != null)
        output.writeDouble(2, this.deviceScore.doubleValue());
      if (this.timesContacted != null)
        output.writeMessage(3, this.timesContacted);
      if (this.lastTimeContacted != null)
        output.writeMessage(4, this.lastTimeContacted);
      // Null slots in the array are skipped, so an array with holes writes fewer field-5 entries
      // than its length.
      if ((this.feature != null) && (this.feature.length > 0))
      {
        int i = 0;
        while (i < this.feature.length)
        {
          AffinityMetadata.DeviceFeatureScoringParam element = this.feature[i];
          if (element != null)
            output.writeMessage(5, element);
          i++;
        }
      }
      super.writeTo(output);
    }

    protected int computeSerializedSize()
    {
      int size = super.computeSerializedSize();
      if (this.isDeviceDataKnown != null)
        size += CodedOutputByteBufferNano.computeBoolSize(1, this.isDeviceDataKnown.booleanValue());
      if (this.deviceScore != null)
        size += CodedOutputByteBufferNano.computeDoubleSize(2, this.deviceScore.doubleValue());
      if (this.timesContacted != null)
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.timesContacted);
      if (this.lastTimeContacted != null)
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.lastTimeContacted);
      if ((this.feature != null) && (this.feature.length > 0))
      {
        int i = 0;
        while (i < this.feature.length)
        {
          AffinityMetadata.DeviceFeatureScoringParam element = this.feature[i];
          if (element != null)
            size += CodedOutputByteBufferNano.computeMessageSize(5, element);
          i++;
        }
      }
      return size;
    }

    public AffinityMetadata.CloudDeviceDataInfo mergeFrom(CodedInputByteBufferNano input)
      throws IOException
    {
      while (true)
      {
        int tag = input.readTag();
        switch (tag)
        {
        default:
          if (storeUnknownField(input, tag))
            continue;
        case 0:
          return this;
        case 8:
          this.isDeviceDataKnown = Boolean.valueOf(input.readBool());
          break;
        // Tag 17 is field 2 as a 64-bit double (2*8+1); tags 26 and 34 below are fields 3 and 4,
        // length-delimited.
        case 17:
          this.deviceScore = Double.valueOf(input.readDouble());
          break;
        case 26:
          if (this.timesContacted == null)
            this.timesContacted = new AffinityMetadata.DeviceFeatureScoringParam();
          input.readMessage(this.timesContacted);
          break;
        case 34:
          if (this.lastTimeContacted == null)
            this.lastTimeContacted = new AffinityMetadata.DeviceFeatureScoringParam();
          input.readMessage(this.lastTimeContacted);
          break;
        // Tag 42 is field 5, length-delimited; a run of consecutive entries with this tag is read
        // in one batch and appended after the existing elements.
        case 42:
          // Counts how many tag-42 entries follow in a row, starting with the one whose tag was
          // just read, without consuming them.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
          int i;
          if (this.feature == null)
            i = 0;
          else
            i = this.feature.length;
          AffinityMetadata.DeviceFeatureScoringParam[] newArray = new AffinityMetadata.DeviceFeatureScoringParam[i + arrayLength];
          if (i != 0)
            System.arraycopy(this.feature, 0, newArray, 0, i);
          // All but the last element consume the following tag with readTag, which the count
          // guarantees is 42; the last is read without it, so the outer loop's readTag picks up
          // the next different tag. Example: 2 existing and 3 on the wire give length 5, indexes 0
          // and 1 are copied, the loop fills 2 and 3, and the final read fills 4.
          while (i < newArray.length - 1)
          {
            newArray[i] = new AffinityMetadata.DeviceFeatureScoringParam();
            input.readMessage(newArray[i]);
            input.readTag();
            i++;
          }
          newArray[i] = new AffinityMetadata.DeviceFeatureScoringParam();
          input.readMessage(newArray[i]);
          this.feature = newArray;
        }
      }
    }
  }

  public static final class DeviceFeatureScoringParam extends ExtendableMessageNano<AffinityMetadata.DeviceFeatureScoringParam>
  {
    /**
     * A single zero-length array created on demand; volatile plus the lock in emptyArray give
     * double-checked lazy initialization.
     */
    private static volatile AffinityMetadata.DeviceFeatureScoringParam[] _emptyArray;
    /**
     * Integer.MIN_VALUE marks the value as unset, so writeTo omits field 4; parsing only ever
     * stores 0 to 3.
     */
    public int featureType;
    public Double weight;
    public Double exponent;
    /**
     * Uses the same unset sentinel; parsing only ever stores 0 or 1.
     */
    public int isNormalizedBy;

    public static AffinityMetadata.DeviceFeatureScoringParam[] emptyArray()
    {
      if (_emptyArray == null)
      {
        synchronized (InternalNano.LAZY_INIT_LOCK)
        {
          if (_emptyArray == null)
            _emptyArray = new AffinityMetadata.DeviceFeatureScoringParam[0];
        }
      }
      return _emptyArray;
    }

    public DeviceFeatureScoringParam()
    {
      this.featureType = -2147483648;
      this.weight = null;
      this.exponent = null;
      this.isNormalizedBy = -2147483648;
      this.cachedSize = -1;
    }

    /**
     * Writes in field order 1 to 4, so featureType goes out last as field 4 even though it is
     * declared first.
     */
    public void writeTo(CodedOutputByteBufferNano output)
      throws IOException
    {
      if (this.weight != null)
        output.writeDouble(1, this.weight.doubleValue());
      if (this.exponent != null)
        output.writeDouble(2, this.exponent.doubleValue());
      if (this.isNormalizedBy != -2147483648)
        output.writeInt32(3, this.isNormalizedBy);
      if (this.featureType != -2147483648)
        output.writeInt32(4, this.featureType);
      super.writeTo(output);
    }

    protected int computeSerializedSize()
    {
      int size = super.computeSerializedSize();
      if (this.weight != null)
        size += CodedOutputByteBufferNano.computeDoubleSize(1, this.weight.doubleValue());
      if (this.exponent != null)
        size += CodedOutputByteBufferNano.computeDoubleSize(2, this.exponent.doubleValue());
      if (this.isNormalizedBy != -2147483648)
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.isNormalizedBy);
      if (this.featureType != -2147483648)
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.featureType);
      return size;
    }

    public AffinityMetadata.DeviceFeatureScoringParam mergeFrom(CodedInputByteBufferNano input)
      throws IOException
    {
      while (true)
      {
        int tag = input.readTag();
        switch (tag)
        {
        default:
          if (storeUnknownField(input, tag))
            continue;
        case 0:
          return this;
        case 9:
          this.weight = Double.valueOf(input.readDouble());
          break;
        case 17:
          this.exponent = Double.valueOf(input.readDouble());
          break;
        case 24:
          // Values other than 0 or 1 fall out of the inner switch and are dropped, leaving the
          // field as it was; they are not kept as unknown fields either.
          int value = input.readInt32();
          switch (value)
          {
          case 0:
          case 1:
            this.isNormalizedBy = value;
          }
          break;
        case 32:
          // Accepts 0 through 3; a wire value of 5 leaves featureType unchanged, possibly still
          // Integer.MIN_VALUE, in which case writeTo omits it.
          value = input.readInt32();
          switch (value)
          {
          case 0:
          case 1:
          case 2:
          case 3:
            this.featureType = value;
          }
        }
      }
    }
  }
}
