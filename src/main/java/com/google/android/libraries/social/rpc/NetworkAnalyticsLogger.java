/*
 * Turns each finished HTTP operation into one network log record. Both monitor hooks return false
 * and the request and response callbacks are empty, so only onHttpOperationComplete does work. It
 * reads timing, byte counts, host, protocol and server times from the HttpOperationMetrics and
 * passes them, with the account and status code, to the NetworkLog given at construction.
 */
package com.google.android.libraries.social.rpc;

import android.content.Context;

import com.google.android.libraries.social.networklog.NetworkLog;
import com.google.android.libraries.social.networklog.NetworkLogRequestInformation;

import java.nio.ByteBuffer;

/**
 * An HttpMonitor that does not monitor requests or responses, but builds network log information
 * about completed HTTP operations.
 */
public final class NetworkAnalyticsLogger implements HttpMonitor {

  private final NetworkLog logger;

  public NetworkAnalyticsLogger(NetworkLog networkLogger) {
    logger = networkLogger;
  }

  @Override
  public boolean monitorRequests(String url) {
    return false;
  }

  @Override
  public boolean monitorResponses(String url) {
    return false;
  }

  @Override
  public void onRequestPopulated(
      Context context, String account, String effectiveGaia, int method, byte[] body, String url) {}

  @Override
  public void onResponseReceived(
      Context context,
      String account,
      String effectiveGaia,
      int method,
      ByteBuffer body,
      String url,
      int statusCode) {}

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
    // Byte counts are summed over every transaction holder in the metrics, and the paths join all
    // holders' lists. Host, protocol, server time and the sub-request map come only from the
    // transaction begun most recently. The exception and url arguments are not recorded.
    NetworkLogRequestInformation requestInformation =
        new NetworkLogRequestInformation(
            5,
            metrics.getRequestPaths(),
            metrics.getName(),
            metrics.getRequstHost(),
            account,
            metrics.getStartTime(),
            metrics.getHeadersReceivedTimestamp(),
            metrics.getEndTime(),
            metrics.getSentBytes(),
            metrics.getReceivedBytes(),
            statusCode,
            metrics.getNegotiatedProtocol(),
            metrics.getServerTotalElapsedTime(),
            metrics.getSubRequestServerTimeMap());
    logger.log(requestInformation);
  }
}
