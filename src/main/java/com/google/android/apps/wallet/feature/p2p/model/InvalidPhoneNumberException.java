/*
 * Unchecked exception that either wraps a causing exception or carries a message.
 */
package com.google.android.apps.wallet.feature.p2p.model;

public class InvalidPhoneNumberException extends RuntimeException {

  public InvalidPhoneNumberException(Exception e) {
    super(e);
  }

  public InvalidPhoneNumberException(String message) {
    super(message);
  }
}
