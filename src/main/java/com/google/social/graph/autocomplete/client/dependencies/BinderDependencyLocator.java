package com.google.social.graph.autocomplete.client.dependencies;

import android.content.Context;

import com.google.android.libraries.stitch.binder.Binder;
import com.google.social.graph.autocomplete.client.dependencies.authenticator.BinderAuthenticator;
import com.google.social.graph.autocomplete.client.dependencies.logger.BinderClearcutLoggerFactory;
import com.google.social.graph.autocomplete.client.dependencies.rpc.RpcFetcher;
import com.google.social.graph.autocomplete.client.dependencies.rpc.SocialRpcBatchFetcher;

/**
 * This class implements a Binder dependency locator. The RpcFetcher is taken from Binder if one is
 * bound, otherwise a {@link SocialRpcBatchFetcher} is used.
 */
public class BinderDependencyLocator extends DependencyLocator {

  /**
   * Authenticator and logger factory come from Binder; the RPC fetcher falls back to a default
   * when none is bound.
   */
  public BinderDependencyLocator(Context context) {
    super(new BinderAuthenticator(context),
        new BinderClearcutLoggerFactory(context),
        getBoundOrDefaultRpcFetcher(context));
  }

  /**
   * Static because it is evaluated as a super(...) argument, before any instance method could be
   * called.
   */
  private static RpcFetcher getBoundOrDefaultRpcFetcher(Context context) {
    RpcFetcher binderRpcFetcher =
        Binder.findBinder(context).getOptional(RpcFetcher.class);
    // getOptional yields null when no RpcFetcher is bound to this context.
    if (binderRpcFetcher == null) {
      return new SocialRpcBatchFetcher(context);
    }
    return binderRpcFetcher;
  }
}
