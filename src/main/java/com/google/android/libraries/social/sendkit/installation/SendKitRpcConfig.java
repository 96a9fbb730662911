/*
 * Routes frontend URL lookups for SendKit RPCs by API name, handing each known API to the matching
 * library config and rejecting any other name.
 */
package com.google.android.libraries.social.sendkit.installation;

import com.google.android.libraries.social.rpc.BaseRpcConfig;
import com.google.android.libraries.social.rpc.datamixer.DataRpcConfig;
import com.google.android.libraries.social.rpc.plusi.PlusiRpcConfig;

/**
 * RPC Config for SendKit RPCs. Provides the right frontend URLs.
 */
public final class SendKitRpcConfig extends BaseRpcConfig {
  private PlusiRpcConfig plusiRpcConfig = new PlusiRpcConfig();
  private DataRpcConfig dataRpcConfig = new DataRpcConfig();

  @Override
  public String getFrontendUrl(String api) {
    // Only "plusi" and "plusdatamixer" are accepted; any other name, such as "people", throws
    // IllegalStateException, and a null name makes the string switch throw a NullPointerException.
    switch (api) {
      case "plusi":
        return plusiRpcConfig.getFrontendUrl(api);
      case "plusdatamixer":
        return dataRpcConfig.getFrontendUrl(api);
      default:
        throw new IllegalStateException("Unexpected API: " + api);
    }
  }
}
