package com.google.social.graph.autocomplete.client.dependencies;

import com.google.common.base.Preconditions;
import com.google.social.graph.autocomplete.client.dependencies.authenticator.Authenticator;
import com.google.social.graph.autocomplete.client.dependencies.logger.ClearcutLoggerFactory;
import com.google.social.graph.autocomplete.client.dependencies.rpc.RpcFetcher;

/**
 * This class acts as a holder from which the Autocomplete code can get its dependencies.
 * For example, if you need authentication information, you can get an instance of
 * {@link Authenticator}. To create an instance of this class you could
 * use {@link BinderDependencyLocator}, which gets the implementations at runtime
 * using Binder.
 */
public class DependencyLocator {

  /**
   * All three fields stay null when the no-arg constructor is used, until a subclass supplies them
   * through its getters.
   */
  private Authenticator authenticator;

  private ClearcutLoggerFactory clearcutLoggerFactory;

  private RpcFetcher rpcFetcher;

  public DependencyLocator() {}

  /**
   * Checks that all needed dependencies are not null and throws an
   * {@link IllegalStateException} if some dependency is null.
   */
  public void validateDependenciesAreNotNull() {
    // Checks go through the getters rather than the fields, so subclasses that override the
    // getters are validated too. They run in order, so the message names the first null
    // dependency.
    Preconditions.checkState(getAuthenticator() != null, "getAuthenticator is returning null");
    Preconditions.checkState(getClearcutLoggerFactory() != null,
        "getClearcutloggerFactory is returning null");
    Preconditions.checkState(getRpcFetcher() != null, "getRpcFetcher is returning null");
  }

  /**
   * Any argument may be null here. Nothing is checked until validateDependenciesAreNotNull is
   * called.
   */
  public DependencyLocator(Authenticator authenticator,
      ClearcutLoggerFactory clearcutLoggerFactory, RpcFetcher rpcFetcher) {
    this();
    this.authenticator = authenticator;
    this.clearcutLoggerFactory = clearcutLoggerFactory;
    this.rpcFetcher = rpcFetcher;
  }

  /**
   * Returns the currently bound implementation of the Authenticator class
   */
  public Authenticator getAuthenticator() {
    return this.authenticator;
  }

  /**
   * Returns the currently bound implementation of the ClearcutLoggerFactory class
   */
  public ClearcutLoggerFactory getClearcutLoggerFactory() {
    return this.clearcutLoggerFactory;
  }

  /**
   * Returns the currently bound implementation of the RpcFetcher interface
   */
  public RpcFetcher getRpcFetcher() {
    return this.rpcFetcher;
  }
}
