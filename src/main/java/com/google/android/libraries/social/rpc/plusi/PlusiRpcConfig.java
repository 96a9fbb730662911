package com.google.android.libraries.social.rpc.plusi;

import com.google.android.libraries.social.rpc.BaseRpcConfig;
import com.google.android.libraries.stitch.properties.Property;

/**
 * RpcConfig of the plusi apiary frontend; the system property "debug.rpc.plusi.url" points it
 * elsewhere.
 */
public final class PlusiRpcConfig extends BaseRpcConfig {
  private static final Property FRONTEND_URL =
      new Property("debug.rpc.plusi.url", "https://www.googleapis.com/plusi/v1");

  @Override
  public String getFrontendUrl(String abbreviatedNamespace) {
    return FRONTEND_URL.get();
  }
}
