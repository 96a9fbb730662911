package com.google.android.apps.wallet.rpc;

import com.google.common.io.ByteStreams;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls the app's server: POSTs a request message to the base URL plus the RPC's path and parses
 * the answer into a response message. Blocks, so it runs off the main thread.
 */
public class RpcCaller {

  /**
   * The system property that holds the server's base URL; it ends with "/".
   */
  public static final String BASE_URL_PROPERTY = "wallet.rpc.base_url";

  /**
   * The base URL used when the property is not set: the app server on this machine.
   */
  public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

  private static final int TIMEOUT_MILLIS = 30000;

  private final String baseUrl;

  public RpcCaller(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  /**
   * Merges the server's answer into responsePrototype and returns it.
   *
   * @param path the RPC's path under the base URL, such as "b/fundstransferv2/rejectSendTransaction"
   */
  public <Q extends MessageNano, R extends MessageNano> R call(
      String path, Q request, R responsePrototype) throws RpcException {
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setConnectTimeout(TIMEOUT_MILLIS);
      connection.setReadTimeout(TIMEOUT_MILLIS);
      connection.setRequestProperty("Content-Type", "application/x-protobuf");
      byte[] body = MessageNano.toByteArray(request);
      connection.setFixedLengthStreamingMode(body.length);
      OutputStream out = connection.getOutputStream();
      try {
        out.write(body);
      } finally {
        out.close();
      }
      int status = connection.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK) {
        throw new RpcException("RPC " + path + " answered HTTP " + status);
      }
      InputStream in = connection.getInputStream();
      try {
        return MessageNano.mergeFrom(responsePrototype, ByteStreams.toByteArray(in));
      } finally {
        in.close();
      }
    } catch (IOException e) {
      // Covers an unreachable server as well as an answer that is no message.
      throw new RpcException("RPC " + path + " failed", e);
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }
}
