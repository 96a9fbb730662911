package com.google.android.libraries.stitch.flags;

/**
 * Flag that is also affected by "debug.social" being true or false, whose default is true.
 */
public final class DebugFlag extends Flag {
  private boolean defaultDebugValue;

  /**
   * The flag's own default becomes true, so only "debug.social" or the flag's own property turns
   * it off.
   */
  public DebugFlag(String name) {
    this(name, true);
  }

  public DebugFlag(String name, boolean defaultDebugValue) {
    super(name);
    this.defaultDebugValue = defaultDebugValue;
  }

  /**
   * Flags.get passes this as the fallback for the flag's own property lookup.
   */
  public boolean getDefaultDebugValue() {
    return defaultDebugValue;
  }
}
