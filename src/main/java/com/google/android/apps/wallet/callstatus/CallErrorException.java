package com.google.android.apps.wallet.callstatus;

import com.google.wallet.proto.nano.WalletError;

/**
 * A call the server answered with a call error in its response.
 */
public class CallErrorException extends Exception {

  private final WalletError.CallError callError;

  public CallErrorException(WalletError.CallError callError) {
    super(String.valueOf(callError));
    this.callError = callError;
  }

  public WalletError.CallError getCallError() {
    return callError;
  }
}
