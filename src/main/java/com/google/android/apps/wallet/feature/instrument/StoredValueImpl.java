/*
 * Holds a stored-value balance built from a GetStoredValueResponse. The two required balances and
 * an optional deposit amount are kept directly, and every other instrument query is forwarded to
 * an InstrumentImpl built from the response's instrument. toProto reassembles a response from
 * these parts. The Parcelable support writes that response's bytes and rebuilds the object through
 * the same constructor, so a parcelled value passes the same null checks.
 */
package com.google.android.apps.wallet.feature.instrument;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.wallet.feature.instrument.model.Instrument;
import com.google.android.apps.wallet.feature.instrument.model.InstrumentIdentifier;
import com.google.android.apps.wallet.feature.instrument.model.StoredValue;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.internal.wallet.type.nano.InstrumentStatus;
import com.google.internal.wallet.type.nano.Money;
import com.google.internal.wallet.v2.instrument.v1.nano.GetStoredValueResponse;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;

public class StoredValueImpl implements StoredValue {
  public static final Parcelable.Creator<StoredValueImpl> CREATOR =
      new Parcelable.Creator<StoredValueImpl>() {
        @Override
        public StoredValueImpl createFromParcel(Parcel parcel) {
          try {
            // Reads the byte array written by writeToParcel, merges it into a fresh response and
            // runs the constructor; malformed bytes surface as an unchecked RuntimeException.
            return new StoredValueImpl(MessageNano.mergeFrom(new GetStoredValueResponse(),
                parcel.createByteArray()));
          } catch (InvalidProtocolBufferNanoException e) {
            throw new RuntimeException(
                "Attempted to restore StoredValueImpl from parcel but failed.");
          }
        }

        @Override
        public StoredValueImpl[] newArray(int size) {
          return new StoredValueImpl[size];
        }
      };

  /** An underlying instrument used to provide functionality that the stored value relies. */
  private final Instrument underlyingInstrument;
  private final Money balance;
  private final Money balanceWithPendingDeposits;
  private final Optional<Money> maybeDepositRequiredToZero;

  /**
   * Requires a non-null balance and balanceWithPendingDeposits, otherwise checkNotNull throws a
   * NullPointerException; depositRequiredToZero may be null and becomes an absent Optional.
   */
  StoredValueImpl(GetStoredValueResponse response) {
    this.underlyingInstrument = new InstrumentImpl(response.instrument);
    Preconditions.checkNotNull(response.balance);
    Preconditions.checkNotNull(response.balanceWithPendingDeposits);
    this.balance = response.balance;
    this.balanceWithPendingDeposits = response.balanceWithPendingDeposits;
    this.maybeDepositRequiredToZero = Optional.fromNullable(response.depositRequiredToZero);
  }

  @Override
  public Money getBalance() {
    return balance;
  }

  @Override
  public Optional<Money> getRequiredTopUpAmount() {
    // Absent when the response carried no depositRequiredToZero; otherwise it is the same Money
    // held in the field.
    if (!maybeDepositRequiredToZero.isPresent()) {
      return Optional.absent();
    }
    return Optional.of(maybeDepositRequiredToZero.get());
  }

  /**
   * This getter and the ones after it, up to isValidForSendAmount, forward unchanged to the
   * underlying instrument.
   */
  @Override
  public String getTitle() {
    return underlyingInstrument.getTitle();
  }

  @Override
  public Optional<String> getSubtitle() {
    return underlyingInstrument.getSubtitle();
  }

  @Override
  public String getNickname(Context context) {
    return underlyingInstrument.getNickname(context);
  }

  @Override
  public Drawable get24DpIcon(Context context) {
    return underlyingInstrument.get24DpIcon(context);
  }

  @Override
  public Uri getLogoUri() {
    return underlyingInstrument.getLogoUri();
  }

  @Override
  public InstrumentIdentifier getId() {
    return underlyingInstrument.getId();
  }

  @Override
  public InstrumentStatus getStatus() {
    return underlyingInstrument.getStatus();
  }

  @Override
  public boolean isDefault() {
    return underlyingInstrument.isDefault();
  }

  @Override
  public boolean isFixable() {
    return underlyingInstrument.isFixable();
  }

  @Override
  public boolean isValidForSendAmount(Money money) {
    return underlyingInstrument.isValidForSendAmount(money);
  }

  @Override
  public GetStoredValueResponse toProto() {
    GetStoredValueResponse response = new GetStoredValueResponse();
    // The cast assumes the underlying instrument's proto is the nano Instrument message; any other
    // type throws ClassCastException here.
    response.instrument = (com.google.internal.wallet.type.nano.Instrument)
        underlyingInstrument.toProto();
    response.balance = balance;
    response.balanceWithPendingDeposits = balanceWithPendingDeposits;
    // orNull maps an absent deposit back to a null field, matching how the constructor read it.
    response.depositRequiredToZero = maybeDepositRequiredToZero.orNull();
    return response;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    StoredValueImpl other = (StoredValueImpl) obj;

    // Equality covers the instrument and both balances, and depositRequiredToZero takes no part.
    // hashCode uses the same three parts, so equal objects hash alike.
    return Objects.equal(underlyingInstrument, other.underlyingInstrument)
        && MessageNano.messageNanoEquals(balance, other.balance)
        && MessageNano.messageNanoEquals(balanceWithPendingDeposits,
            other.balanceWithPendingDeposits);
  }

  @Override
  public int hashCode() {
    // Balances are hashed from their serialized bytes, so content-equal Money messages give the
    // same hash, consistent with messageNanoEquals above.
    return Objects.hashCode(Arrays.hashCode(MessageNano.toByteArray(balance)),
        Arrays.hashCode(MessageNano.toByteArray(balanceWithPendingDeposits)),
        underlyingInstrument);
  }

  @Override
  public int describeContents() {
    // Zero means the parcelled contents hold no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeByteArray(MessageNano.toByteArray(toProto()));
  }
}
