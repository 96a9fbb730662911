/*
 * Supplies the rpc objects that RpcModule$Adapter binds: a DefaultHttpExecutor for the context, an
 * RpcDebugTarget only when the DebugTarget flag is on, and up to two HTTP monitors chosen by a
 * flag and by whether a NetworkLog is bound.
 */
package com.google.android.libraries.social.rpc;

import android.content.Context;

import com.google.android.libraries.social.networklog.NetworkLog;
import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.debug.poke.DebugTarget;
import com.google.android.libraries.stitch.flags.Flags;

import java.util.ArrayList;
import java.util.List;

/** Stitch module for the rpc package. */
public final class RpcModule {

  public HttpExecutor httpExecutor(Context context) {
    return new DefaultHttpExecutor(context);
  }

  public DebugTarget[] debugTargets() {
    return Flags.get(DebugTarget.ENABLED)
        ? new DebugTarget[] {new RpcDebugTarget()}
        : new DebugTarget[0];
  }

  public HttpMonitor[] httpMonitors(Context context) {
    List<HttpMonitor> monitors = new ArrayList<>(2);

    if (Flags.get(HttpDebugLogger.ENABLED)) {
      monitors.add(new HttpDebugLogger());
    }

    // When no NetworkLog comes back, the analytics logger is left out. If the debug logger flag is
    // also off, the returned array is empty.
    NetworkLog networkLog = Binder.getOptional(context, NetworkLog.class);
    if (networkLog != null) {
      monitors.add(new NetworkAnalyticsLogger(networkLog));
    }

    return monitors.toArray(new HttpMonitor[monitors.size()]);
  }
}
