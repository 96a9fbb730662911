package com.google.android.libraries.social.rpc;

import android.support.v4.util.SimpleArrayMap;

/**
 * HttpRequestInformation is an object to capture the information according to an HttpRequest and
 * Response and to export those information to any pending clients.
 */
public final class HttpRequestInformation {
  /**
   * -1 marks a length that was never set. The getters return it unchanged.
   */
  private long contentLength = -1;
  private long responseLength = -1;
  private int requestCount = 0;
  private String negotiatedProtocol;
  private long serverTotalElapsedTime = 0;
  private String requestHost;

  /** The key is a method name and the value is the server time spent on a particular sub request. */
  private SimpleArrayMap<String, Long> serverTimesMap = new SimpleArrayMap<String, Long>();

  public void setContentLength(long length) {
    contentLength = length;
  }

  public void setResponseLength(long length) {
    responseLength = length;
  }

  public void setNegotiatedProtocol(String negotiatedProtocol) {
    this.negotiatedProtocol = negotiatedProtocol;
  }

  public void setRequestHost(String requestHost) {
    this.requestHost = requestHost;
  }

  public long getReceivedBytesCount() {
    return responseLength;
  }

  public long getSentBytesCount() {
    return contentLength;
  }

  public String getNegotiatedProtocol() {
    return negotiatedProtocol;
  }

  public void incrementRequestCount() {
    requestCount++;
  }

  public int getRequestCount() {
    return requestCount;
  }

  public long getServerTotalElapsedTime() {
    return serverTotalElapsedTime;
  }

  public String getRequestHost() {
    return this.requestHost;
  }

  /**
   * Returns the live map, not a copy, so reset also empties what callers hold.
   */
  public SimpleArrayMap<String, Long> getServerTimesMap() {
    return serverTimesMap;
  }

  /**
   * Clears counts and timings but keeps negotiatedProtocol and requestHost.
   */
  public void reset() {
    contentLength = -1;
    responseLength = -1;
    requestCount = 0;
    serverTotalElapsedTime = 0;
    serverTimesMap.clear();
  }
}
