package com.google.android.libraries.social.rpc;

import android.content.Context;

import java.nio.ByteBuffer;

/**
 * Watches the HTTP operations of the rpc library. Multi-bound; every bound monitor is told about
 * every operation, and gets request and response bodies only for the urls it asks for.
 */
public interface HttpMonitor {
  boolean monitorRequests(String url);

  boolean monitorResponses(String url);

  void onRequestPopulated(
      Context context, String account, String effectiveGaia, int method, byte[] body, String url);

  void onResponseReceived(
      Context context,
      String account,
      String effectiveGaia,
      int method,
      ByteBuffer body,
      String url,
      int statusCode);

  void onHttpOperationComplete(
      Context context,
      String account,
      String effectiveGaia,
      int method,
      HttpOperationMetrics metrics,
      int statusCode,
      Exception exception,
      String url);
}
