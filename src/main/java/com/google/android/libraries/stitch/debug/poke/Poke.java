/*
 * Holds the deprecated "debug.poke" debug flag, which defaults to enabled, and a private static
 * list of listener objects.
 */
package com.google.android.libraries.stitch.debug.poke;

import com.google.android.libraries.stitch.flags.DebugFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level class for the Poke system.
 */
public class Poke {
  @Deprecated
  public static final DebugFlag ENABLED = new DebugFlag("debug.poke");

  private static List<Object> onRootCreatedListeners = new ArrayList<>();
}
