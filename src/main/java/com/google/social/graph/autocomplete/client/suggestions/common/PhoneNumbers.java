package com.google.social.graph.autocomplete.client.suggestions.common;

import android.telephony.PhoneNumberUtils;
import android.util.Log;

import com.google.common.collect.ImmutableSet;

import java.util.Locale;
import java.util.Set;

/**
 * Implements phone number normalization and formatting utility functions. This provides:
 *
 * <ul>
 *   <li>normalize digits only
 *   <li>an E.164 formatter
 *   <li>a standard formatter
 *   <li>a function to return the numbers in several of these formats.
 * </ul>
 */
public class PhoneNumbers {

  public PhoneNumbers(Locale locale) {
    this.locale = locale;
  }

  private final Locale locale;

  /** Declared by getNumberInStandardFormats; not thrown by this class. */
  public static class NumberParseException extends Exception {}

  /**
   * Removes all non-digit characters from a phone number, eg: "+1-555-0100" -> "15550100".
   */
  public String normalizeDigitsOnly(String phoneNumber) {
    // Null gives an empty string rather than throwing.
    return phoneNumber == null ? "" : phoneNumber.replaceAll("[^\\d]", "");
  }

  /**
   * Returns a set of the phone number in E.164 format, standard format and normalized format, plus
   * the E.164 and normalized numbers in standard format. Empty results are left out.
   *
   * @param phoneNumber phone number in display format
   * @return {@code Set<String>} of de/re-formatted numbers
   */
  public Set<String> getNumberInStandardFormats(String phoneNumber) throws NumberParseException {
    // The set drops duplicate formats and keeps insertion order, so the E.164 form comes first
    // when present.
    ImmutableSet.Builder<String> maybeFormattedNumbers = new ImmutableSet.Builder<String>();
    String standardFormat = format(phoneNumber);
    String e164Format = formatToE164(phoneNumber);
    // When E.164 formatting falls back to digits only, this formats those digits instead.
    String e164FormatInStandardFormat = format(e164Format);
    String weaklyAssociatedFormat = normalizeNumberIfNotNullOrEmpty(phoneNumber);
    String weaklyAssociatedFormatInStandardFormat = format(weaklyAssociatedFormat);

    if (e164Format != null && !e164Format.isEmpty()) {
      maybeFormattedNumbers.add(e164Format);
    }

    if (!standardFormat.isEmpty()) {
      maybeFormattedNumbers.add(standardFormat);
    }

    if (!e164FormatInStandardFormat.isEmpty()) {
      maybeFormattedNumbers.add(e164FormatInStandardFormat);
    }

    if (!weaklyAssociatedFormat.isEmpty()) {
      maybeFormattedNumbers.add(weaklyAssociatedFormat);
    }

    if (!weaklyAssociatedFormatInStandardFormat.isEmpty()) {
      maybeFormattedNumbers.add(weaklyAssociatedFormatInStandardFormat);
    }

    return maybeFormattedNumbers.build();
  }

  /**
   * Formats a phone number for the country of the locale. Returns the input unchanged if it can't
   * be formatted, or an empty string for null.
   */
  public String format(String phoneNumber) {
    if (phoneNumber == null) {
      return "";
    }

    // Formats for the region taken from the locale's country code.
    String formattedPhoneNumber = android.telephony.PhoneNumberUtils.formatNumber(phoneNumber, locale.getCountry());
    if (formattedPhoneNumber != null) {
      return formattedPhoneNumber;
    }

    // Formatting failed; keep the input.
    return phoneNumber;
  }

  /**
   * Format a phone number to E164 format, which always starts with '+' and country code, then
   * followed by subscriber number.
   */
  public String formatToE164(String phoneNumber) {
    if (phoneNumber == null) {
      return "";
    }

    String e164FormattedNumber = null;
    // NoSuchMethodError is caught so that platforms lacking formatNumberToE164 fall back to digits
    // only instead of crashing.
    try {
      e164FormattedNumber = android.telephony.PhoneNumberUtils.formatNumberToE164(phoneNumber, locale.getCountry());
    } catch (NoSuchMethodError e) {
      // The platform doesn't provide this method.
      Log.e("PhoneNumbers", "formatNumberToE164 not supported");
    }
    // A null result also falls back, so the method never returns null. For example, "+1-555-0100"
    // yields "15550100", without the plus.
    if (e164FormattedNumber != null) {
      return e164FormattedNumber;
    }

    // In case e164format failed return digitsOnly.
    return normalizeDigitsOnly(phoneNumber);
  }

  /**
   * Return a normalized version of an incoming phone number, using
   * PhoneNumberUtils#normalizeNumber.
   *
   * @param address The phone number to be normalized.
   * @return The normalized number, or an empty string.
   */
  private String normalizeNumberIfNotNullOrEmpty(
      String address) {
    if (address == null) {
      return "";
    }

    String normalizedNumber = PhoneNumberUtils.normalizeNumber(address);
    // A null result from normalizeNumber is treated as empty, so callers can rely on a non-null
    // string.
    if (normalizedNumber == null) {
      return "";
    }
    return normalizedNumber;
  }
}
