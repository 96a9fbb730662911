package com.google.social.graph.autocomplete.client.common;

import com.google.common.base.CharMatcher;
import com.google.common.collect.ImmutableList;

/** Helper functions for normalizing email strings. */
public class Emails {
  private static final CharMatcher DOT = CharMatcher.is('.');

  /**
   * Canonical form of an email address for comparing addresses that might be logically identical
   * but are different as strings.
   *
   * <p>Trims whitespace and lowercases. For Gmail or Googlemail addresses, this also removes dots
   * that appear before the `@` domain part.
   */
  public static String canonicalize(String email) {
    // Return lowercased canonical value for @gmail.com, @googlemail.com addresses, and the
    // lowercased original for other domains.
    String clean = email.trim().toLowerCase();
    // Remove dots from gmail names.
    return (clean.endsWith("@gmail.com") || clean.endsWith("@googlemail.com"))
        ? new StringBuilder(clean.length())
            .append(DOT.removeFrom(clean.substring(0, clean.lastIndexOf('@'))))
            .append("@gmail.com")
            .toString()
        : clean;
  }

  /**
   * Finds the indices of any characters in the string that should be ignored when comparing with
   * the equivalent for another string, to see whether they have the same canonical representation.
   * This considers leading and trailing whitespace, dots before the domain part if the domain is
   * Gmail or Googlemail, and part of the domain for Googlemail.
   */
  public static ImmutableList<Integer> getIgnoreCharIndexes(String email) {
    // Indexes are added in ascending order, and each index appears at most once.
    ImmutableList.Builder<Integer> ignoreCharIndexes = ImmutableList.builder();

    // Record indexes of characters of the original email, ignoring leading and trailing whitespace.
    String trim = email.trim();
    // For an all-whitespace email, trim is "", so trimStart is 0 and trimFinish is -1, and every
    // index is ignored.
    int trimStart = email.indexOf(trim);
    int trimFinish = trimStart + trim.length() - 1;

    // Is this a Googlemail or Gmail address? If so, ignore dots before the domain part.
    int googlemailStart = email.lastIndexOf("@googlemail.com");
    // The search runs on the original string, so it is case-sensitive. When neither domain is
    // found, domainStart is -1 and no dots are ignored.
    int domainStart = googlemailStart == -1 ? email.lastIndexOf("@gmail.com") : googlemailStart;
    // For Googlemail addresses, the five characters after the `@` are ignored so the domain lines
    // up with @gmail.com.
    int googlemailFinish = googlemailStart + 6;

    for (int i = 0; i < email.length(); i++) {
      if (i < trimStart
          || i > trimFinish
          || (i < domainStart && DOT.matches(email.charAt(i)))
          || (googlemailStart != -1 && i > googlemailStart && i < googlemailFinish)) {
        ignoreCharIndexes.add(i);
      }
    }

    return ignoreCharIndexes.build();
  }
}
