package com.google.android.apps.wallet;

import com.google.android.apps.wallet.rpc.RpcCaller;
import com.google.android.apps.wallet.server.AppServer;

import java.io.File;

import org.junit.rules.ExternalResource;

/**
 * Runs the app's server on its default data for one test and points the app's RpcCaller at it;
 * inject the test after this rule has started (in {@code @Before}).
 */
public final class AppServerRule extends ExternalResource {

  private AppServer server;

  @Override
  protected void before() throws Throwable {
    server = AppServer.start(new File(AppServer.DEFAULT_DATA_FILE));
    System.setProperty(RpcCaller.BASE_URL_PROPERTY, server.getBaseUrl());
  }

  @Override
  protected void after() {
    server.stop();
    System.clearProperty(RpcCaller.BASE_URL_PROPERTY);
  }

  public AppServer getServer() {
    return server;
  }
}
