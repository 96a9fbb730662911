package com.google.android.libraries.social.rpc;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.flags.DefaultFalseFlag;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request of the rpc library, run synchronously by {@link #start()} through the bound
 * {@link HttpExecutor}. Headers come from the operation's {@link HttpRequestConfiguration}; the
 * bound {@link HttpMonitor}s see the request, the response and the outcome. A failure (no
 * answer, an HTTP error status, an answer that cannot be read) is kept, not thrown: see
 * {@link #hasError()} and {@link #getException()}.
 */
public abstract class HttpOperation {
  private static final String TAG = "HttpOperation";

  /**
   * When on, a frontend URL given as "http:" stays plain HTTP (a dogfood or local server);
   * otherwise apiary requests are upgraded to https.
   */
  public static final DefaultFalseFlag DOGFOOD = new DefaultFalseFlag("debug.rpc.dogfood");

  /** The method codes given to monitors, in the order GET, POST, PUT, DELETE. */
  private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

  protected final Context context;
  private final String method;
  private final RpcContext rpcContext;
  private final HttpRequestConfiguration requestConfiguration;
  private final HttpOperationMetrics metrics;

  private int statusCode = -1;
  private Exception exception;

  protected HttpOperation(Context context, String method, RpcContext rpcContext,
      HttpRequestConfiguration requestConfiguration) {
    this.context = context;
    this.method = method;
    this.rpcContext = rpcContext;
    this.requestConfiguration = requestConfiguration;
    this.metrics = rpcContext.getMetrics() != null
        ? rpcContext.getMetrics() : new HttpOperationMetrics();
  }

  /** The URL of the request. */
  protected abstract String getUrl();

  /** Reads the answer's body; an exception here is the operation's error. */
  protected abstract void onHttpHandleContent(byte[] response) throws IOException;

  /** The request body, or null for a request without one. */
  public byte[] getPostData() {
    return null;
  }

  /** The request body as readable text, for the verbose log only. */
  public String getPostDataString() {
    return null;
  }

  /** The Content-Type of the request body, or null. */
  protected String getContentType() {
    return null;
  }

  /** The name the operation's metrics are kept under. */
  public String getName() {
    return getClass().getSimpleName();
  }

  /**
   * Sends the request and reads the answer, on the calling thread. An answer of 401 invalidates
   * the auth token and sends the request once more with a new one.
   */
  public void start() {
    statusCode = -1;
    exception = null;
    String url = null;
    List<HttpMonitor> monitors = Binder.findBinder(context).getAll(HttpMonitor.class);
    try {
      url = getUrl();
      metrics.onBeginTransaction(getName(), new String[] {Uri.parse(url).getPath()});
      byte[] body = getPostData();
      if (Log.isLoggable(TAG, Log.VERBOSE)) {
        Log.v(TAG, method + " " + url + "\n" + getPostDataString());
      }
      for (HttpMonitor monitor : monitors) {
        if (monitor.monitorRequests(url)) {
          monitor.onRequestPopulated(context, rpcContext.getAccountName(),
              rpcContext.getEffectiveGaiaId(), getMethodCode(), body, url);
        }
      }
      byte[] response = send(url, body, monitors);
      if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
        requestConfiguration.invalidateAuthToken();
        response = send(url, body, monitors);
      }
      if (statusCode < 200 || statusCode >= 300) {
        throw new IOException("HTTP " + statusCode + " from " + url);
      }
      metrics.onStartResultProcessing();
      onHttpHandleContent(response);
      metrics.onEndResultProcessing();
    } catch (Exception e) {
      exception = e;
      Log.w(TAG, getName() + " failed", e);
    }
    if (url != null) {
      metrics.onEndTransaction();
    }
    for (HttpMonitor monitor : monitors) {
      monitor.onHttpOperationComplete(context, rpcContext.getAccountName(),
          rpcContext.getEffectiveGaiaId(), getMethodCode(), metrics, statusCode, exception, url);
    }
  }

  private byte[] send(String url, byte[] body, List<HttpMonitor> monitors) throws IOException {
    Map<String, String> headers =
        new HashMap<>(requestConfiguration.getHeaders(rpcContext.getEffectiveGaiaId()));
    if (body != null && getContentType() != null) {
      headers.put("Content-Type", getContentType());
    }
    HttpRequestInformation information = new HttpRequestInformation();
    ByteArrayOutputStream response = new ByteArrayOutputStream();
    statusCode = Binder.get(context, HttpExecutor.class)
        .execute(method, url, headers, body, response, information);
    metrics.onResponseStarted();
    metrics.setHttpRequestInformation(information);
    byte[] bytes = response.toByteArray();
    for (HttpMonitor monitor : monitors) {
      if (monitor.monitorResponses(url)) {
        monitor.onResponseReceived(context, rpcContext.getAccountName(),
            rpcContext.getEffectiveGaiaId(), getMethodCode(), ByteBuffer.wrap(bytes), url,
            statusCode);
      }
    }
    return bytes;
  }

  private int getMethodCode() {
    for (int i = 0; i < METHODS.length; i++) {
      if (METHODS[i].equals(method)) {
        return i;
      }
    }
    return -1;
  }

  public boolean hasError() {
    return exception != null;
  }

  /** The failure of the last start(), or null. */
  public Exception getException() {
    return exception;
  }
}
