package com.google.android.apps.wallet.feature.p2p.model;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;

/**
 * Formats a phone number in U.S. national format, falling back to as-you-type formatting
 * when the number is not a complete valid one.
 */
class PartialPhoneNumberFormatter {

  static String format(String phoneNumberString) {
    String formattedString;
    PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

    try {
      // A complete, valid U.S. number gets full national formatting.
      PhoneNumber phoneNumber = new PhoneNumber(phoneNumberString);
      formattedString = phoneNumber.toNationalFormatString();
    } catch (InvalidPhoneNumberException e) {
      // Otherwise each character is fed to the as-you-type formatter and its last output is kept.
      // Empty input yields "".
      AsYouTypeFormatter formatter = phoneNumberUtil.
          getAsYouTypeFormatter(Locale.US.getCountry());
      formattedString = "";
      for (char c : phoneNumberString.toCharArray()) {
        formattedString = formatter.inputDigit(c);
      }
    }

    return formattedString;
  }
}
