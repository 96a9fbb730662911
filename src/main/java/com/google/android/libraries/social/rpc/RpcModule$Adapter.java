/*
 * Each bind method hands one object type from a single static RpcModule to the Binder: the
 * executor by bind, and the monitor and debug-target arrays by multiBind. Whichever method runs
 * first creates the module, and later calls reuse it.
 */
package com.google.android.libraries.social.rpc;

import android.content.Context;

import com.google.android.libraries.stitch.binder.Binder;
import com.google.android.libraries.stitch.debug.poke.DebugTarget;

// Binds the objects provided by RpcModule, creating the module lazily.
public final class RpcModule$Adapter
{
  /**
   * Shared by all three bind methods for the whole process, so each one checks it for null before
   * use.
   */
  private static RpcModule module;

  public static final String HTTPEXECUTOR = HttpExecutor.class.getName();
  public static final String HTTPMONITOR = HttpMonitor.class.getName();
  public static final String DEBUGTARGET = DebugTarget.class.getName();

  public static void bindHttpExecutor(Context context, Binder binder)
  {
    if (module == null) {
      module = new RpcModule();
    }
    binder.bind(HttpExecutor.class, module.httpExecutor(context));
  }

  public static void bindHttpMonitor(Context context, Binder binder)
  {
    if (module == null) {
      module = new RpcModule();
    }
    binder.multiBind(HttpMonitor.class, module.httpMonitors(context));
  }

  public static void bindDebugTarget(Context context, Binder binder)
  {
    if (module == null) {
      module = new RpcModule();
    }
    binder.multiBind(DebugTarget.class, module.debugTargets());
  }
}
