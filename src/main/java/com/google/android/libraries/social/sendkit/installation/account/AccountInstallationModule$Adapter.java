/*
 * Registers AccountInstallationModule's providers with a Stitch Binder, using one static bind
 * method per type and exposing the type names as string constants. Each method creates the shared
 * module the first time any of them runs, then binds the value that the matching provider builds.
 */
package com.google.android.libraries.social.sendkit.installation.account;

import android.content.Context;

import com.google.android.libraries.social.rpc.RpcConfig;
import com.google.android.libraries.social.sendkit.installation.AccountInstallationConfig;
import com.google.android.libraries.stitch.binder.Binder;

import java.util.concurrent.ExecutorService;

import org.chromium.net.CronetEngine;

public final class AccountInstallationModule$Adapter {
  public static final String CRONETENGINE = CronetEngine.class.getName();
  public static final String RPCCONFIG = RpcConfig.class.getName();
  public static final String CRONETENGINE_BUILDER = CronetEngine.Builder.class.getName();
  public static final String ACCOUNTINSTALLATIONCONFIG =
      AccountInstallationConfig.class.getName();
  public static final String EXECUTORSERVICE = ExecutorService.class.getName();
  /**
   * Created on the first bind call and reused afterwards; the module has no fields, so reusing it
   * only saves the allocation.
   */
  private static AccountInstallationModule module;

  public static void bindCronetEngine(Context context, Binder key) {
    if (module == null) {
      module = new AccountInstallationModule();
    }
    key.bind(CronetEngine.class, module.cronetEngine(context));
  }

  public static void bindRpcConfig(Context context, Binder key) {
    if (module == null) {
      module = new AccountInstallationModule();
    }
    // The module reads the RpcConfig back from the AccountInstallationConfig that Binder.get finds
    // for this context, so that binding must already be resolvable when this runs.
    key.bind(RpcConfig.class, module.rpcConfig(context));
  }

  public static void bindCronetEngine_Builder(Context context, Binder key) {
    if (module == null) {
      module = new AccountInstallationModule();
    }
    // The builder takes no context, because the module creates it with a null Context.
    key.bind(CronetEngine.Builder.class, module.cronetEngineBuilder());
  }

  public static void bindAccountInstallationConfig(Context context, Binder key) {
    if (module == null) {
      module = new AccountInstallationModule();
    }
    key.bind(AccountInstallationConfig.class, module.accountInstallationConfig());
  }

  public static void bindExecutorService(Context context, Binder key) {
    if (module == null) {
      module = new AccountInstallationModule();
    }
    // Each call builds a new thread pool rather than reusing an earlier one.
    key.bind(ExecutorService.class, module.providesExecutorService());
  }
}
