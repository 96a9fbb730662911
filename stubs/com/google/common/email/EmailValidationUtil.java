// Stand-in for the email address check of the maker's common libraries, which cannot be had here:
// a plain local@domain test, no more.
package com.google.common.email;

import java.util.regex.Pattern;

public final class EmailValidationUtil {
  /** A local part of printable characters without spaces or "@", and a dotted domain. */
  private static final Pattern EMAIL = Pattern.compile(
      "[^\\s@]+@[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?(?:\\.[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?)+");

  private EmailValidationUtil() {}

  /** Whether the address is local@domain, at most 254 characters long. */
  public static boolean isValidLongEmail(String email) {
    return email != null && email.length() <= 254 && EMAIL.matcher(email).matches();
  }
}
