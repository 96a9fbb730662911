package com.google.android.apps.wallet.feature.transfer.api;

import static com.google.android.apps.wallet.util.proto.Protos.pack;
import static com.google.android.apps.wallet.util.proto.Protos.unpack;
import static com.google.common.base.Optional.absent;
import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import android.os.Bundle;

import com.google.android.apps.wallet.feature.instrument.model.Instrument;
import com.google.android.apps.wallet.feature.instrument.model.ListInstrumentsMode;
import com.google.android.apps.wallet.feature.p2p.model.Contact;
import com.google.common.base.Optional;
import com.google.internal.wallet.type.nano.InstrumentIdentifier;
import com.google.internal.wallet.type.nano.Money;
import com.google.internal.wallet.type.nano.NanoTransactionProto.TransactionIdentifier;
import com.google.protobuf.nano.MessageNano;

import java.util.UUID;

/**
 * Transfer money data shared throughout the money transfer workflow.
 */
public class TransferBundle {
  /** Type of money transfer that the user wishes to perform. */
  public final TransferTypeMode transferType;

  /** Contact with whom to exchange money. */
  public final Optional<Contact> maybeThirdParty;

  /** Funds Transfer Token (FTT) issued toward this transfer. */
  public final Optional<byte[]> maybeFundsTransferToken;

  /** Total amount of money to transfer. */
  public final Optional<Money> maybeAmount;

  /** Fees for transaction. */
  public final Optional<Money> maybeFees;

  /** Memo associated with money transfer. */
  public final Optional<String> maybeMemo;

  /** Memo from the contact. */
  public final Optional<String> maybeThirdPartyMemo;

  /**
   * Identifier associated with purchase.
   */
  @Deprecated
  public final Optional<String> maybePurchaseRecordId;

  /** Identifier of completed purchase. */
  public final Optional<TransactionIdentifier> maybeTransactionIdentifier;

  /** Instrument associated with funding instrument selection. */
  public final Optional<Instrument> maybeSourceInstrument;

  /** Instrument associated with destination instrument selection. */
  public final Optional<Instrument> maybeDestinationInstrument;

  /** Uniquely identifies the transfer */
  private final UUID uniqueIdentifier;

  public static final String TAG = TransferBundle.class.getSimpleName();

  public TransferBundle(TransferTypeMode transferType) {
    // Every optional field starts absent, with a new random identifier.
    this(
        transferType,
        Optional.<Contact>absent(),
        Optional.<byte[]>absent(),
        Optional.<Money>absent(),
        Optional.<Money>absent(),
        Optional.<String>absent(),
        Optional.<String>absent(),
        Optional.<String>absent(),
        Optional.<TransactionIdentifier>absent(),
        Optional.<Instrument>absent(),
        Optional.<Instrument>absent(),
        UUID.randomUUID());
  }

  public TransferBundle(
      TransferTypeMode transferType,
      Contact contact,
      byte[] fundsTransferToken,
      Money amount,
      Money fees,
      String memo,
      String thirdPartyMemo,
      String purchaseRecordId,
      TransactionIdentifier transactionIdentifier,
      Instrument fundingInstrument,
      Instrument destinationInstrument) {

    // A null transfer type throws NullPointerException; every other null argument becomes absent.
    this.transferType = checkNotNull(transferType);
    this.maybeThirdParty = Optional.fromNullable(contact);
    this.maybeFundsTransferToken = Optional.fromNullable(fundsTransferToken);
    this.maybeAmount = Optional.fromNullable(amount);
    this.maybeFees = Optional.fromNullable(fees);
    this.maybeMemo = Optional.fromNullable(memo);
    this.maybeThirdPartyMemo = Optional.fromNullable(thirdPartyMemo);
    this.maybePurchaseRecordId = Optional.fromNullable(purchaseRecordId);
    this.maybeTransactionIdentifier = Optional.fromNullable(transactionIdentifier);
    this.maybeSourceInstrument = Optional.fromNullable(fundingInstrument);
    this.maybeDestinationInstrument = Optional.fromNullable(destinationInstrument);
    // A fresh identifier is drawn on every call, so two bundles built from equal values never
    // share an idempotency key. Use the with methods to keep one.
    this.uniqueIdentifier = UUID.randomUUID();
  }

  /** Copies all fields as given; used by the {@code with*} methods. */
  private TransferBundle(
      TransferTypeMode transferType,
      Optional<Contact> maybeThirdParty,
      Optional<byte[]> maybeFundsTransferToken,
      Optional<Money> maybeAmount,
      Optional<Money> maybeFees,
      Optional<String> maybeMemo,
      Optional<String> maybeThirdPartyMemo,
      Optional<String> maybePurchaseRecordId,
      Optional<TransactionIdentifier> maybeTransactionIdentifier,
      Optional<Instrument> maybeFundingInstrument,
      Optional<Instrument> maybeDestinationInstrument,
      UUID uuid) {

    // The Optional arguments are stored unchecked, so callers pass absent() rather than null. Only
    // the type and the identifier are checked.
    this.transferType = checkNotNull(transferType);
    this.maybeThirdParty = maybeThirdParty;
    this.maybeFundsTransferToken = maybeFundsTransferToken;
    this.maybeAmount = maybeAmount;
    this.maybeFees = maybeFees;
    this.maybeMemo = maybeMemo;
    this.maybeThirdPartyMemo = maybeThirdPartyMemo;
    this.maybePurchaseRecordId = maybePurchaseRecordId;
    this.maybeTransactionIdentifier = maybeTransactionIdentifier;
    this.maybeSourceInstrument = maybeFundingInstrument;
    this.maybeDestinationInstrument = maybeDestinationInstrument;
    // Reusing the given identifier keeps the idempotency key stable across the with copies and
    // fromBundle.
    this.uniqueIdentifier = checkNotNull(uuid);
  }

  /** Constructs {@link ListInstrumentsMode} from {@code TransferBundle} state. */
  public ListInstrumentsMode buildListInstrumentsMode() {
    // Without an amount, the type's shared mode is returned as is.
    ListInstrumentsMode listInstrumentsMode = transferType.getListInstrumentsMode();
    return maybeAmount.isPresent()
        ? listInstrumentsMode.withAmount(maybeAmount.get())
        : listInstrumentsMode;
  }

  /** Constructs a {@code TransferBundle} from a {@code Bundle}. */
  public static TransferBundle fromBundle(Bundle bundle) {
    // Only bundles carrying "unique_identifier" are accepted; any other bundle fails with
    // IllegalArgumentException. A missing "transfer_type" fails later with NullPointerException in
    // the private constructor. These keys must match those written by toBundle.
    checkArgument(bundle.containsKey("unique_identifier"));

    // The stored identifier is reused rather than drawn again, so a restored transfer keeps its
    // idempotency key. Missing string, byte array and parcelable keys read as null and become
    // absent.
    return new TransferBundle(
        (TransferTypeMode)
            bundle.getSerializable("transfer_type"),
        Optional.fromNullable((Contact) bundle.getParcelable("contact")),
        Optional.fromNullable(bundle.getByteArray("funds_transfer_token")),
        unpack(Money.class, "amount_proto", bundle),
        unpack(Money.class, "fees_proto", bundle),
        Optional.fromNullable(bundle.getString("memo")),
        Optional.fromNullable(bundle.getString("third_party_memo")),
        Optional.fromNullable(bundle.getString("purchase_record_id")),
        unpack(TransactionIdentifier.class, "transaction_identifier", bundle),
        Optional.fromNullable((Instrument) bundle.getParcelable("funding_instrument")),
        Optional.fromNullable((Instrument) bundle.getParcelable("destination_instrument")),
        (UUID) bundle.getSerializable("unique_identifier"));
  }

  /**
   * Returns the idempotency key to use for idempotent transactions. The key is the unique
   * identifier, followed by the opaque id of the source or destination instrument relevant to the
   * transfer type, when there is one.
   *
   * @return the idempotency key specific to this {@link TransferBundle}
   */
  public String getIdempotencyKey() {
    // The key is the identifier's string form, optionally followed by "::" and the instrument's
    // opaque representation. For a send whose source instrument has the opaque value "abc", the
    // key is "<uuid>::abc". The with methods keep the identifier but may swap instruments, so
    // changing the relevant instrument changes the key.
    String baseKey = uniqueIdentifier.toString();
    Optional<Instrument> relevantInstrument = absent();

    // Send, settle-balance and top-up transfers key on the source instrument; claim and withdraw
    // transfers key on the destination. A type with no case here leaves the instrument absent and
    // gets the bare identifier.
    switch (transferType) {
      case TYPE_SEND_MONEY:
      case TYPE_SETTLE_BALANCE:
      case TYPE_TOPUP:
        relevantInstrument = maybeSourceInstrument;
        break;
      case TYPE_CLAIM:
      case TYPE_WITHDRAW:
        relevantInstrument = maybeDestinationInstrument;
        break;
      // TYPE_REQUEST uses no instrument in the key
      case TYPE_REQUEST:
    }

    // With no relevant instrument set, for example after withNoFundingInstrument on a send, the
    // key is just the identifier.
    if (relevantInstrument.isPresent()) {
      MessageNano protoId = relevantInstrument.get().getId().toProto();
      if (protoId instanceof InstrumentIdentifier) {
        // The id proto may be of another message type, in which case the bare key is used.
        return baseKey + "::" + ((InstrumentIdentifier) protoId).opaqueRepresentation;
      }
    }

    return baseKey;
  }

  /**
   * Saves {@code TransferBundle} state to a {@code Bundle} to persist across activity termination.
   */
  public Bundle toBundle() {
    Bundle transferBundle = new Bundle();

    // The unique identifier is persisted so the idempotency key stays the same after restoring.
    checkNotNull(uniqueIdentifier);

    pack(maybeAmount, "amount_proto", transferBundle);
    pack(maybeFees, "fees_proto", transferBundle);
    pack(maybeTransactionIdentifier, "transaction_identifier", transferBundle);

    // Absent values are written as null, which fromBundle reads back as absent.
    transferBundle.putParcelable("contact", maybeThirdParty.orNull());
    transferBundle.putParcelable("funding_instrument", maybeSourceInstrument.orNull());
    transferBundle.putParcelable("destination_instrument", maybeDestinationInstrument.orNull());

    transferBundle.putString("memo", maybeMemo.orNull());
    transferBundle.putString("purchase_record_id", maybePurchaseRecordId.orNull());
    transferBundle.putString("third_party_memo", maybeThirdPartyMemo.orNull());

    transferBundle.putSerializable("transfer_type", transferType);
    // Without this key, fromBundle rejects the bundle.
    transferBundle.putSerializable("unique_identifier", uniqueIdentifier);
    transferBundle.putByteArray("funds_transfer_token", maybeFundsTransferToken.orNull());

    return transferBundle;
  }

  /**
   * This is the only with method that clears a field. For send, settle-balance and top-up
   * transfers it drops the instrument suffix from the idempotency key.
   */
  public TransferBundle withNoFundingInstrument() {
    return new TransferBundle(
        transferType,
        maybeThirdParty,
        maybeFundsTransferToken,
        maybeAmount,
        maybeFees,
        maybeMemo,
        maybeThirdPartyMemo,
        maybePurchaseRecordId,
        maybeTransactionIdentifier,
        Optional.<Instrument>absent(),
        maybeDestinationInstrument,
        uniqueIdentifier);
  }

  public TransferBundle withAmount(Money amount) {
    // As in every with method except withNoFundingInstrument, a null argument throws
    // NullPointerException from Optional.of. These methods can set a field but never clear it.
    return new TransferBundle(
        transferType,
        maybeThirdParty,
        maybeFundsTransferToken,
        Optional.of(amount),
        maybeFees,
        maybeMemo,
        maybeThirdPartyMemo,
        maybePurchaseRecordId,
        maybeTransactionIdentifier,
        maybeSourceInstrument,
        maybeDestinationInstrument,
        uniqueIdentifier);
  }

  /** Calling this method returns a new {@link TransferBundle} with this property changed. */
  public TransferBundle withDestinationInstrument(Instrument destinationInstrument) {
    // For claim and withdraw transfers, the new instrument changes the idempotency key.
    return new TransferBundle(
        transferType,
        maybeThirdParty,
        maybeFundsTransferToken,
        maybeAmount,
        maybeFees,
        maybeMemo,
        maybeThirdPartyMemo,
        maybePurchaseRecordId,
        maybeTransactionIdentifier,
        maybeSourceInstrument,
        Optional.of(destinationInstrument),
        uniqueIdentifier);
  }

  /** Calling this method returns a new {@link TransferBundle} with this property changed. */
  public TransferBundle withFundsTransferToken(byte[] fundsTransferToken) {
    return new TransferBundle(
        transferType,
        maybeThirdParty,
        Optional.of(fundsTransferToken),
        maybeAmount,
        maybeFees,
        maybeMemo,
        maybeThirdPartyMemo,
        maybePurchaseRecordId,
        maybeTransactionIdentifier,
        maybeSourceInstrument,
        maybeDestinationInstrument,
        uniqueIdentifier);
  }

  /** Calling this method returns a new {@link TransferBundle} with this property changed. */
  public TransferBundle withFundingInstrument(Instrument fundingInstrument) {
    // For send, settle-balance and top-up transfers, the new instrument changes the idempotency
    // key.
    return new TransferBundle(
        transferType,
        maybeThirdParty,
        maybeFundsTransferToken,
        maybeAmount,
        maybeFees,
        maybeMemo,
        maybeThirdPartyMemo,
        maybePurchaseRecordId,
        maybeTransactionIdentifier,
        Optional.of(fundingInstrument),
        maybeDestinationInstrument,
        uniqueIdentifier);
  }

  public TransferBundle withMemo(String memo) {
    return new TransferBundle(
        transferType,
        maybeThirdParty,
        maybeFundsTransferToken,
        maybeAmount,
        maybeFees,
        Optional.of(memo),
        maybeThirdPartyMemo,
        maybePurchaseRecordId,
        maybeTransactionIdentifier,
        maybeSourceInstrument,
        maybeDestinationInstrument,
        uniqueIdentifier);
  }

  /**
   * Calling this method returns a new {@link TransferBundle} with this property changed.
   */
  @Deprecated
  public TransferBundle withPurchaseRecordId(String purchaseRecordId) {
    return new TransferBundle(
        transferType,
        maybeThirdParty,
        maybeFundsTransferToken,
        maybeAmount,
        maybeFees,
        maybeMemo,
        maybeThirdPartyMemo,
        Optional.of(purchaseRecordId),
        maybeTransactionIdentifier,
        maybeSourceInstrument,
        maybeDestinationInstrument,
        uniqueIdentifier);
  }

  public TransferBundle withTransactionIdentifier(TransactionIdentifier transactionIdentifier) {
    return new TransferBundle(
        transferType,
        maybeThirdParty,
        maybeFundsTransferToken,
        maybeAmount,
        maybeFees,
        maybeMemo,
        maybeThirdPartyMemo,
        maybePurchaseRecordId,
        Optional.of(transactionIdentifier),
        maybeSourceInstrument,
        maybeDestinationInstrument,
        uniqueIdentifier);
  }

  /** Calling this method returns a new {@link TransferBundle} with this property changed. */
  public TransferBundle withThirdParty(Contact thirdParty) {
    return new TransferBundle(
        transferType,
        Optional.of(thirdParty),
        maybeFundsTransferToken,
        maybeAmount,
        maybeFees,
        maybeMemo,
        maybeThirdPartyMemo,
        maybePurchaseRecordId,
        maybeTransactionIdentifier,
        maybeSourceInstrument,
        maybeDestinationInstrument,
        uniqueIdentifier);
  }
}
