/*
 * Value snapshot of the numbers an account may link plus the number currently linked, if any. The
 * with methods return a new model with one field replaced and leave the receiver untouched. equals
 * and hashCode cover both fields. Callers should test hasLinkedPhoneNumber before
 * getLinkedPhoneNumber, which throws IllegalStateException when no number is linked.
 */
package com.google.android.apps.wallet.feature.p2p.model;

import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

/**
 * Holds the linkable phone numbers and the linked phone number, if any.
 */
public class PhoneNumberModel {

  /**
   * A list of phone numbers that can be linked to the current account.
   */
  private final ImmutableList<LinkablePhoneNumber> linkablePhoneNumberList;

  /**
   * Absent means no phone number is linked. The constructor does not check for null, and
   * hasLinkedPhoneNumber calls isPresent on this field, so it must hold an Optional.
   */
  private final Optional<PhoneNumber> maybeLinkedPhoneNumber;

  public PhoneNumberModel(
      ImmutableList<LinkablePhoneNumber> linkablePhoneNumberList,
      Optional<PhoneNumber> maybeLinkedPhoneNumber) {
    this.linkablePhoneNumberList = linkablePhoneNumberList;
    this.maybeLinkedPhoneNumber = maybeLinkedPhoneNumber;
  }

  public PhoneNumberModel withLinkablePhoneNumberList(
      ImmutableList<LinkablePhoneNumber> linkablePhoneNumberList) {
    return new PhoneNumberModel(linkablePhoneNumberList, maybeLinkedPhoneNumber);
  }

  public PhoneNumberModel withMaybeLinkedPhoneNumber(
      Optional<PhoneNumber> maybeLinkedPhoneNumber) {
    return new PhoneNumberModel(linkablePhoneNumberList, maybeLinkedPhoneNumber);
  }

  public ImmutableList<LinkablePhoneNumber> getLinkablePhoneNumberList() {
    return linkablePhoneNumberList;
  }

  public boolean hasLinkedPhoneNumber() {
    return maybeLinkedPhoneNumber.isPresent();
  }

  public PhoneNumber getLinkedPhoneNumber() {
    Preconditions.checkState(maybeLinkedPhoneNumber.isPresent());
    return maybeLinkedPhoneNumber.get();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    PhoneNumberModel that = (PhoneNumberModel) o;

    // List equality is order-sensitive, so the same linkable numbers in a different order make two
    // models unequal.
    return linkablePhoneNumberList.equals(that.linkablePhoneNumberList)
        && maybeLinkedPhoneNumber.equals(that.maybeLinkedPhoneNumber);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(linkablePhoneNumberList, maybeLinkedPhoneNumber);
  }
}
