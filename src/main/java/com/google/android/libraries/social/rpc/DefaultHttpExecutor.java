package com.google.android.libraries.social.rpc;

import android.content.Context;

/**
 * The HttpExecutor that RpcModule binds.
 */
public final class DefaultHttpExecutor implements HttpExecutor {
  private final Context context;

  public DefaultHttpExecutor(Context context) {
    this.context = context;
  }
}
