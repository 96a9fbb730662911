package com.google.android.apps.wallet.rpc;

/**
 * An RPC that got no usable answer: the server could not be reached, answered with an HTTP error,
 * or sent a body that does not parse.
 */
public class RpcException extends Exception {

  public RpcException(String message) {
    super(message);
  }

  public RpcException(String message, Throwable cause) {
    super(message, cause);
  }
}
