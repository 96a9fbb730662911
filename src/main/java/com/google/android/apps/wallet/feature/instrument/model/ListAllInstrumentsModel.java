/*
 * Carries one instrument listing result: the user's existing instruments, the instruments they may
 * add, legal document metadata, customer details, a funds transfer token and optional payment
 * methods info. Instances are made only through the Builder, whose build() passes every value to a
 * private constructor that null-checks them. The lists default to empty and the payment info to
 * absent, but customer info and the token have no default, so both must be set before build().
 * Lookups then read the instrument list in its given order.
 */
package com.google.android.apps.wallet.feature.instrument.model;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.i18n.identifiers.RegionCode;
import com.google.internal.wallet.v2.instrument.v1.nano.CustomerInfo;
import com.google.internal.wallet.v2.instrument.v1.nano.PaymentMethodsInfo;

/**
 * Holds the result of listing all instruments: existing instruments, new instruments that can be
 * added, legal documents and customer info.
 */
public class ListAllInstrumentsModel {

  public final ImmutableList<NewInstrumentModel> newInstruments;
  public final ImmutableList<Instrument> instruments;
  public final ImmutableList<LegalDocumentMetadataModel> legalDocumentMetadataList;

  public final Optional<PaymentMethodsInfo> maybePaymentMethodsInfo;

  public final byte[] fundsTransferToken;
  public final CustomerInfo customerInfo;

  public static class Builder {
    private ImmutableList<NewInstrumentModel> newInstruments;
    private ImmutableList<Instrument> instruments;
    private ImmutableList<LegalDocumentMetadataModel> legalDocumentMetadataList;
    private Optional<PaymentMethodsInfo> maybePaymentMethodsInfo;
    private CustomerInfo customerInfo;
    private byte[] fundsTransferToken;

    /**
     * Customer info and the funds transfer token are left null here, so build() throws
     * NullPointerException if either setter was never called.
     */
    public Builder() {
      // reasonable defaults
      newInstruments = ImmutableList.of();
      instruments = ImmutableList.of();
      legalDocumentMetadataList = ImmutableList.of();
      maybePaymentMethodsInfo = Optional.absent();
    }

    public ListAllInstrumentsModel build() {
      return new ListAllInstrumentsModel(customerInfo,
                                         fundsTransferToken,
                                         newInstruments,
                                         instruments,
                                         legalDocumentMetadataList,
                                         maybePaymentMethodsInfo);
    }

    public Builder setNewInstruments(ImmutableList<NewInstrumentModel> newInstruments) {
      this.newInstruments = newInstruments;
      return this;
    }

    public Builder setInstruments(ImmutableList<Instrument> instruments) {
      this.instruments = instruments;
      return this;
    }

    public Builder setLegalDocumentMetadataList(
        ImmutableList<LegalDocumentMetadataModel> legalDocumentMetadataList) {
      this.legalDocumentMetadataList = legalDocumentMetadataList;
      return this;
    }

    /**
     * Accepts null and stores it as Optional.absent(); the other setters store their argument
     * unchanged, and a null list is rejected only later when build() runs the constructor.
     */
    public Builder setPaymentMethodsInfo(PaymentMethodsInfo maybePaymentMethodsInfo) {
      this.maybePaymentMethodsInfo = Optional.fromNullable(maybePaymentMethodsInfo);
      return this;
    }

    public Builder setFundsTransferToken(byte[] fundsTransferToken) {
      this.fundsTransferToken = fundsTransferToken;
      return this;
    }

    public Builder setCustomerInfo(CustomerInfo customerInfo) {
      this.customerInfo = customerInfo;
      return this;
    }
  }

  private ListAllInstrumentsModel(CustomerInfo customerInfo,
                                  byte[] fundsTransferToken,
                                  ImmutableList<NewInstrumentModel> newInstruments,
                                  ImmutableList<Instrument> instruments,
                                  ImmutableList<LegalDocumentMetadataModel> legalDocumentMetadataList,
                                  Optional<PaymentMethodsInfo> maybePaymentMethodsInfo) {
    // Each check throws NullPointerException on null; the payment info Optional is not checked
    // because the Builder's default and setter both always supply one.
    Preconditions.checkNotNull(customerInfo);
    Preconditions.checkNotNull(fundsTransferToken);
    Preconditions.checkNotNull(newInstruments);
    Preconditions.checkNotNull(instruments);
    Preconditions.checkNotNull(legalDocumentMetadataList);

    this.newInstruments = newInstruments;
    this.instruments = instruments;
    this.legalDocumentMetadataList = legalDocumentMetadataList;
    this.maybePaymentMethodsInfo = maybePaymentMethodsInfo;
    this.fundsTransferToken = fundsTransferToken;
    this.customerInfo = customerInfo;
  }

  /**
   * Safe to dereference customerInfo here because the constructor refused to build an instance
   * without it.
   */
  public RegionCode getCustomersRegion() {
    return RegionCode.forStringOrUnknown(customerInfo.defaultCustomerLegalCountry);
  }

  /**
   * Returns the instrument the client should consider using when prompting for an instrument.
   */
  public Optional<Instrument> getMaybePreferredInstrument() {
    if (instruments.isEmpty()) {
      return Optional.absent();
    } else {
      // Only the first instrument is considered: for a list [A, B] where A neither has status 1
      // nor is fixable, the result is absent even if B is valid, so the list order decides the
      // preferred instrument.
      Instrument instrument = instruments.get(0);
      // status 1 marks a valid instrument
      if (instrument.getStatus().instrumentStatus.intValue() == 1
          || instrument.isFixable()) {
        return Optional.of(instruments.get(0));
      } else {
        return Optional.absent();
      }
    }
  }

  public Optional<Instrument> getInstrument(final InstrumentIdentifier instrumentIdentifier) {
    // Linear scan that returns the first instrument whose identifier equals the given one, or
    // absent for an empty list or no match; the result depends on how the identifier type
    // implements equals.
    return FluentIterable.from(instruments).firstMatch(new Predicate<Instrument>() {
      @Override
      public boolean apply(Instrument instrument) {
          return instrument.getId().equals(instrumentIdentifier);
      }});
  }

  public static Builder newBuilder() {
    return new Builder();
  }
}
