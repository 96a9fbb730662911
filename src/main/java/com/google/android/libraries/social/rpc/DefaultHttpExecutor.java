/*
 * Runs one blocking HTTP exchange per execute call. It opens a connection, then sets the method,
 * timeouts and headers. Any request body is streamed at a fixed length. The response body, read
 * from the error stream for statuses of 400 and up, is copied into the caller's stream while its
 * bytes are counted. Host, request count and sizes go to the HttpRequestInformation along the way,
 * and the finally block disconnects whether the exchange succeeds or throws.
 */
package com.google.android.libraries.social.rpc;

import android.content.Context;

import com.google.common.io.ByteStreams;
import com.google.common.io.CountingOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * The HttpExecutor that RpcModule binds: one {@link HttpURLConnection} per request.
 */
public final class DefaultHttpExecutor implements HttpExecutor {
  /** Connecting and each read give up after this long, so a silent server gives an error. */
  private static final int TIMEOUT_MILLIS = 30000;

  private final Context context;

  public DefaultHttpExecutor(Context context) {
    this.context = context;
  }

  @Override
  public int execute(String method, String url, Map<String, String> headers, byte[] body,
      OutputStream responseBody, HttpRequestInformation information) throws IOException {
    URL requestUrl = new URL(url);
    information.setRequestHost(requestUrl.getHost());
    // Counted before connecting, so a request that later fails still counts.
    information.incrementRequestCount();
    HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
    try {
      connection.setRequestMethod(method);
      connection.setConnectTimeout(TIMEOUT_MILLIS);
      connection.setReadTimeout(TIMEOUT_MILLIS);
      // Turns off the HTTP response cache, so each call reaches the server.
      connection.setUseCaches(false);
      for (Map.Entry<String, String> header : headers.entrySet()) {
        connection.setRequestProperty(header.getKey(), header.getValue());
      }
      if (body != null) {
        connection.setDoOutput(true);
        // Fixed-length mode sends the body without buffering it whole; writing a different number
        // of bytes than body.length fails.
        connection.setFixedLengthStreamingMode(body.length);
        OutputStream out = connection.getOutputStream();
        try {
          out.write(body);
        } finally {
          out.close();
        }
        // Reached only after a complete write; a request without a body leaves the content length
        // unset.
        information.setContentLength(body.length);
      }
      // Blocks until the status line arrives and throws IOException when none does, for example
      // after the read timeout.
      int statusCode = connection.getResponseCode();
      // Error answers have their body on the error stream, which may be absent.
      InputStream in =
          statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
      // The count stays 0 when there is no stream, so a 404 without an error body reports a
      // response length of 0.
      CountingOutputStream counted = new CountingOutputStream(responseBody);
      if (in != null) {
        try {
          ByteStreams.copy(in, counted);
        } finally {
          in.close();
        }
      }
      information.setResponseLength(counted.getCount());
      return statusCode;
    } finally {
      connection.disconnect();
    }
  }
}
