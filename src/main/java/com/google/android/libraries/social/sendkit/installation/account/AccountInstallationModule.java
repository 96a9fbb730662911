/*
 * Builds the per-account objects SendKit binds into its Binder: an HTTP client engine and a preset
 * builder for one, the account config, the RPC config drawn from that account config, and a
 * background thread pool. AccountInstallationModule$Adapter calls these methods. rpcConfig depends
 * on the AccountInstallationConfig binding, so it only succeeds once that binding can be resolved.
 */
package com.google.android.libraries.social.sendkit.installation.account;

import android.content.Context;

import com.google.android.libraries.social.rpc.RpcConfig;
import com.google.android.libraries.social.sendkit.installation.AccountInstallationConfig;
import com.google.android.libraries.stitch.binder.Binder;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.chromium.net.CronetEngine;

/**
 * {@link AccountInstallationModule} provides per account dependencies for the SendKit package.
 */
public final class AccountInstallationModule {
  public CronetEngine.Builder cronetEngineBuilder() {
    // The builder is returned unbuilt, with HTTP caching disabled and QUIC turned off, so the
    // caller can adjust it further before calling build().
    CronetEngine.Builder builder = new CronetEngine.Builder(null);
    builder.enableHttpCache(CronetEngine.Builder.HTTP_CACHE_DISABLED, -1);
    builder.enableQuic(false);
    return builder;
  }

  public AccountInstallationConfig accountInstallationConfig() {
    return new AccountInstallationConfigImpl();
  }

  public RpcConfig rpcConfig(Context context) {
    // Looks the config up in the Binder instead of calling accountInstallationConfig(), so it
    // returns the RpcConfig of whichever config is bound for this context.
    return Binder.get(context, AccountInstallationConfig.class).getRpcConfig();
  }

  public CronetEngine cronetEngine(Context context) {
    // Unlike cronetEngineBuilder, this engine uses the given Context and the builder's default
    // settings.
    return new CronetEngine.Builder(context).build();
  }

  public ExecutorService providesExecutorService() {
    // Creates an unbounded cached pool of daemon threads named "Executor Service Thread #0", "#1"
    // and so on, wrapped so that submitted tasks yield ListenableFutures; because the threads are
    // daemons, they do not keep the process alive.
    return MoreExecutors.listeningDecorator(Executors.newCachedThreadPool(
        new ThreadFactoryBuilder()
            .setDaemon(true)
            .setNameFormat("Executor Service Thread #%d")
            .setThreadFactory(
                new ThreadFactory() {
                  @Override
                  public Thread newThread(final Runnable runnable) {
                    return new Thread(
                        new Runnable() {
                          @Override
                          public void run() {
                            // The priority is lowered inside the new thread itself, because
                            // setThreadPriority with only a priority argument applies to the
                            // calling thread; this puts pool work slightly below background
                            // priority.
                            android.os.Process.setThreadPriority(
                                android.os.Process.THREAD_PRIORITY_BACKGROUND
                                    + android.os.Process.THREAD_PRIORITY_LESS_FAVORABLE);
                            runnable.run();
                          }
                        });
                  }
                })
            .build()));
  }
}
