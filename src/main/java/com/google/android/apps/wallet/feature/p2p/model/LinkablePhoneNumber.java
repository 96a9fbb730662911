/*
 * Pairs a phone number from a linkable-numbers server response with the timestamp the response
 * gives for it, as a value object. The constructor parses through PhoneNumber, so an unparseable
 * or non-U.S. number makes construction throw InvalidPhoneNumberException.
 */
package com.google.android.apps.wallet.feature.p2p.model;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.wallet.proto.api.nano.NanoWalletPhoneNumber;

import java.util.Date;

public class LinkablePhoneNumber {

  private final PhoneNumber phoneNumber;
  private final Date timestamp;

  public LinkablePhoneNumber(
      NanoWalletPhoneNumber.GetLinkablePhoneNumbersResponse.LinkablePhoneNumberInfo
          linkablePhoneNumberInfo)
      throws InvalidPhoneNumberException {
    Preconditions.checkNotNull(linkablePhoneNumberInfo);

    phoneNumber = new PhoneNumber(linkablePhoneNumberInfo.phoneNumber);
    // timestampMillis is read as milliseconds since the epoch, the unit java.util.Date expects.
    timestamp = new Date(linkablePhoneNumberInfo.timestampMillis.longValue());
  }

  public PhoneNumber getPhoneNumber() {
    return phoneNumber;
  }

  public Date getTimestamp() {
    return timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    LinkablePhoneNumber that = (LinkablePhoneNumber) o;

    // Both fields count, so the same number with two different timestamps is unequal.
    return phoneNumber.equals(that.phoneNumber) && timestamp.equals(that.timestamp);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(phoneNumber, timestamp);
  }
}
