package com.google.android.libraries.social.rpc;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Metrics about an HTTP operation. */
public final class HttpOperationMetrics {
  /**
   * The metric holder, which only handles the transaction's timing information and
   * {@link HttpRequestInformation}.
   */
  static final class HttpOperationMetricsHolder {

    public String requestHost;

    public List<String> pathList;

    private String name;

    /** The total time the HTTP request took, including parsing. */
    private long duration;

    /** The total time spent processing results. */
    private long processingDuration;

    /** Number of bytes received. */
    private long receivedBytes;

    /** Number of bytes sent. */
    private long sentBytes;

    /** Number of network requests made under this transaction. */
    private long requestCount;

    /** Protocol the HTTP request transaction uses; can be null. */
    private String negotiatedProtocol;

    /** The total time spent on the server. */
    private long serverTime;

    /** A map (sub request -> server time) of server time spent on sub requests. */
    private final ArrayMap<String, Long> subRequestServerTimeMap = new ArrayMap<>();

    private HttpOperationMetricsHolder() {}

    @Override
    public String toString() {
      // Network time is derived, e.g. 400 ms duration with 150 ms processing prints network:
      // 250ms.
      return "["
          + name
          + "]"
          + ", duration: "
          + duration
          + "ms"
          + ", network: "
          + (duration - processingDuration)
          + "ms"
          + ", server: "
          + serverTime
          + "ms"
          + ", processing: "
          + processingDuration
          + "ms"
          + ", requests: "
          + requestCount
          + ", sent: "
          + sentBytes
          + ", received: "
          + receivedBytes
          + ", protocol:"
          + negotiatedProtocol;
    }
  }

  /**
   * Holds all http metrics (note that there can be multiple transaction holders, one for each
   * transaction namespace).
   */
  private final ArrayMap<String, HttpOperationMetricsHolder> mMap = new ArrayMap<>();

  /** The current holder. */
  private HttpOperationMetricsHolder mTransaction;

  private long mTransactionStartMillis;
  private long mProcessingStartMillis;
  private long mProcessingEndMillis;
  private long mResponseStartedMillis;

  /**
   * Initiates a new transaction. This adds a new transaction holder in the map if one is needed.
   *
   * @param metricName the name of the metric
   */
  public void onBeginTransaction(String metricName, String[] pathList) {
    // Holders are reused by metric name, so repeated transactions under one name add their
    // durations, bytes and request counts into the same holder.
    mTransaction = mMap.get(metricName);
    if (mTransaction == null) {
      mTransaction = new HttpOperationMetricsHolder();
      mTransaction.name = metricName;
      // The path list is kept only from the first transaction with this name; later calls under
      // the same name keep it. A null array throws here.
      mTransaction.pathList = Arrays.asList(pathList);
      mMap.put(metricName, mTransaction);
    }
    mTransactionStartMillis = System.currentTimeMillis();
    // Clearing the start means an end call without a matching start adds no processing time.
    mProcessingStartMillis = 0;
  }

  public void onResponseStarted() {
    mResponseStartedMillis = System.currentTimeMillis();
  }

  public List<String> getRequestPaths() {
    ArrayList<String> pathList = new ArrayList<>();
    for (HttpOperationMetricsHolder holder : mMap.values()) {
      pathList.addAll(holder.pathList);
    }
    return pathList;
  }

  /** Starts a processing phase, which measures time spend transforming and parsing results. */
  public void onStartResultProcessing() {
    mProcessingStartMillis = System.currentTimeMillis();
  }

  /** Stops the current processing phase. */
  public void onEndResultProcessing() {
    if (mProcessingStartMillis != 0) {
      // Processing time adds up across phases. A zero start marks no open phase, so a second end
      // call adds nothing.
      mTransaction.processingDuration += (System.currentTimeMillis() - mProcessingStartMillis);
      mProcessingStartMillis = 0;
    }
    // Set even when no phase is open, so getEndTime holds the time of the last end call, including
    // the one made by onEndTransaction.
    mProcessingEndMillis = System.currentTimeMillis();
  }

  /** Stops the current transaction. */
  public void onEndTransaction() {
    // Closes any open processing phase first, so its time is counted before the total is added.
    onEndResultProcessing();
    // Needs onBeginTransaction first. Example: begin at 1000 and end at 1250 add 250 ms.
    mTransaction.duration += (System.currentTimeMillis() - mTransactionStartMillis);
  }

  /** Sets the HttpRequestInformation for the current transaction. */
  public void setHttpRequestInformation(HttpRequestInformation info) {
    long receivedBytesCount = info.getReceivedBytesCount();
    if (receivedBytesCount > 0) {
      mTransaction.receivedBytes += receivedBytesCount;
    }
    long sentBytesCount = info.getSentBytesCount();
    if (sentBytesCount > 0) {
      mTransaction.sentBytes += sentBytesCount;
    }
    mTransaction.requestCount += info.getRequestCount();

    // Bytes and request counts add up, while protocol, server time and host take the latest value.
    // Sub-request times merge, and a repeated key keeps the newest value.
    mTransaction.negotiatedProtocol = info.getNegotiatedProtocol();
    mTransaction.serverTime = info.getServerTotalElapsedTime();

    mTransaction.subRequestServerTimeMap.putAll(info.getServerTimesMap());
    mTransaction.requestHost = info.getRequestHost();
  }

  public void log(String tag, String prefix) {
    // A sorted copy of the names prints holders in name order, whatever the map's order.
    ArrayList<String> keys = new ArrayList<>(mMap.keySet());
    Collections.sort(keys);
    for (String name : keys) {
      Log.i(tag, prefix + mMap.get(name));
    }
  }

  /** The metric name of the first transaction, or "Unknown" if there is none. */
  public String getName() {
    if (!mMap.isEmpty()) {
      // First in ArrayMap iteration order, not necessarily the first transaction begun.
      return mMap.keySet().iterator().next();
    }
    return "Unknown";
  }

  /**
   * Host, server time and sub-request times come from the current holder only, while the byte
   * getters sum every holder.
   */
  public String getRequstHost() {
    return mTransaction.requestHost;
  }

  public long getReceivedBytes() {
    // Sums every holder, not just the current transaction.
    long receivedBytes = 0;
    ArrayList<String> keys = new ArrayList<>(mMap.keySet());
    for (String name : keys) {
      receivedBytes += mMap.get(name).receivedBytes;
    }
    return receivedBytes;
  }

  public long getStartTime() {
    return mTransactionStartMillis;
  }

  public long getEndTime() {
    return mProcessingEndMillis;
  }

  public long getHeadersReceivedTimestamp() {
    return mResponseStartedMillis;
  }

  public long getSentBytes() {
    long sentBytes = 0;
    ArrayList<String> keys = new ArrayList<>(mMap.keySet());
    for (String name : keys) {
      sentBytes += mMap.get(name).sentBytes;
    }
    return sentBytes;
  }

  public long getServerTotalElapsedTime() {
    return mTransaction.serverTime;
  }

  public String getNegotiatedProtocol() {
    return mTransaction.negotiatedProtocol;
  }

  public ArrayMap<String, Long> getSubRequestServerTimeMap() {
    return mTransaction.subRequestServerTimeMap;
  }
}
