/*
 * Holds the timing, byte counts, HTTP status, protocol and server-timing details of one network
 * request for a NetworkLog. Each instance also records the device uptime at the moment it was
 * constructed.
 */
package com.google.android.libraries.social.networklog;

import android.os.SystemClock;

import java.util.List;
import java.util.Map;

/**
 * Holder of network logging information for a given request.
 */
public final class NetworkLogRequestInformation {

  private final int requestType;
  /**
   * The constructor stores the caller's list reference as given and does not copy it.
   */
  private final List<String> requestPaths;
  private final String requestName;
  private final String requestHost;
  private final String accountName;
  private long startTimeMs;
  private final long responseStartTimeMs;
  private long endTimeMs;
  private long bytesUp;
  private long bytesDown;
  private final int httpStatusCode;
  private final String negotiatedProtocol;
  private final long serverTime;
  /**
   * The constructor stores the caller's map reference as given and does not copy it, so later
   * changes to that map show through here.
   */
  private final Map<String, Long> subRequestServerTimeMap;
  /**
   * This comes from the clock rather than from any argument, so it marks when this record was
   * created, not when the request ran.
   */
  private final long timestampMs;

  public NetworkLogRequestInformation(int requestType, List<String> requestPaths,
      String requestName, String requestHost, String accountName, long startTimeMs,
      long responseStartTimeMs, long endTimeMs, long bytesUp, long bytesDown, int httpStatusCode,
      String negotiatedProtocol, long serverTime, Map<String, Long> subRequestServerTimeMap) {
    this.requestType = requestType;
    this.requestPaths = requestPaths;
    this.requestName = requestName;
    this.requestHost = requestHost;
    this.accountName = accountName;
    this.startTimeMs = startTimeMs;
    this.responseStartTimeMs = responseStartTimeMs;
    this.endTimeMs = endTimeMs;
    this.bytesUp = bytesUp;
    this.bytesDown = bytesDown;
    this.httpStatusCode = httpStatusCode;
    this.negotiatedProtocol = negotiatedProtocol;
    this.serverTime = serverTime;
    this.subRequestServerTimeMap = subRequestServerTimeMap;
    this.timestampMs = getCurrentTimestamp();
  }

  private long getCurrentTimestamp() {
    // SystemClock.uptimeMillis counts milliseconds since boot, excluding deep sleep. It is not
    // wall-clock time and can only be compared with other uptime readings from the same boot.
    return SystemClock.uptimeMillis();
  }
}
