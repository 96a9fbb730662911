package com.google.android.libraries.social.rpc;

/**
 * An RpcConfig with no backend override, tracing, experiment override or debug token; subclasses
 * give the frontend urls.
 */
public abstract class BaseRpcConfig implements RpcConfig {
  @Override
  public String getBackendOverrideUrl() {
    return null;
  }

  @Override
  public String getTracingToken() {
    return null;
  }

  @Override
  public boolean isTracingEnabled() {
    return false;
  }

  @Override
  public String getTracingLevel() {
    return null;
  }

  @Override
  public String getTracingPath() {
    return null;
  }

  @Override
  public String getExperimentOverride() {
    return null;
  }

  @Override
  public String getDebugApiaryAuthToken() {
    return null;
  }
}
