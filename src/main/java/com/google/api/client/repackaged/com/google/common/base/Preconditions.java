/*
 * Throws an IllegalArgumentException with no message whenever the given condition is false.
 */
package com.google.api.client.repackaged.com.google.common.base;

public final class Preconditions {

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

}
