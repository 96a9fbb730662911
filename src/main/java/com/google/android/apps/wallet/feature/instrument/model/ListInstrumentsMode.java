/*
 * Describes the filters for an instrument listing request as an immutable value: an instrument
 * use, an ordered list of InstrumentFilter protos and optional integrator callback data. The
 * public constructor seeds the list with one filter for the use. Each with... method returns a new
 * instance with one more filter appended or with new callback data, leaving the receiver
 * untouched. A hash over the serialized filters is computed once per instance and reused by
 * hashCode and equals, and the parcel form carries the filters as serialized bytes so a restored
 * instance gets the same hash.
 */
package com.google.android.apps.wallet.feature.instrument.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.wallet.util.proto.Protos;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.internal.wallet.type.nano.Money;
import com.google.internal.wallet.type.nano.MoneyInterval;
import com.google.internal.wallet.v2.instrument.v1.nano.InstrumentFilter;
import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;

/**
 * This represents a set of filters to apply when listing instruments.
 *
 * Just like with protos, after you modify a ListInstrumentsMode, you _must_
 * assign the result to a variable. To create the default ListInstrumentsMode,
 * use the constructor.
 *
 *     mode = new ListInstrumentsMode(InstrumentUse).withAmount(moneyProto);
 *
 * Or
 *
 *     mode = new ListInstrumentsMode(InstrumentUse).withStoredValueIgnored();
 */
public final class ListInstrumentsMode implements Parcelable {

  /**
   * Hash of the per-filter hashes of each filter's serialized bytes, taken in list order; equals
   * checks it before the costlier byte comparison of every filter.
   */
  private final int instrumentFilterHash;

  private final int instrumentUse;
  private final ImmutableList<InstrumentFilter> instrumentFilters;
  private Optional<byte[]> maybeIntegratorCallbackData;

  public ListInstrumentsMode(int instrumentUse) {
    this(instrumentUse, buildInstrumentUseFilter(instrumentUse), Optional.<byte[]>absent());
  }

  /**
   * Used by the filter-adding methods and resets the callback data to absent, so
   * withIntegratorCallbackData must come after withAmount, withAmountSpan or
   * withStoredValueIgnored for the data to be kept.
   */
  private ListInstrumentsMode(int instrumentUse,
      ImmutableList<InstrumentFilter> instrumentFilters) {
    this(instrumentUse, instrumentFilters, Optional.<byte[]>absent());
  }

  private ListInstrumentsMode(
      int instrumentUse,
      ImmutableList<InstrumentFilter> instrumentFilters,
      Optional<byte[]> maybeIntegratorCallbackData) {
    this.instrumentUse = instrumentUse;
    this.instrumentFilters = instrumentFilters;
    this.maybeIntegratorCallbackData = maybeIntegratorCallbackData;
    int[] instrumentFilterHashCodes = new int[instrumentFilters.size()];
    for (int i = 0; i < instrumentFilters.size(); i++) {
      instrumentFilterHashCodes[i] = Arrays.hashCode(MessageNano.toByteArray(
          instrumentFilters.get(i)));
    }
    this.instrumentFilterHash = Arrays.hashCode(instrumentFilterHashCodes);
  }

  public ImmutableList<InstrumentFilter> getInstrumentFilters() {
    return instrumentFilters;
  }

  public Optional<byte[]> getIntegratorCallbackData() {
    return maybeIntegratorCallbackData;
  }

  /**
   * Returns a copy of this mode carrying data for the integrator.
   * @param integratorCallbackData The data to transmit to the integrator; may be null.
   */
  public ListInstrumentsMode withIntegratorCallbackData(byte[] integratorCallbackData) {
    return new ListInstrumentsMode(
        instrumentUse,
        instrumentFilters,
        Optional.fromNullable(integratorCallbackData));
  }

  /**
   * A single amount becomes a span whose start and end are the same Money, e.g. withAmount(m)
   * appends one filter with amountSpan from m to m.
   */
  public ListInstrumentsMode withAmount(Money amount) {
    return withAmountSpan(amount, amount);
  }

  public ListInstrumentsMode withAmountSpan(Money startAmount, Money endAmount) {
    InstrumentFilter filter = new InstrumentFilter();
    filter.amountSpan = new MoneyInterval();
    filter.amountSpan.startMoney = startAmount;
    filter.amountSpan.endMoney = endAmount;
    // Copies the existing filters and appends the new one, so repeated calls accumulate filters in
    // call order rather than replacing an earlier span.
    return new ListInstrumentsMode(
        instrumentUse,
        ImmutableList.<InstrumentFilter>builder()
            .addAll(instrumentFilters)
            .add(filter)
            .build());
  }

  /**
   * This is used to remove all stored value instruments from the query result.
   */
  public ListInstrumentsMode withStoredValueIgnored() {
    InstrumentFilter filter = new InstrumentFilter();
    // instrument type 2: stored value
    filter.instrumentType = 2;
    return new ListInstrumentsMode(
        instrumentUse,
        ImmutableList.<InstrumentFilter>builder()
            .addAll(instrumentFilters)
            .add(filter)
            .build());
  }

  private static ImmutableList<InstrumentFilter> buildInstrumentUseFilter(int instrumentUse) {
    InstrumentFilter filter = new InstrumentFilter();
    filter.instrumentUse = instrumentUse;
    return ImmutableList.of(filter);
  }

//
// Parcelable stuff
//

  protected ListInstrumentsMode(Parcel in) {
    instrumentUse = in.readInt();

    // A length of -1 marks absent callback data, while 0 restores a present empty array, so the
    // two cases stay distinct across a parcel round trip.
    int callbackDataLength = in.readInt();
    if (callbackDataLength >= 0) {
      byte[] callbackData = new byte[callbackDataLength];
      // readByteArray fills an array sized from the explicitly written length, which must match
      // the length writeByteArray stored with the bytes.
      in.readByteArray(callbackData);
      maybeIntegratorCallbackData = Optional.of(callbackData);
    } else {
      maybeIntegratorCallbackData = Optional.absent();
    }

    int filterListLength = in.readInt();
    int[] instrumentFilterHashCodes = new int[filterListLength];
    ImmutableList.Builder<InstrumentFilter> builder = ImmutableList.builder();
    for (int i = 0; i < filterListLength; i++) {
      int length = in.readInt();
      byte[] instrumentFilterBytes = new byte[length];
      in.readByteArray(instrumentFilterBytes);
      builder.add(Protos.mergeProto(new InstrumentFilter(), instrumentFilterBytes));
      // Hashing the received bytes gives the same value the regular constructor computes, since
      // the writer produced these bytes with toByteArray.
      instrumentFilterHashCodes[i] = Arrays.hashCode(instrumentFilterBytes);
    }
    instrumentFilters = builder.build();
    this.instrumentFilterHash = Arrays.hashCode(instrumentFilterHashCodes);
  }

  @Override
  public int describeContents() { return 0; }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(instrumentUse);

    // The write order here (use, callback length and bytes, filter count, then each filter's
    // length and bytes) must match the Parcel constructor exactly.
    if (maybeIntegratorCallbackData.isPresent()) {
      dest.writeInt(maybeIntegratorCallbackData.get().length);
      dest.writeByteArray(maybeIntegratorCallbackData.get());
    } else {
      dest.writeInt(-1);
    }
    dest.writeInt(instrumentFilters.size());
    for (int i = 0; i < instrumentFilters.size(); i++) {
      byte[] bytes = MessageNano.toByteArray(instrumentFilters.get(i));
      dest.writeInt(bytes.length);
      dest.writeByteArray(bytes);
    }
  }

  public static final Parcelable.Creator<ListInstrumentsMode> CREATOR =
    new Parcelable.Creator<ListInstrumentsMode>() {

    @Override
    public ListInstrumentsMode createFromParcel(Parcel in) {
      return new ListInstrumentsMode(in);
    }

    @Override
    public ListInstrumentsMode[] newArray(int size) {
      return new ListInstrumentsMode[size];
    }
  };

//
// equals(), hashCode() stuff
//

  @Override
  public int hashCode() {
    // Arrays.hashCode(null) is 0, so absent callback data hashes differently from an empty array,
    // which hashes to 1.
    return Objects.hashCode(instrumentFilterHash, instrumentUse,
        Arrays.hashCode(maybeIntegratorCallbackData.orNull()));
  }

  @Override
  public boolean equals(Object other) {
    if (other == null || !(other instanceof ListInstrumentsMode)) {
      return false;
    } else if (this == other) {
      return true;
    } else {
      ListInstrumentsMode that = (ListInstrumentsMode) other;
      // The int comparisons run first as cheap rejects; Arrays.equals treats two absent callback
      // values as equal and absent versus present as unequal.
      return instrumentUse == that.instrumentUse
          && instrumentFilterHash == that.instrumentFilterHash
          && Arrays.equals(maybeIntegratorCallbackData.orNull(),
              that.maybeIntegratorCallbackData.orNull())
          && filtersEqual(instrumentFilters, that.instrumentFilters);
    }
  }

  private static boolean filtersEqual(
      ImmutableList<InstrumentFilter> a, ImmutableList<InstrumentFilter> b) {
    // Filters are compared position by position on serialized bytes, so the same filters in a
    // different order make two modes unequal.
    if (a.size() != b.size()) {
      return false;
    }
    for (int i = 0; i < a.size(); i++) {
      if (!Arrays.equals(MessageNano.toByteArray(a.get(i)), MessageNano.toByteArray(b.get(i)))) {
        return false;
      }
    }
    return true;
  }
}
