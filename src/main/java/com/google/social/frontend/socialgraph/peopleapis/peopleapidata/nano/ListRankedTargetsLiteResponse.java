/*
 * Holds a list of ranked-target messages and an optional affinity context, and converts them to
 * and from protobuf nano wire bytes. writeTo emits the targets as field 1 in array order, so the
 * array's order is kept on the wire and after reading back. computeSerializedSize skips the same
 * nulls, so its count matches what is written. mergeFrom appends runs of field-1 messages and
 * merges field-2 data into one context object.
 */
package com.google.social.frontend.socialgraph.peopleapis.peopleapidata.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.social.graph.wire.proto.peopleapi.nano.AffinityResponseContext;

import java.io.IOException;

/**
 * The top-N list in the ranked-targets shape, as the client keeps it on the device (field 3 of
 * ListRankedMergedPeopleStore): one ranked target a person, in rank order. Stored in local files, so
 * its field numbers stay as they are.
 */
public final class ListRankedTargetsLiteResponse extends ExtendableMessageNano<ListRankedTargetsLiteResponse> {
  /**
   * A null element is skipped when writing, so it does not survive a round trip.
   */
  public RankedTargetLite[] rankedTarget;
  /**
   * Null leaves field 2 out of the output.
   */
  public AffinityResponseContext affinityResponseContext;

  public ListRankedTargetsLiteResponse() {
    this.rankedTarget = RankedTargetLite.emptyArray();
    this.affinityResponseContext = null;
    this.cachedSize = -1;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (this.rankedTarget != null && this.rankedTarget.length > 0) {
      for (int i = 0; i < this.rankedTarget.length; i++) {
        RankedTargetLite element = this.rankedTarget[i];
        if (element != null) {
          output.writeMessage(1, element);
        }
      }
    }
    if (this.affinityResponseContext != null) {
      output.writeMessage(2, this.affinityResponseContext);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.rankedTarget != null && this.rankedTarget.length > 0) {
      for (int i = 0; i < this.rankedTarget.length; i++) {
        RankedTargetLite element = this.rankedTarget[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
    }
    if (this.affinityResponseContext != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.affinityResponseContext);
    }
    return size;
  }

  @Override
  public ListRankedTargetsLiteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          // Counts the run of consecutive tag-10 entries so the array is resized once. With 4
          // targets held and a run of 2, the new array has 6 slots, and slots 4 and 5 are filled.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
          int i = this.rankedTarget == null ? 0 : this.rankedTarget.length;
          RankedTargetLite[] newArray = new RankedTargetLite[i + arrayLength];
          if (i != 0) {
            System.arraycopy(this.rankedTarget, 0, newArray, 0, i);
          }
          // Only the last entry skips the extra readTag, which leaves the next tag for the outer
          // loop.
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new RankedTargetLite();
            input.readMessage(newArray[i]);
            input.readTag();
          }
          newArray[i] = new RankedTargetLite();
          input.readMessage(newArray[i]);
          this.rankedTarget = newArray;
          break;
        }
        case 18:
          // Created only the first time field 2 is seen; a repeated field 2 merges its fields into
          // this same object.
          if (this.affinityResponseContext == null) {
            this.affinityResponseContext = new AffinityResponseContext();
          }
          input.readMessage(this.affinityResponseContext);
          break;
        default:
          if (!super.storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
