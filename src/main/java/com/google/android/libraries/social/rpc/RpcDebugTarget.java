package com.google.android.libraries.social.rpc;

import com.google.android.libraries.stitch.debug.poke.DebugTarget;

import java.util.Arrays;
import java.util.List;

/** Debug target exposing a "config" action for the rpc library. */
public final class RpcDebugTarget implements DebugTarget {

  /**
   * Arrays.asList gives a fixed-size list, so add() throws. More actions need a new list.
   */
  private final List<Action> actions =
      Arrays.asList(
          new Action("config") {});
}
