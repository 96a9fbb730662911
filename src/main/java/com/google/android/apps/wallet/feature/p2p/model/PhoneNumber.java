/*
 * Wraps a libphonenumber parse result that the constructor has checked to be a valid U.S. number,
 * and formats it in national or international style. Construction is the only validation point:
 * parse errors and region failures both become InvalidPhoneNumberException.
 */
package com.google.android.apps.wallet.feature.p2p.model;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.common.base.Objects;

import java.util.Locale;

public class PhoneNumber {

  private static final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

  private final Phonenumber.PhoneNumber parsedPhoneNumber;

  public PhoneNumber(String rawPhoneNumber) throws InvalidPhoneNumberException {
    // Converts parse failures into an InvalidPhoneNumberException.
    try {
      // US is the default region, so a number without a leading plus and country code is read as a
      // U.S. number.
      parsedPhoneNumber = phoneNumberUtil.parse(rawPhoneNumber, Locale.US.getCountry());
    } catch (NumberParseException|IllegalStateException e) {
      throw new InvalidPhoneNumberException(e);
    }

    // A string with another country code, such as one starting +44, can parse yet still fail here,
    // because validity is tested only for the U.S. region.
    if (!phoneNumberUtil.isValidNumberForRegion(parsedPhoneNumber, Locale.US.getCountry())) {
      throw new InvalidPhoneNumberException(
          String.format("Phone number string <%s> is not a valid phone number for the U.S.",
          rawPhoneNumber));
    }
  }

  public String toInternationalFormatString() {
    return phoneNumberUtil.format(parsedPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
  }

  public String toNationalFormatString() {
    return phoneNumberUtil.format(parsedPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    PhoneNumber that = (PhoneNumber) o;

    // Equality and hashing depend only on the parsed number, never on the raw string given to the
    // constructor.
    return parsedPhoneNumber.equals(that.parsedPhoneNumber);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(parsedPhoneNumber);
  }
}
