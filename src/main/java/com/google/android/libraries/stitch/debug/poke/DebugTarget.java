package com.google.android.libraries.stitch.debug.poke;

import com.google.android.libraries.stitch.flags.DebugFlag;

/**
 * {@code DebugTarget} is the core interface for defining debug actions. A debug action provides a
 * set of {@code Action}s to the Poke dialog and defines the {@code DebugFlag} which turns on the
 * action.
 */
public interface DebugTarget {
  /**
   * Base for one entry that the Poke dialog offers; its name is fixed when it is constructed.
   */
  public abstract class Action {
    private final String name;

    public Action(String name) {
      this.name = name;
    }
  }

  /**
   * Same object as Poke.ENABLED, so both names read the single "debug.poke" flag.
   */
  @Deprecated
  DebugFlag ENABLED = Poke.ENABLED;
}
