package com.google.android.apps.wallet.feature.transfer.api;

import android.content.res.Resources;

import com.google.android.apps.gmoney.R;
import com.google.android.apps.wallet.feature.instrument.model.ListInstrumentsMode;
import com.google.android.apps.wallet.feature.p2p.model.Contact;
import com.google.common.base.Optional;

/**
 * Each constant lists, in constructor order: action text, connection error title, connection error
 * message, description without a contact, description with a contact, the memo flag, the
 * third-party memo flag, the two instrument flags, the instrument mode and the list mode. A
 * resource id of 0 means no string.
 */
public enum TransferTypeMode {

  TYPE_CLAIM(
      R.string.claim_money_transfer_action,
      R.string.claim_money_connection_error_title,
      R.string.claim_money_connection_error_message,
      R.string.claim_money_message,
      0,
      false,
      false,
      /* configurableSourceInstrument= */ false,
      /* configurableDestinationInstrument= */ true,
      InstrumentMode.ANY,
      new ListInstrumentsMode(2)),

  TYPE_REQUEST(
      0,
      R.string.request_money_connection_error_title,
      R.string.request_money_connection_error_message,
      R.string.requesting_money_message,
      R.string.requesting_money_from_message,
      true,
      false,
      /* configurableSourceInstrument= */ false,
      /* configurableDestinationInstrument= */ false,
      InstrumentMode.ANY,
      new ListInstrumentsMode(1)),

  TYPE_SEND_MONEY(
      0,
      R.string.send_money_connection_error_title,
      R.string.send_money_connection_error_message,
      R.string.sending_money_message,
      R.string.sending_money_to_message,
      true,
      true,
      /* configurableSourceInstrument= */ true,
      /* configurableDestinationInstrument= */ false,
      InstrumentMode.ANY,
      new ListInstrumentsMode(1)),

  TYPE_SETTLE_BALANCE(
      R.string.settle_balance_transfer_action,
      R.string.settle_balance_connection_error_title,
      R.string.settle_balance_connection_error_message,
      R.string.settle_balance_transfer_description,
      0,
      false,
      false,
      /* configurableSourceInstrument= */ true,
      /* configurableDestinationInstrument= */ false,
      InstrumentMode.ANY,
      new ListInstrumentsMode(1).withStoredValueIgnored()),

  /**
   * Both instruments are configurable here, but the idempotency key for top-ups uses only the
   * source.
   */
  TYPE_TOPUP(
      0,
      R.string.top_up_connection_error_title,
      R.string.top_up_connection_error_message,
      R.string.top_up_message,
      0,
      false,
      false,
      /* configurableSourceInstrument= */ true,
      /* configurableDestinationInstrument= */ true,
      InstrumentMode.ANY,
      new ListInstrumentsMode(1).withStoredValueIgnored()),

  /**
   * Both instruments are configurable here, but the idempotency key for withdrawals uses only the
   * destination.
   */
  TYPE_WITHDRAW(
      0,
      R.string.withdraw_connection_error_title,
      R.string.withdraw_connection_error_message,
      R.string.withdraw_message,
      0,
      false,
      false,
      /* configurableSourceInstrument= */ true,
      /* configurableDestinationInstrument= */ true,
      InstrumentMode.ANY,
      new ListInstrumentsMode(2).withStoredValueIgnored());

  /**
   * The id of the string resource to display in transfer screen according to money transfer action.
   * Should be 0 when no resource is required (i.e. in request money scenario).
   */
  public final int transferActionTextRes;

  /**
   * The id of the string resource to display in error dialogs when a connection error occurs during
   * transfer request according to money transfer action.
   */
  public final int connectionErrorTitleRes;

  /**
   * Similar to {@link TransferTypeMode#connectionErrorTitleRes}.
   */
  public final int connectionErrorMessageRes;

  /**
   * The id of the string resource to display in the transfer description according to money
   * transfer action when there is no contact. Should be 0 when no resource is required.
   */
  private final int transferDescriptionRes;

  /**
   * Similar to {@link TransferTypeMode#transferDescriptionRes}. Only applicable when there is a
   * contact. Set to 0 if same as {@code transferDescriptionRes}, or when no resource is required.
   */
  private final int transferDescriptionWithThirdPartyRes;

  /** Whether a memo can be created during the transfer. */
  public final boolean memoIsCreatable;

  /** Whether a memo from the contact may be present. */
  public final boolean thirdPartyMemoMayBePresent;

  /** Whether this mode offers the option to choose the funding instrument */
  public final boolean configurableSourceInstrument;

  /** Whether this mode offers the option to choose the destination instrument */
  public final boolean configurableDestinationInstrument;

  private final InstrumentMode instrumentMode;

  /**
   * There is one instance per constant, shared by every caller of getListInstrumentsMode.
   */
  private final ListInstrumentsMode listInstrumentsMode;

  /**
   * All resource ids are plain ints, so swapping two of them in a constant still compiles.
   */
  TransferTypeMode(
      int transferActionTextRes,
      int connectionErrorTitleRes,
      int connectionErrorMessageRes,
      int transferDescriptionRes,
      int transferDescriptionWithThirdPartyRes,
      boolean memoIsCreatable,
      boolean thirdPartyMemoMayBePresent,
      boolean configurableSourceInstrument,
      boolean configurableDestinationInstrument,
      InstrumentMode instrumentMode,
      ListInstrumentsMode listInstrumentsMode) {
    this.transferActionTextRes = transferActionTextRes;
    this.connectionErrorTitleRes = connectionErrorTitleRes;
    this.connectionErrorMessageRes = connectionErrorMessageRes;
    this.transferDescriptionRes = transferDescriptionRes;
    this.transferDescriptionWithThirdPartyRes = transferDescriptionWithThirdPartyRes;
    this.memoIsCreatable = memoIsCreatable;
    this.thirdPartyMemoMayBePresent = thirdPartyMemoMayBePresent;
    this.configurableSourceInstrument = configurableSourceInstrument;
    this.configurableDestinationInstrument = configurableDestinationInstrument;
    this.instrumentMode = instrumentMode;
    this.listInstrumentsMode = listInstrumentsMode;
  }

  public Optional<String> getMaybeTransferDescription(Resources res, Optional<Contact> maybeContact) {
    // The contact form is used only when there is both a contact and a resource for it; otherwise
    // the plain description is used. TYPE_CLAIM has 0 as its contact resource, so even with a
    // contact it shows claim_money_message without the contact's name.
    if (maybeContact.isPresent() && (transferDescriptionWithThirdPartyRes != 0)) {
      // The resource is formatted with the contact's preferred identifier as its single argument.
      return Optional.of(
          res.getString(
              transferDescriptionWithThirdPartyRes, maybeContact.get().getPreferredHumanIdentifier()));
    } else if (transferDescriptionRes != 0) {
      return Optional.of(res.getString(transferDescriptionRes));
    } else {
      // Every constant shown has a nonzero plain description, so this branch is reached only if
      // one is set to 0.
      return Optional.absent();
    }
  }

  public InstrumentMode getInstrumentMode() {
    return instrumentMode;
  }

  public ListInstrumentsMode getListInstrumentsMode() {
    return listInstrumentsMode;
  }
}
