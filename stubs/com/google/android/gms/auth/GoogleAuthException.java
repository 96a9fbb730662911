// Stand-in for Play Services' GoogleAuthException (com.google.android.gms.auth): a failed token call.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
  public GoogleAuthException(String message) {
    super(message);
  }
}
