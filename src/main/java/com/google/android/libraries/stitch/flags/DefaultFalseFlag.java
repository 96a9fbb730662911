package com.google.android.libraries.stitch.flags;

/**
 * Flag that is off unless its system property is "true".
 */
public final class DefaultFalseFlag extends Flag {

  public DefaultFalseFlag(String name) {
    super(name);
  }

  public boolean getDefaultValue() {
    return false;
  }
}
