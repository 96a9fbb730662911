package com.google.android.libraries.social.rpc;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * Runs the HTTP requests of the rpc library; bound by RpcModule.
 */
public interface HttpExecutor {

  /**
   * Sends one request and waits for its answer.
   *
   * @param body the request body, or null to send none
   * @param responseBody receives the answer's body, whatever its status
   * @param information gets the sizes, host and protocol of the exchange
   * @return the answer's HTTP status code
   * @throws IOException when no answer arrives (no connection, timeout, broken stream)
   */
  int execute(String method, String url, Map<String, String> headers, byte[] body,
      OutputStream responseBody, HttpRequestInformation information) throws IOException;
}
