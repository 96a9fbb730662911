package com.google.android.libraries.stitch.flags;

import com.google.android.libraries.stitch.util.SystemProperties;

/**
 * Flags is a set of helpers for checking the values of system properties in ways that takes into
 * account "debug.social"
 */
public final class Flags {
  /**
   * Only the exact string "true" counts, so values such as "1" or "TRUE" read as false.
   */
  public static boolean get(DefaultFalseFlag flag) {
    String defaultValue = flag.getDefaultValue() ? "true" : "false";
    return "true".equals(SystemProperties.getString(flag.getName(), defaultValue));
  }

  /**
   * Both "debug.social" (default "true") and the flag's own property must equal "true". The &&
   * skips the second lookup once the first fails.
   */
  public static boolean get(DebugFlag flag) {
    String defaultValue = flag.getDefaultDebugValue() ? "true" : "false";
    return "true".equals(SystemProperties.getString("debug.social", "true"))
        && "true".equals(SystemProperties.getString(flag.getName(), defaultValue));
  }
}
