package com.google.android.libraries.social.rpc;

/** Defines various Rpc configuration settings. */
public interface RpcConfig {

  /**
   * Returns the frontend url.
   *
   * @param abbreviatedNamespace The abbreviated service namespace, which is used for determining the
   *     urls. eg. "me".
   */
  String getFrontendUrl(String abbreviatedNamespace);

  /** Returns a backend override URL, or null if no override is desired. */
  String getBackendOverrideUrl();

  /** Returns the tracing request token, or {@code null} if no tracing token is desired. */
  String getTracingToken();

  /** Returns whether apiary tracing is enabled. */
  boolean isTracingEnabled();

  /** Returns the tracing level. */
  String getTracingLevel();

  /** Returns the tracing path, or null if no tracing path is suggested. */
  String getTracingPath();

  /** Returns the experiment override. */
  String getExperimentOverride();

  String getDebugApiaryAuthToken();
}
