package com.google.android.apps.wallet.feature.instrument.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;

import com.google.common.base.Optional;
import com.google.internal.wallet.type.nano.InstrumentStatus;
import com.google.internal.wallet.type.nano.Money;
import com.google.protobuf.nano.MessageNano;

/**
 * A Wallet Instrument: anything which Wallet users can use to pay or send money.
 *
 */
public interface Instrument extends Parcelable {
  /**
   * ListAllInstrumentsModel.getInstrument matches on this value with equals, so identifiers need
   * value equality.
   */
  InstrumentIdentifier getId();
  String getTitle();

  @Deprecated
  Drawable get24DpIcon(Context context);

  /**
   * Returns the URI for the instrument logo image.
   */
  Uri getLogoUri();

  Optional<String> getSubtitle();

  boolean isDefault();
  /**
   * ListAllInstrumentsModel offers the first listed instrument as preferred when its status is
   * valid or this returns true.
   */
  boolean isFixable();
  boolean isValidForSendAmount(Money sendAmount);

  InstrumentStatus getStatus();

  MessageNano toProto();

  @Deprecated
  String getNickname(Context context);
}
