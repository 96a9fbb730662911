package com.google.android.libraries.social.rpc;

/**
 * Runs the HTTP requests of the rpc library; bound by RpcModule.
 */
public interface HttpExecutor {
}
