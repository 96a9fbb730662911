/*
 * Wraps one nano Instrument message and answers the Instrument interface by reading its fields,
 * treating unset fields as empty, absent or false. Parceling writes the message's serialized
 * bytes, and CREATOR rebuilds an instrument from those bytes. Equality and hashing both work on
 * the message's content rather than on object identity.
 */
package com.google.android.apps.wallet.feature.instrument;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.wallet.feature.instrument.model.Instrument;
import com.google.android.apps.wallet.feature.instrument.model.InstrumentIdentifier;
import com.google.android.apps.wallet.feature.money.MoneyUtil;
import com.google.android.apps.wallet.util.proto.Protos;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.internal.wallet.type.nano.InstrumentStatus;
import com.google.internal.wallet.type.nano.InstrumentUseRestriction;
import com.google.internal.wallet.type.nano.Money;
import com.google.internal.wallet.type.nano.MoneyInterval;
import com.google.protobuf.nano.MessageNano;

import java.util.Arrays;

/**
 * An instrument built from the server's Instrument message. Two instruments are equal when their
 * messages match in content.
 */
public class InstrumentImpl implements Instrument {

  /**
   * Reads back the byte array that writeToParcel wrote and merges it into a fresh message.
   */
  public static final Parcelable.Creator<InstrumentImpl> CREATOR =
      new Parcelable.Creator<InstrumentImpl>() {
        @Override
        public InstrumentImpl createFromParcel(Parcel parcel) {
          return new InstrumentImpl(Protos.mergeProto(
              new com.google.internal.wallet.type.nano.Instrument(), parcel.createByteArray()));
        }

        @Override
        public InstrumentImpl[] newArray(int size) {
          return new InstrumentImpl[size];
        }
      };

  /** instrument_status 1: the instrument can be used. */
  private static final int STATUS_VALID = 1;
  /** instrument_tag 1: the account's default instrument. */
  private static final int TAG_DEFAULT = 1;
  /**
   * The placeholder icon's side in density-independent pixels, turned into pixels in get24DpIcon.
   */
  private static final int ICON_SIZE_DP = 24;

  private final com.google.internal.wallet.type.nano.Instrument instrument;

  InstrumentImpl(com.google.internal.wallet.type.nano.Instrument instrument) {
    this.instrument = Preconditions.checkNotNull(instrument);
  }

  @Override
  public InstrumentIdentifier getId() {
    // Builds a new identifier object around the message's identifier on each call.
    return new OpaqueIdentiferImpl<>(instrument.instrumentIdentifier);
  }

  @Override
  public String getTitle() {
    // An empty string when the description or its title is unset, so callers never get null.
    return instrument.instrumentDescription == null
        ? "" : Strings.nullToEmpty(instrument.instrumentDescription.instrumentTitle);
  }

  /** A plain round placeholder; the instrument's own art is at {@link #getLogoUri}. */
  @Deprecated
  @Override
  public Drawable get24DpIcon(Context context) {
    // Converts dp to pixels: at a density of 1.5, 24 × 1.5 = 36 px square.
    int size = Math.round(ICON_SIZE_DP * context.getResources().getDisplayMetrics().density);
    GradientDrawable icon = new GradientDrawable();
    icon.setShape(GradientDrawable.OVAL);
    icon.setColor(Color.GRAY);
    icon.setSize(size, size);
    return icon;
  }

  @Override
  public Uri getLogoUri() {
    // Uri.EMPTY when there is no description or its logo URI is null or empty.
    return instrument.instrumentDescription == null
        || Strings.isNullOrEmpty(instrument.instrumentDescription.logoUri)
        ? Uri.EMPTY
        : Uri.parse(instrument.instrumentDescription.logoUri);
  }

  @Override
  public Optional<String> getSubtitle() {
    // An empty subtitle string is turned into null and reported as absent, like a missing
    // description.
    return instrument.instrumentDescription == null
        ? Optional.<String>absent()
        : Optional.fromNullable(
            Strings.emptyToNull(instrument.instrumentDescription.instrumentSubtitle));
  }

  @Override
  public boolean isDefault() {
    // instrumentTag may be unset, so it is checked for null before being compared with 1.
    return instrument.instrumentTag != null && instrument.instrumentTag == TAG_DEFAULT;
  }

  /**
   * An instrument that cannot be used as it is, but that the user can update with its edit token.
   */
  @Override
  public boolean isFixable() {
    InstrumentStatus status = instrument.instrumentStatus;
    // True only with a status message, a state other than valid (an unset state counts as not
    // valid) and an edit token; a valid instrument with a token gives false.
    return status != null
        && (status.instrumentStatus == null || status.instrumentStatus != STATUS_VALID)
        && status.editToken != null;
  }

  /**
   * The amount must lie in the send-amount span of every use restriction of the instrument.
   */
  @Override
  public boolean isValidForSendAmount(Money sendAmount) {
    // With no restrictions, or none carrying a send-amount span, every amount passes.
    for (InstrumentUseRestriction restriction : instrument.instrumentUseRestrictions) {
      MoneyInterval span = restriction.sendAmountSpan;
      if (span == null) {
        continue;
      }
      // Both bounds are inclusive: for a span of 5 to 100 USD, 100 USD passes and 101 USD fails.
      // An amount in another currency fails either bound.
      if ((span.startMoney != null && !isAtMost(span.startMoney, sendAmount))
          || (span.endMoney != null && !isAtMost(sendAmount, span.endMoney))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Checks the currency first, so lessThanOrEqual is only reached for one currency and its check
   * never throws here.
   */
  private static boolean isAtMost(Money lower, Money upper) {
    return Objects.equal(lower.currencyCode, upper.currencyCode)
        && MoneyUtil.lessThanOrEqual(lower, upper);
  }

  @Override
  public InstrumentStatus getStatus() {
    return instrument.instrumentStatus;
  }

  @Override
  public com.google.internal.wallet.type.nano.Instrument toProto() {
    return Protos.copy(instrument);
  }

  @Deprecated
  @Override
  public String getNickname(Context context) {
    // With title "A" and subtitle "B" this gives "A B"; without a subtitle, only "A".
    return getSubtitle().isPresent() ? getTitle() + " " + getSubtitle().get() : getTitle();
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    // Compares the two messages by content, so two wrappers of equal messages are equal.
    return MessageNano.messageNanoEquals(instrument, ((InstrumentImpl) other).instrument);
  }

  @Override
  public int hashCode() {
    // Hashes the serialized bytes of the message, the same bytes written to a parcel.
    return Arrays.hashCode(MessageNano.toByteArray(instrument));
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The bytes CREATOR reads back with createByteArray.
    parcel.writeByteArray(MessageNano.toByteArray(instrument));
  }
}
