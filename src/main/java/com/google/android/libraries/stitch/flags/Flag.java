package com.google.android.libraries.stitch.flags;

/**
 * A switch named by the system property that sets it; {@link Flags} reads it.
 */
public class Flag {
  private final String name;

  public Flag(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
