/*
 * Defines a protocol buffer nano message that carries an affinity version, a threshold and a
 * repeated list of device scoring parameters, plus the nested parameter message. Both classes
 * write their fields in number order, compute a matching byte size, and parse by looping over tags
 * until end of input. Tags they don't recognize go to the inherited unknown-field store. A null
 * boxed field, or a featureType of Integer.MIN_VALUE, means absent and is not written.
 */
package com.google.social.graph.wire.proto.peopleapi.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AffinityResponseContext extends ExtendableMessageNano<AffinityResponseContext>
{
  public Integer affinityVersion;
  public Double affinityThreshold;
  /**
   * Starts as the shared empty array; parsing replaces it with a longer copy instead of growing it
   * in place.
   */
  public AffinityResponseContext.DeviceScoringParam[] feature;

  public AffinityResponseContext()
  {
    this.affinityVersion = null;
    this.affinityThreshold = null;
    this.feature = AffinityResponseContext.DeviceScoringParam.emptyArray();
    this.cachedSize = -1;
  }

  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.affinityVersion != null)
      output.writeInt32(1, this.affinityVersion.intValue());
    if (this.affinityThreshold != null)
      output.writeDouble(2, this.affinityThreshold.doubleValue());
    // Each non-null element becomes a separate field-3 entry; null slots are skipped both here and
    // in the size computation.
    if ((this.feature != null) && (this.feature.length > 0))
    {
      int i = 0;
      while (i < this.feature.length)
      {
        AffinityResponseContext.DeviceScoringParam element = this.feature[i];
        if (element != null)
          output.writeMessage(3, element);
        i++;
      }
    }
    super.writeTo(output);
  }

  /**
   * Must count exactly the fields writeTo emits, since an enclosing message writes this size as a
   * length prefix.
   */
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.affinityVersion != null)
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.affinityVersion.intValue());
    if (this.affinityThreshold != null)
      size += CodedOutputByteBufferNano.computeDoubleSize(2, this.affinityThreshold.doubleValue());
    if ((this.feature != null) && (this.feature.length > 0))
    {
      int i = 0;
      while (i < this.feature.length)
      {
        AffinityResponseContext.DeviceScoringParam element = this.feature[i];
        if (element != null)
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        i++;
      }
    }
    return size;
  }

  public AffinityResponseContext mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // A false result falls through to case 0 and ends parsing.
        if (storeUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // Tag 8 is field 1 as a varint (1*8+0); tag 17 below is field 2 as a 64-bit double (2*8+1).
      case 8:
        this.affinityVersion = Integer.valueOf(input.readInt32());
        break;
      case 17:
        this.affinityThreshold = Double.valueOf(input.readDouble());
        break;
      // Tag 26 is field 3, length-delimited; a run of consecutive tag-26 entries is appended after
      // the existing elements in one new array.
      case 26:
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        int i;
        if (this.feature == null)
          i = 0;
        else
          i = this.feature.length;
        AffinityResponseContext.DeviceScoringParam[] newArray = new AffinityResponseContext.DeviceScoringParam[i + arrayLength];
        if (i != 0)
          System.arraycopy(this.feature, 0, newArray, 0, i);
        // Every element but the last consumes the next tag, which must be 26. For example, 0
        // existing and 1 on the wire skip the loop and read only index 0, leaving the outer
        // readTag to fetch the following tag.
        while (i < newArray.length - 1)
        {
          newArray[i] = new AffinityResponseContext.DeviceScoringParam();
          input.readMessage(newArray[i]);
          input.readTag();
          i++;
        }
        newArray[i] = new AffinityResponseContext.DeviceScoringParam();
        input.readMessage(newArray[i]);
        this.feature = newArray;
      }
    }
  }

  public static final class DeviceScoringParam extends ExtendableMessageNano<AffinityResponseContext.DeviceScoringParam>
  {
    /**
     * Created once, lazily, under InternalNano.LAZY_INIT_LOCK, and shared by every empty feature
     * list.
     */
    private static volatile AffinityResponseContext.DeviceScoringParam[] _emptyArray;
    /**
     * Integer.MIN_VALUE means unset; parsing only ever stores 0 to 3.
     */
    public int featureType;
    public Double weight;
    public Double exponent;

    public static AffinityResponseContext.DeviceScoringParam[] emptyArray()
    {
      if (_emptyArray == null)
      {
        synchronized (InternalNano.LAZY_INIT_LOCK)
        {
          if (_emptyArray == null)
            _emptyArray = new AffinityResponseContext.DeviceScoringParam[0];
        }
      }
      return _emptyArray;
    }

    public DeviceScoringParam()
    {
      this.featureType = -2147483648;
      this.weight = null;
      this.exponent = null;
      this.cachedSize = -1;
    }

    public void writeTo(CodedOutputByteBufferNano output)
      throws IOException
    {
      if (this.featureType != -2147483648)
        output.writeInt32(1, this.featureType);
      if (this.weight != null)
        output.writeDouble(2, this.weight.doubleValue());
      if (this.exponent != null)
        output.writeDouble(3, this.exponent.doubleValue());
      super.writeTo(output);
    }

    protected int computeSerializedSize()
    {
      int size = super.computeSerializedSize();
      if (this.featureType != -2147483648)
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.featureType);
      if (this.weight != null)
        size += CodedOutputByteBufferNano.computeDoubleSize(2, this.weight.doubleValue());
      if (this.exponent != null)
        size += CodedOutputByteBufferNano.computeDoubleSize(3, this.exponent.doubleValue());
      return size;
    }

    public AffinityResponseContext.DeviceScoringParam mergeFrom(CodedInputByteBufferNano input)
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
          // Out-of-range values are read and then dropped, leaving featureType unchanged.
          int value = input.readInt32();
          switch (value)
          {
          case 0:
          case 1:
          case 2:
          case 3:
            this.featureType = value;
          }
          break;
        case 17:
          this.weight = Double.valueOf(input.readDouble());
          break;
        // Tag 25 is field 3 as a 64-bit double; with no break the switch simply ends and the loop
        // reads the next tag.
        case 25:
          this.exponent = Double.valueOf(input.readDouble());
        }
      }
    }
  }
}
