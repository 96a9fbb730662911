package com.google.android.libraries.social.sendkit.installation;

import com.google.android.libraries.social.rpc.RpcConfig;

/**
 * Configuration for RPCs on a per-account basis.
 */
public interface AccountInstallationConfig {
  /**
   * Source of the RpcConfig that AccountInstallationModule binds for the account.
   */
  RpcConfig getRpcConfig();
}
