package com.google.android.libraries.social.rpc.datamixer;

import com.google.android.libraries.social.rpc.BaseRpcConfig;
import com.google.android.libraries.stitch.properties.Property;

/**
 * RpcConfig of the data mixer apiary frontend; the system property "debug.rpc.datamixer.url"
 * points it elsewhere, such as a local server.
 */
public final class DataRpcConfig extends BaseRpcConfig {
  private static final Property FRONTEND_URL =
      new Property("debug.rpc.datamixer.url", "https://www.googleapis.com/plusdatamixer/v1");

  @Override
  public String getFrontendUrl(String abbreviatedNamespace) {
    return FRONTEND_URL.get();
  }
}
