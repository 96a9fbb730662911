/*
 * Holds one SendKitRpcConfig per instance and returns that same object from every getRpcConfig
 * call, so an account's RPC URL routing goes through SendKit's own API-name switch.
 */
package com.google.android.libraries.social.sendkit.installation.account;

import com.google.android.libraries.social.rpc.RpcConfig;
import com.google.android.libraries.social.sendkit.installation.AccountInstallationConfig;
import com.google.android.libraries.social.sendkit.installation.SendKitRpcConfig;

/**
 * Implementation of {@link AccountInstallationConfig}.
 */
public final class AccountInstallationConfigImpl implements AccountInstallationConfig {
  private RpcConfig rpcConfig = new SendKitRpcConfig();

  @Override
  public RpcConfig getRpcConfig() {
    return rpcConfig;
  }
}
