package com.google.android.libraries.material.butterfly.anim;

import android.animation.TimeInterpolator;

/**
 * Interpolates animations using a shape defined by cubic Bezier curves.
 *
 * <p>The curve starts at (0, 0) and ends at (1, 1); the two given handles manipulate the shape
 * and direction of the curve.
 */
public class CubicBezierInterpolator extends Bezier implements TimeInterpolator {

  /**
   * @param x1, x2 x coordinates of the handles, typically between 0 and 1.
   * @param y1, y2 y coordinates of the handles.
   */
  public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
    // Fixing the ends at (0, 0) and (1, 1) makes inputs 0 and 1 map exactly to 0 and 1. Inputs
    // outside 0..1 clamp to the ends.
    this.x0 = 0;
    this.y0 = 0;
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
    this.x3 = 1;
    this.y3 = 1;
  }

  @Override
  public float getInterpolation(float input) {
    // The input is read as an x value. The matching curve position is found first, then its y is
    // returned.
    return getPointY(solvePositionFromXValue(input));
  }
}
