/*
 * Thin static wrappers that hand each check straight to Guava's Preconditions. A failed check
 * throws what Guava throws: NullPointerException, IllegalArgumentException, IllegalStateException
 * or IndexOutOfBoundsException.
 */
package com.google.android.libraries.stitch.util;

/**
 * Argument and state checks, as in Guava's {@link com.google.common.base.Preconditions}.
 */
public final class Preconditions {

  public static <T> T checkNotNull(T reference) {
    return com.google.common.base.Preconditions.checkNotNull(reference);
  }

  public static void checkArgument(boolean expression, Object errorMessage) {
    com.google.common.base.Preconditions.checkArgument(expression, errorMessage);
  }

  public static void checkState(boolean expression) {
    com.google.common.base.Preconditions.checkState(expression);
  }

  public static void checkState(boolean expression, Object errorMessage) {
    com.google.common.base.Preconditions.checkState(expression, errorMessage);
  }

  /**
   * Passes only when 0 <= index < size and then returns index; with size 3, index 3 or -1 throws.
   */
  public static int checkElementIndex(int index, int size) {
    return com.google.common.base.Preconditions.checkElementIndex(index, size);
  }

  private Preconditions() {}
}
