/*
 * Writes each HTTP request, response and completion to logcat at debug level under one tag. Both
 * monitor predicates accept every url, so every callback fires. Each callback logs one line with
 * the url, plus the body size or the status code.
 */
package com.google.android.libraries.social.rpc;

import android.content.Context;
import android.util.Log;

import com.google.android.libraries.stitch.flags.DebugFlag;

import java.nio.ByteBuffer;

/** An HttpMonitor that writes each HTTP operation's url, sizes and outcome to logcat. */
public final class HttpDebugLogger implements HttpMonitor {
  private static final String TAG = "HttpOperation";

  /** RpcModule binds this monitor only while the flag is on. */
  public static final DebugFlag ENABLED = new DebugFlag("debug.rpc.http_log");

  @Override
  public boolean monitorRequests(String url) {
    // True for any url, so every request reaches onRequestPopulated.
    return true;
  }

  @Override
  public boolean monitorResponses(String url) {
    return true;
  }

  @Override
  public void onRequestPopulated(
      Context context, String account, String effectiveGaia, int method, byte[] body, String url) {
    // A null body is logged as 0 bytes, the same as an empty one.
    Log.d(TAG, "Request " + url + ": " + (body == null ? 0 : body.length) + " bytes");
  }

  @Override
  public void onResponseReceived(
      Context context,
      String account,
      String effectiveGaia,
      int method,
      ByteBuffer body,
      String url,
      int statusCode) {
    // remaining() counts from the buffer's position to its limit, so a partly read buffer logs
    // fewer than its full size.
    Log.d(TAG, "Response " + statusCode + " " + url + ": "
        + (body == null ? 0 : body.remaining()) + " bytes");
  }

  @Override
  public void onHttpOperationComplete(
      Context context,
      String account,
      String effectiveGaia,
      int method,
      HttpOperationMetrics metrics,
      int statusCode,
      Exception exception,
      String url) {
    // A non-null exception makes Log.d append its stack trace after the line.
    Log.d(TAG, "Complete " + statusCode + " " + url, exception);
  }
}
