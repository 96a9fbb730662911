package com.google.android.libraries.material.math;

/**
 * Math utilities for the Material and/or other packages.
 */
public final class MathUtils {

  /**
   * @return The largest float value between all four floats provided.
   */
  public static float max(float a, float b, float c, float d) {
    // Comparisons are strict, so on a tie a later argument is returned. It has the same value.
    if (a > b && a > c && a > d) {
      return a;
    }

    if (b > c && b > d) {
      return b;
    }

    if (c > d) {
      return c;
    }

    return d;
  }

  /**
   * @return The distance between the points (x1, y1) and (x2, y2).
   */
  public static float dist(float x1, float y1, float x2, float y2) {
    return (float) Math.hypot(x2 - x1, y2 - y1);
  }

  /**
   * Interpolates between first and second with ratio.
   */
  public static float lerp(float a, float b, float ratio) {
    // Ratio 0 gives a and ratio 1 gives b. Ratios outside 0..1 extrapolate.
    return a * (1 - ratio) + b * ratio;
  }

  /**
   * Equivalent to (a + leniency >= b)
   */
  public static boolean geq(float a, float b, float leniency) {
    // Lets a fall short of b by up to leniency. For example, geq(0.99f, 1f, 0.01f) is true.
    return a + leniency >= b;
  }

  /**
   * Returns the distance from the center to the furthest corner of the given rectangle.
   */
  public static float distanceToFurthestCorner(
      float centerX,
      float centerY,
      float left,
      float top,
      float right,
      float bottom) {

    // The result is the largest of the four distances, one for each pairing of left or right with
    // top or bottom.
    return max(
        dist(centerX, centerY, left, top),
        dist(centerX, centerY, left, bottom),
        dist(centerX, centerY, right, bottom),
        dist(centerX, centerY, right, top));
  }
}
