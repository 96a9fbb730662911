package com.google.android.libraries.social.sendkit.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

/**
 * Utility class that provides some helper methods around phone numbers.
 */
public final class PhoneNumbers {
  /**
   * One shared libphonenumber instance serves all methods.
   */
  private static final PhoneNumberUtil PHONE_NUMBER_UTIL = PhoneNumberUtil.getInstance();

  /**
   * Returns true if this is a valid phone number.
   */
  @TargetApi(21)
  public static boolean isValidNumber(String phoneNumber, Context context, boolean useLibPhoneNumber) {
    // useLibPhoneNumber chooses libphonenumber or the platform PhoneNumberUtils. On the platform
    // path, a number counts as valid when it can be formatted to E.164.
    if (useLibPhoneNumber) {
      try {
        // A number without a leading + is read relative to the country from getCountry.
        Phonenumber.PhoneNumber number = PHONE_NUMBER_UTIL.parse(phoneNumber,
            getCountry(context));
        return PHONE_NUMBER_UTIL.isValidNumber(number);
      } catch (NumberParseException ignore) {
        return false;
      }
    } else {
      return PhoneNumberUtils.formatNumberToE164(phoneNumber,
          getCountry(context)) != null;
    }
  }

  /**
   * Returns true if this phone number matches the given phone number. If either of the numbers
   * is not parseable, it returns false.
   */
  @TargetApi(21) public static boolean isNumberMatch(String phoneNumber1, String phoneNumber2,
      Context context, boolean useLibPhoneNumber) {
    if (useLibPhoneNumber) {
      try {
        Phonenumber.PhoneNumber number1 = PHONE_NUMBER_UTIL.parse(phoneNumber1,
            getCountry(context));
        Phonenumber.PhoneNumber number2 = PHONE_NUMBER_UTIL.parse(phoneNumber2,
            getCountry(context));
        PhoneNumberUtil.MatchType result = PHONE_NUMBER_UTIL.isNumberMatch(number1, number2);
        // Short, national and exact matches all count. NO_MATCH and NOT_A_NUMBER do not.
        return result == PhoneNumberUtil.MatchType.SHORT_NSN_MATCH
            || result == PhoneNumberUtil.MatchType.NSN_MATCH
            || result == PhoneNumberUtil.MatchType.EXACT_MATCH;
      } catch (NumberParseException ignore) {
        return false;
      }
    } else {
      String formattedNumber1 =
          PhoneNumberUtils.formatNumberToE164(phoneNumber1, getCountry(context));
      String formattedNumber2 =
          PhoneNumberUtils.formatNumberToE164(phoneNumber2, getCountry(context));
      // Both numbers must format to the same E.164 string. If the first cannot be formatted, the
      // result is false.
      return formattedNumber1 == null ? false : formattedNumber1.equals(formattedNumber2);
    }
  }

  /**
   * @param phoneNumber The phone number to format.
   * @return The number in a display format, or {@code phoneNumber} if it could not be formatted.
   */
  @TargetApi(21)
  public static String toDisplayFormat(String phoneNumber, Context context, boolean useLibPhoneNumber) {
    String formattedNumber = phoneNumber;
    if (useLibPhoneNumber) {
      try {
        Phonenumber.PhoneNumber number = PHONE_NUMBER_UTIL.parse(phoneNumber,
            getCountry(context));
        // Compares the device region's calling code with the number's. Same code gives national
        // format, otherwise international.
        int countryCode =
            PHONE_NUMBER_UTIL.getCountryCodeForRegion(getCountry(context));
        // Numbers in the same country as the device use the national format.
        if (countryCode == number.getCountryCode()) {
          formattedNumber = PHONE_NUMBER_UTIL.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        } else {
          formattedNumber = PHONE_NUMBER_UTIL.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        }
      } catch (NumberParseException e) {
        // On a parse failure, the input is returned unchanged.
        Log.e("PhoneNumbers", e.getMessage());
      }
    } else {
      String e64Format = PhoneNumberUtils.formatNumberToE164(phoneNumber, getCountry(context));
      String displayNumber;
      if (e64Format == null) {
        displayNumber = PhoneNumberUtils.formatNumber(phoneNumber, getCountry(context));
      } else {
        displayNumber = PhoneNumberUtils.formatNumber(e64Format, getCountry(context));
        // Drops the text up to the first space, e.g. "+1 650-555-0100" becomes "650-555-0100".
        // With no space, indexOf returns -1 and the whole string is kept. The short form is used
        // only if it still matches the full number in the device country.
        String localNumber = displayNumber.substring(displayNumber.indexOf(" ") + 1);
        if (isNumberMatch(displayNumber, localNumber, context, useLibPhoneNumber)) {
          displayNumber = PhoneNumberUtils.formatNumber(localNumber, getCountry(context));
        }
      }
      // formatNumber can return null, in which case the input is kept.
      if (displayNumber != null) {
        formattedNumber = displayNumber;
      }
    }
    return formattedNumber;
  }

  /**
   * @param phoneNumber A phone number input from a user (managed contact edit control)
   * @return A machine readable format of that phone number (usually E.164)
   */
  @TargetApi(21)
  public static String toE164Format(String phoneNumber, Context context, boolean useLibPhoneNumber) {
    String e164Number = phoneNumber;
    if (useLibPhoneNumber) {
      Phonenumber.PhoneNumber number = null;
      try {
        number = PHONE_NUMBER_UTIL.parse(phoneNumber, getCountry(context));
        e164Number = PHONE_NUMBER_UTIL.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
      } catch (NumberParseException nfe) {
        // Not a valid phone number.
        e164Number = null;
      }

      // Fallback on phone numbers that start with 00 as country code prefix and these cases it
      // really is a tel: + number.
      if ((number == null || !PHONE_NUMBER_UTIL.isValidNumber(number))
            && phoneNumber.startsWith("00")) {
        e164Number = null;
        try {
          number = PHONE_NUMBER_UTIL.parse(phoneNumber.substring(2),
              getCountry(context));
          e164Number = PHONE_NUMBER_UTIL.format(number, PhoneNumberUtil.PhoneNumberFormat.E164);
        } catch (NumberParseException nfe) {
          // Not a valid phone number.
          e164Number = null;
        }
      }

      // E.164 is returned only for a valid final number. Anything else is logged and the input is
      // returned unchanged.
      if (number != null && PHONE_NUMBER_UTIL.isValidNumber(number)
          && !TextUtils.isEmpty(e164Number)) {
        return e164Number;
      }

      String errorMessage = "Could not format phone number: ";
      Log.e("PhoneNumbers",
          phoneNumber.length() != 0 ? errorMessage.concat(phoneNumber) : new String(errorMessage));
      return phoneNumber;
    } else {
      e164Number = PhoneNumberUtils.formatNumberToE164(phoneNumber,
          getCountry(context));
      return e164Number == null ? phoneNumber : e164Number;
    }
  }

  /**
   * The SIM country wins over the locale country. Locale upper-cases the ISO code, e.g. "us"
   * becomes "US". Falls back to the default locale's country when there is no telephony service or
   * no SIM country.
   */
  public static String getCountry(Context context) {
    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    return tm != null && !TextUtils.isEmpty(tm.getSimCountryIso())
        ? new Locale(Locale.getDefault().getLanguage(), tm.getSimCountryIso()).getCountry()
        : Locale.getDefault().getCountry();
  }
}
