package com.google.android.libraries.material.path;

import android.view.animation.Interpolator;

/**
 * A path interpolator based on a {@link android.graphics.Path}.
 *
 * <p>This path interpolator calculates the interpolation of an {@code inputValue} between 0 and 1
 * inclusive along the given {@link android.graphics.Path} as the Y coordinate of the point at the
 * corresponding distance. Due to the nature of the {@link android.graphics.Path} API, Path
 * segments which contain a discontinuity in the X-axis are not allowed.
 *
 * <p>See {@link android.view.animation.PathInterpolator} to learn more.
 */
public class GoogleLibPathInterpolator implements Interpolator {
  /**
   * Both arrays are filled by initPath, and x never decreases. The binary search in
   * getInterpolation relies on this order.
   */
  private float[] x; // x coordinates in the line
  private float[] y; // y coordinates in the line

  /**
   * Creates an interpolator for a cubic bezier curve. The end point (1, 1) is implied.
   *
   * @see android.graphics.Path#cubicTo(float, float, float, float, float, float)
   */
  public GoogleLibPathInterpolator(float controlX1, float controlY1, float controlX2, float
      controlY2) {
    InspectablePath inspectablePath = new InspectablePath();
    inspectablePath.moveTo(0, 0);
    inspectablePath.cubicTo(controlX1, controlY1, controlX2, controlY2, 1, 1);
    initPath(inspectablePath);
  }

  private void initPath(InspectablePath path) {
    // Each approximated point takes three floats: length fraction, x and y.
    float[] pointComponents = path.approximate(0.002f);
    int numPoints = pointComponents.length / 3;

    // Indices 1 and 2 hold the first point's x and y. The last two entries hold the final point's
    // x and y.
    if(pointComponents[1] != 0 || pointComponents[2] != 0
        || pointComponents[pointComponents.length - 2] != 1
        || pointComponents[pointComponents.length - 1] != 1) {
      throw new IllegalArgumentException("The Path must start at (0,0) and end at (1,1)");
    }

    x = new float[numPoints];
    y = new float[numPoints];
    float prevX = 0;
    float prevFraction = 0;
    int componentIndex = 0;
    for (int i = 0; i < numPoints; i++) {
      float fraction = pointComponents[componentIndex++];
      float xValue = pointComponents[componentIndex++];
      float yValue = pointComponents[componentIndex++];
      // Two points at the same length fraction mark a move with no drawn distance. A change in x
      // there would be a jump.
      if (fraction == prevFraction && xValue != prevX) {
        throw new IllegalArgumentException("The Path cannot have discontinuity in the X axis.");
      }
      // x must never decrease, or the binary search cannot find a unique segment.
      if (xValue < prevX) {
        throw new IllegalArgumentException("The Path cannot loop back on itself.");
      }
      x[i] = xValue;
      y[i] = yValue;
      prevX = xValue;
      prevFraction = fraction;
    }
  }

  /**
   * Maps a value representing the elapsed fraction of an animation to a value that represents
   * the interpolated fraction. This interpolated value is then multiplied by the change in
   * value of an animation to derive the animated value at the current elapsed animation time.
   *
   * @param value A value between 0 and 1.0 indicating our current point
   *        in the animation where 0 represents the start and 1.0 represents
   *        the end
   * @return The interpolation value. This value can be more than 1.0 or less than 0.0 for
   *         interpolators which overshoot their targets or are nonlinear functions (e.g.
   *         bounce).
   */
  @Override
  public float getInterpolation(float value) {

    // Clamping keeps value strictly between x[0] = 0 and the last x = 1 for the search below.
    if (value <= 0) {
      return 0;
    }
    if (value >= 1) {
      return 1;
    }
    // Do a binary search for the correct x to interpolate between.
    int startIndex = 0;
    int endIndex = x.length - 1;

    // Keeps x[startIndex] <= value < x[endIndex] and stops when the two indices are adjacent.
    while (endIndex - startIndex > 1) {
      int midIndex = (startIndex + endIndex) / 2;
      if (value < x[midIndex]) {
        endIndex = midIndex;
      } else {
        startIndex = midIndex;
      }
    }

    float xRange = x[endIndex] - x[startIndex];
    // Repeated x values are possible, for example the duplicated start point of a curve. This
    // avoids dividing by zero.
    if (xRange == 0) {
      return y[startIndex];
    }

    // For x from 0.2 to 0.4, y from 0.1 to 0.5 and value 0.25, the fraction is 0.25 and the result
    // is 0.2.
    float tInRange = value - x[startIndex];
    float fraction = tInRange / xRange;

    float startY = y[startIndex];
    float endY = y[endIndex];
    return startY + (fraction * (endY - startY));
  }
}
