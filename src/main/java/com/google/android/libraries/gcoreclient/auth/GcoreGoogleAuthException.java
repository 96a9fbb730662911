/*
 * Base checked exception for these auth wrappers; its four constructors forward to Exception,
 * allowing a message, a cause, both or neither.
 */
package com.google.android.libraries.gcoreclient.auth;

public class GcoreGoogleAuthException extends Exception {
    public GcoreGoogleAuthException() {
    }

    public GcoreGoogleAuthException(String message) {
        super(message);
    }

    public GcoreGoogleAuthException(Throwable cause) {
        super(cause);
    }

    public GcoreGoogleAuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
