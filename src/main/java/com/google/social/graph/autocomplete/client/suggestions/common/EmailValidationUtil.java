package com.google.social.graph.autocomplete.client.suggestions.common;

/**
 * Wrapper class that exposes EmailValidationUtil's methods.
 */
public class EmailValidationUtil {
  /**
   * An instance method over the static check, so it can be passed around or overridden as an
   * object.
   */
  public boolean isValidLongEmail(String email) {
    return com.google.common.email.EmailValidationUtil.isValidLongEmail(email);
  }
}
